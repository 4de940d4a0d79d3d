/*
 * Drives CoreService under Robolectric against a local TestServer. Each test sets the device clock
 * to an hour, starts the service and advances the main looper so its timed polls run. It then
 * reads the status bar's notifications and the values stored in GlobalKvStore. The tests cover
 * polling by day and at night, after a failed poll, and under the message switches. The last two
 * tests check RotateBitmap's rotated size and matrix, and that LocationFinder gives up when a
 * location comes late.
 */
package com.beltevio.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.beltevio.framework.ui.widget.RotateBitmap;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.RunApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.SpHelper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.location.LocationFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestServer;

/** The notification polling the main screen starts: by day it shows the user's new notifications as the switches allow; at night and after a failed poll it waits. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sets the device clock to that hour (local time) of a day. */
    private static void clockAt(int hour) {
        Calendar c = Calendar.getInstance();
        // Minutes and seconds are zeroed, so each test starts exactly on the hour.
        c.set(2026, Calendar.DECEMBER, 13, hour, 0, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    /** Creates the service as Android would for the intent, then lets the given time pass. */
    private static void run(Intent intent, Duration wait) {
        // startCommand is called with flags 0 and start id 1, as for a first start of the service.
        Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(wait);
    }

    /** The status bar's notifications. */
    private static List<Notification> shown() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Waits for the poll's answer, then the title of what the status bar shows. */
    private static String shownTitle() {
        // The poll's answer comes back from the server, so this waits up to 5000 ms for a
        // notification before reading its title.
        TestServer.idleUntil(() -> !shown().isEmpty(), 5000);
        return shown().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static void signIn() {
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
    }

    @Test
    public void fromTheAppsStartAPollShowsTheUsersNewestNotification() throws Exception {
        clockAt(12);
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(app);
        RunApp.fromLauncher(3000);
        Intent started;
        // Launching the app starts several services, so the queue is drained until the CoreService
        // intent turns up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!CoreService.class.getName().equals(started.getComponent().getClassName()));
        run(started, Duration.ofMinutes(10));
        assertEquals("新的赞", shownTitle());
        // After showing the notification, the stored notify id reads "2".
        assertEquals("2", GlobalKvStore.getInstance().getNotifyId());
    }

    @Test
    public void atNightNoPollGoesOutUntilTheMorning() {
        signIn();
        clockAt(23);
        // At 23:00, ten minutes pass without the list call reaching the server.
        run(new Intent(app, CoreService.class), Duration.ofMinutes(10));
        assertFalse(server.calls.contains("notification.list"));
        // Nine more hours take the clock past 08:00, when the poll goes out and its result shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(9));
        assertEquals("新的赞", shownTitle());
    }

    @Test
    public void afterAFailedPollNothingShowsAndTheNextOneIsTried() {
        signIn();
        clockAt(12);
        // Nothing accepts connections on port 1 of the loopback address, so this poll fails.
        AppGlobals.pushApiUrl = "http://127.0.0.1:1/index.php?";
        run(new Intent(app, CoreService.class), Duration.ofMinutes(10));
        // The failing request gets about a second of real time before the check that nothing was
        // shown.
        long answered = System.currentTimeMillis() + 1000;
        TestServer.idleUntil(() -> System.currentTimeMillis() > answered, 5000);
        assertTrue(shown().isEmpty());
        AppGlobals.pushApiUrl = server.baseUrl();
        // With the real address back, ten more minutes bring the next poll, and that one succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("新的赞", shownTitle());
    }

    @Test
    public void theSwitchesChooseWhatIsAskedForAndWhetherItShows() {
        signIn();
        clockAt(12);
        // With this switch off, the poll shows the reply and stores notify id "1".
        GlobalKvStore.getInstance().setMessageDigMe(false);
        run(new Intent(app, CoreService.class), Duration.ofMinutes(10));
        assertEquals("新回复", shownTitle());
        assertEquals("1", GlobalKvStore.getInstance().getNotifyId());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        GlobalKvStore.getInstance().setMessageDigMe(true);
        GlobalKvStore.getInstance().setMessagePush(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // With push off, the poll still runs and moves the notify id to "2", but nothing is shown.
        TestServer.idleUntil(() -> "2".equals(GlobalKvStore.getInstance().getNotifyId()), 5000);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void aBitmapTurnedSidewaysIsAsWideAsItWasHighAndIsDrawnIntoThatBox() {
        RotateBitmap turned = new RotateBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 90);
        // A 90 degree turn swaps the 40×30 sides.
        assertEquals(30, turned.getRotatedWidth());
        assertEquals(40, turned.getRotatedHeight());
        RectF box = new RectF(0, 0, 40, 30);
        turned.getRotationMatrix().mapRect(box);
        Rect drawn = new Rect();
        box.round(drawn);
        // The matrix maps the original 40×30 box onto 0..30 by 0..40, so the turned bitmap is
        // drawn from the origin.
        assertEquals(new Rect(0, 0, 30, 40), drawn);
    }

    @Test
    public void aLocationThatDoesNotComeInTimeStopsTheListeningAndItsThread() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No fix is ever delivered, so the 500 ms wait ends with null.
        assertNull(new LocationFinder(app).getLocation(500));
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        // Any thread named "location thread" must end within two seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("location thread".equals(t.getName())) {
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
    }
}
