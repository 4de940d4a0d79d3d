/*
 * Drives PushClickHandler with pushes built like clicked notifications and checks which screen it
 * starts next, in each state the app can be in. Every test first sets the sign-in state, either
 * with a token in GlobalKvStore or with a real sign-in against a StubServer. It then opens or
 * stops a Screen to stand for the app being in front or behind. It reads the started intent off
 * the current screen's shadow when a page opens from it, or off the application's shadow
 * otherwise. Kept pushes are delivered only when a test calls PendingPushHelper.handlePendingPush
 * by hand once a screen is up.
 */
package com.beltevio.wp.umeng.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.RunApp;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.SpHelper;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StubServer;
import server.TestServer;

/** A clicked push: in the app it opens the page it names; from the background through the splash; signed out it only opens the app; one kept for later (no screen open) opens once. */
@RunWith(RobolectricTestRunner.class)
public class PushClickHandlerTest {

    /** Whatever screen of the app is open when the push is clicked. */
    public static class Screen extends BaseActivity {
    }

    /**
     * The Robolectric application, whose shadow is read when the click starts an activity without
     * going through an open Screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Created before each test, ahead of the GlobalKvStore writes the tests make.
        DatabaseHelper.getInstance(app);
    }

    /**
     * A push that carries a page code and an item id as extras. Page "101" must lead to
     * ScheduleActivity with a scheduleId, and "111" to LiveEventDetailActivity with an eid.
     */
    private static UMessage push(String page, String id) {
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.extra.put("page", page);
        msg.extra.put("id", id);
        return msg;
    }

    @Test
    public void aPushClickedInTheAppOpensTheMatchItNames() {
        // A non-empty token counts as signed in. With an empty one, as in the signed-out tests,
        // only the splash starts.
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        // An open Screen stands for the app being in front, so the page starts from it and is read
        // back from its shadow.
        Screen current = Robolectric.buildActivity(Screen.class).setup().get();
        // Page 101 with id "5001" must become a ScheduleActivity whose scheduleId extra is 5001 as
        // an int.
        new PushClickHandler().handleMessage(app, push("101", "5001"));
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals("com.beltevio.wp.module.schedule.ScheduleActivity", next.getComponent().getClassName());
        assertEquals(5001, next.getIntExtra("scheduleId", 0));
    }

    @Test
    public void aPushClickedWhileTheAppIsInTheBackgroundOpensItsPageAfterTheSplash() throws Exception {
        // A server is started because this test runs the splash and main screens through RunApp.
        // It is stopped in finally even when an assertion fails.
        StubServer server = TestServer.start();
        try {
            RunApp.signIn(server, "1001");
            // The first game choice is stored before the splash runs, and the test then expects
            // MainActivity to follow the splash.
            SpHelper.saveFirstGameSelect(app);
            ActivityController<Screen> left = Robolectric.buildActivity(Screen.class).setup();
            // The app's process is reported to the ActivityManager shadow as cached, so the
            // handler sees the app as in the background.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
            // Pausing and stopping the only screen leaves no activity in front while the push is
            // handled.
            left.pause().stop();
            new PushClickHandler().handleMessage(app, push("101", "7001"));
            // From the background the click starts the splash first, not the page.
            Intent splash = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            Robolectric.buildActivity(SplashActivity.class, splash).setup();
            // The splash must hand over to MainActivity, and MainActivity must then open the page
            // the push named, carrying id 7001.
            Robolectric.buildActivity(MainActivity.class, RunApp.nextStarted(5000)).setup();
            Intent page = RunApp.nextStarted(3000);
            assertEquals("com.beltevio.wp.module.schedule.ScheduleActivity", page.getComponent().getClassName());
            assertEquals(7001, page.getIntExtra("scheduleId", 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPushWithOnlyALinkClickedInTheAppOpensTheLink() {
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        Screen current = Robolectric.buildActivity(Screen.class).setup().get();
        // This push has a url extra and no page code. It must open that url in WpWebViewActivity
        // under the keyUrl extra.
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.extra.put("url", "http://127.0.0.1/help.html");
        new PushClickHandler().handleMessage(app, msg);
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals("com.beltevio.wp.activity.WpWebViewActivity", next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help.html", next.getStringExtra("keyUrl"));
    }

    @Test
    public void aPushClickedWhileTheAppIsInTheBackgroundKeepsItsGameForThePage() {
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        ActivityController<Screen> left = Robolectric.buildActivity(Screen.class).setup();
        // Same background setup as the splash test: a cached process and a stopped screen.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        left.pause().stop();
        UMessage msg = push("111", "7001");
        // The game extra must survive the background path and reach the page as its gm extra.
        msg.extra.put("game", "dota2");
        new PushClickHandler().handleMessage(app, msg);
        // A screen opened later is where the kept push gets delivered once handlePendingPush runs.
        Screen current = Robolectric.buildActivity(Screen.class).setup().get();
        PendingPushHelper.handlePendingPush();
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(7001, next.getIntExtra("eid", 0));
        assertEquals("dota2", next.getStringExtra("gm"));
    }

    @Test
    public void aVendorChannelClickOpensTheNamedPageAndSignedOutOnlyTheSplash() {
        // The vendor channel activity receives the push as a JSON string in the body extra, with
        // page and id nested under extra as in the other pushes.
        Intent click = new Intent(app, PushChannelNotifyClickActivity.class)
                .putExtra("body", "{\"extra\":{\"page\":\"101\",\"id\":\"7001\"}}");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        Screen current = Robolectric.buildActivity(Screen.class).setup().get();
        // The main looper is idled after each start so that any work the activity posts has run
        // before the started intent is read.
        Robolectric.buildActivity(PushChannelNotifyClickActivity.class, click).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7001, shadowOf(current).getNextStartedActivity().getIntExtra("scheduleId", 0));
        // The same click with the token cleared starts only the splash, read from the
        // application's shadow.
        GlobalKvStore.getInstance().saveValue("token", "");
        Robolectric.buildActivity(PushChannelNotifyClickActivity.class, click).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutAPushOnlyOpensTheApp() {
        // Signed out, the page code is ignored and only the splash starts.
        GlobalKvStore.getInstance().saveValue("token", "");
        new PushClickHandler().handleMessage(app, push("101", "5001"));
        assertEquals("com.beltevio.wp.activity.SplashActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushKeptForLaterOpensItsPageOnceTheAppIsUpAndOnlyOnce() {
        // clicked with no screen of the app open: kept (it names no type) while the app starts
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        // No Screen exists yet, so the page can't open. The splash starts and the push is kept.
        new PushClickHandler().handleMessage(app, push("111", "7001"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Screen current = Robolectric.buildActivity(Screen.class).setup().get();
        // The first handlePendingPush opens LiveEventDetailActivity with eid 7001 from the screen
        // now open.
        PendingPushHelper.handlePendingPush();
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals("com.beltevio.wp.activity.LiveEventDetailActivity", next.getComponent().getClassName());
        assertEquals(7001, next.getIntExtra("eid", 0));
        // A second call finds nothing kept, so no further activity starts.
        PendingPushHelper.handlePendingPush();
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
