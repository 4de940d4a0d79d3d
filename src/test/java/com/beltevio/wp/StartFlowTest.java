/*
 * Runs the app under Robolectric against a stub server that each test starts and stops, and checks
 * where launching lands. Each test sets sign-in and game-choice state through RunApp and SpHelper,
 * then launches. It compares the simple class names of the opened activities, in order. The shows
 * helpers check that a screen displays text taken from the server's own records, so the checks
 * follow the stub's data rather than fixed strings.
 */
package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.AppUpdateUtil;
import com.beltevio.wp.tools.SpHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

/** The app's start: BelteVioApp, then the launcher's route by privacy, login and game choice. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * A new stub comes from setUp for each test. The shows helper reads its data and the main-flow
     * test reads its calls, so both work on the instance setUp started.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test so that RunApp.signIn and the launch flow have a server to
        // reach; tearDown stops it after the test.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the simple class names with single spaces, e.g. Splash then Main gives "SplashActivity
     * MainActivity". The trim drops the trailing space, and an empty list gives an empty string.
     */
    private static String names(List<Activity> opened) {
        StringBuilder s = new StringBuilder();
        opened.forEach(a -> s.append(a.getClass().getSimpleName()).append(' '));
        return s.toString().trim();
    }

    /** Whether the screen shows one of the server's records of that kind, by the field's text. */
    private boolean shows(Activity a, String kind, String field) {
        // The chosen field of every record of that kind goes into a set, so repeated values count
        // once and showing any one of them is enough.
        Set<String> texts = new HashSet<>();
        server.data.getAsJsonArray(kind).forEach(e -> texts.add(e.getAsJsonObject().get(field).getAsString()));
        return shows(a.getWindow().getDecorView(), texts);
    }

    /**
     * Depth-first walk from v: a shown TextView whose whole text equals one of the texts matches
     * at once. Partial text or a hidden view does not count.
     */
    private static boolean shows(View v, Set<String> texts) {
        if (v instanceof TextView && v.isShown() && texts.contains(((TextView) v).getText().toString())) {
            return true;
        }
        // The loop condition also guards the cast, so a leaf view runs zero iterations and falls
        // through to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), texts)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartsWithItsStoresOpen() {
        // The runner builds the app's application, so this checks that BelteVioApp is the one in
        // use and that its global store accepts a write and reads it back.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BelteVioApp);
        assertTrue(GlobalKvStore.getInstance().saveValue("probe", "1"));
        assertEquals("1", GlobalKvStore.getInstance().getValue("probe"));
    }

    @Test
    public void signedInWithGamesReachesMainShowingTheFeaturedList() throws Exception {
        // The sign-ins differ between tests, here user 1001 with a saved first game choice;
        // without the saved choice the route below goes to SelectGameActivity instead of main.
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        // Follows starts for up to 5000 ms and returns the activities in the order they opened, so
        // index 0 is the splash and index 1 is the main screen.
        List<Activity> opened = RunApp.fromLauncher(5000);
        assertEquals("SplashActivity MainActivity", names(opened));
        assertTrue(shows(opened.get(1), "articles", "title"));
        // The start must have asked the server for App_Common.update; calls are recorded by module
        // and method name.
        assertTrue(server.calls.contains("App_Common.update"));
        // the splash showed the configured image; the login kept the user's community test status
        assertEquals(View.VISIBLE, opened.get(0).findViewById(R.id.splash_load_image).getVisibility());
        assertEquals("1", GlobalKvStore.getInstance().getTestStatus());
    }

    @Test
    public void anUpdateDownloadThatCannotConnectClosesItsProgressAndSaysSo() throws Exception {
        // Reports external storage as mounted so the download is attempted. The loopback URL on
        // port 1 is what gives the connection failure the test waits for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        Activity main = RunApp.fromLauncher(5000).get(1);
        AppUpdateUtil.confirm(main, "http://127.0.0.1:1/update.apk");
        // Read right after confirm, so the latest dialog is the progress dialog that the call
        // opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waits, for up to 5000 ms, until the dialog has closed and a toast exists. Checking only
        // one of the two could pass before the other happens.
        TestServer.idleUntil(() -> !progress.isShowing() && ShadowToast.getLatestToast() != null, 5000);
        assertEquals("下载更新失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void firstStartAsksForPrivacyThenReachesTheLoginLanding() throws Exception {
        // With no sign-in state set, the launcher stops at SplashActivity, and the privacy dialog
        // is the latest dialog.
        assertEquals("SplashActivity", names(RunApp.fromLauncher(1000)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing starts the next activity. nextStarted waits up to 3000 ms for it, and follow
        // runs it and anything it starts in turn.
        assertEquals("ScrollingImageActivity", names(RunApp.follow(RunApp.nextStarted(3000), 1000)));
    }

    @Test
    public void signedInWithoutGamesReachesGameChoiceListingTheServersGames() throws Exception {
        // No first game choice is saved here, so the route ends at game choice instead of main.
        RunApp.signIn(server, "1002");
        List<Activity> opened = RunApp.fromLauncher(3000);
        assertEquals("SplashActivity SelectGameActivity", names(opened));
        assertTrue(shows(opened.get(1), "games", "name"));
    }

    @Test
    public void anAppLinkOpensItsScreenAfterMain() throws Exception {
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's own intent carrying an alink data URI. The expected chain shows that the
        // link's screen opens after MainActivity, not in its place.
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(Uri.parse("alink://team/301"));
        assertEquals("SplashActivity MainActivity DetailActivity", names(RunApp.follow(link, 5000)));
    }
}
