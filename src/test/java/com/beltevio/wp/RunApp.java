package com.beltevio.wp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.tools.SpHelper;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.TestServer;

/**
 * The host of README's start command: the stand-in server on 127.0.0.1, the manifest's Application
 * (Robolectric makes it), its LAUNCHER activity, then each activity the app starts, until none
 * follows. Prints each activity as it opens and writes a PNG of each screen under target/screens/
 * (emptied first), with any dialog the activity shows drawn over it.
 * With -Dapp.user=UID the device is one where that user of the server's data has agreed to the
 * privacy terms, signed in and chosen games before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // listFiles gives null when target/screens does not exist yet, as on a first run; the
        // loop's null check covers that. Only files directly inside are deleted.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        StubServer server = TestServer.start();
        // Registered before any activity opens, so the app's first bind to the download service is
        // answered.
        bindDownloadService();
        // With no app.user the device is a fresh one: no privacy agreement, no login, no game
        // choice.
        String uid = System.getProperty("app.user", "");
        if (!uid.isEmpty()) {
            signIn(server, uid);
            // Stores the game choice that the launcher's route checks, so the route goes past game
            // choice to the main screen.
            SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        }
        // Each screen gets 8000 ms of real time to start the next one before the run counts it as
        // the last.
        fromLauncher(8000);
        server.stop();
    }

    /**
     * Agrees to the privacy terms and signs the user in on the app's login screen (the server's
     * users share the password 123456), which keeps what a login leaves and opens the screen it
     * chooses next; that screen is left for the launcher's route.
     */
    public static void signIn(StubServer server, String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpHelper.saveData(app, SplashActivity.PRIVACY_KEY, "1");
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.fragment_login_phone)).setText(server.find("users", "uid", uid).get("mobile").getAsString());
        ((EditText) login.findViewById(R.id.fragment_login_password)).setText("123456");
        login.findViewById(R.id.fragment_login_next).performClick();
        // This check takes the started intent off the application's list, so fromLauncher does not
        // see the screen the login chose. Fails after 10 s if the login never moves on.
        TestServer.idleUntil(() -> shadowOf(app).getNextStartedActivity() != null, 10000);
    }

    /** Binds FileDownloader's download service when the app asks for it, as Android would. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built in this process, and its binder is handed back to any bind for that
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }

    /** Opens the LAUNCHER activity and follows the app from there. */
    public static List<Activity> fromLauncher(long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), quietMillis);
    }

    /** Opens the intent's activity, then each one the app starts next; returns them in the order they opened. */
    public static List<Activity> follow(Intent next, long quietMillis) throws Exception {
        List<Activity> opened = new ArrayList<>();
        while (next != null) {
            // An intent with no component is implicit, for example a link for another app, so the
            // route ends here.
            if (next.getComponent() == null) {
                System.out.println("leaves the app: " + next);
                break;
            }
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("open " + a.getClass().getName());
            opened.add(a);
            // Waiting first lets the activity load its data and show its dialogs before it is
            // drawn. The screen is captured as it stood when the next activity started or the
            // quiet time ran out.
            next = nextStarted(quietMillis);
            screenshot(a, opened.size());
        }
        return opened;
    }

    /** Runs the main looper until the app starts an activity (its intent) or quietMillis (real time) pass (null). */
    public static Intent nextStarted(long quietMillis) throws InterruptedException {
        Intent next = null;
        // The deadline is in real time, not looper time. Each pass advances the main looper's
        // clock by 100 ms and sleeps 10 ms so worker threads, such as server replies, can post
        // back.
        for (long end = System.currentTimeMillis() + quietMillis; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private static void screenshot(Activity a, int n) throws Exception {
        View decor = a.getWindow().getDecorView();
        // A window that was never laid out has zero size, and createBitmap rejects a zero width or
        // height.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // This list holds dialogs from every activity opened so far, so only dialogs whose context
        // unwraps to a are drawn.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Dialog contexts are usually wrappers, for example theme wrappers, around the
            // activity.
            while (c != a && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // Dialogs that were dismissed stay in the shown list.
            if (c != a || !d.isShowing()) {
                continue;
            }
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount runs from 0 to 1, so 0.6 gives an alpha of 153.
                canvas.drawARGB((int) (255 * lp.dimAmount), 0, 0, 0);
            }
            View dv = d.getWindow().getDecorView();
            // Robolectric puts every window at (0,0); centred, as the window manager places a dialog by default
            canvas.save();
            // Worked example: a 1080 px wide screen and a 900 px wide dialog give a left offset of
            // 90 px.
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // n is the 1-based order in which the screen opened.
        File out = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
        // The directory may not exist on a first run.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen " + out);
    }
}
