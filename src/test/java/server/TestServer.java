package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.wp.AppGlobals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** For every part's tests: the stand-in server, the app pointed at it, and waiting on the main looper. */
public final class TestServer {

    /** Starts the server with data.json and points the app at it (and its notification polling), as the developer screen does. */
    public static StubServer start() throws IOException {
        StubServer server = StubServer.start();
        AppGlobals.apiBaseUrl = server.baseUrl();
        AppGlobals.pushApiUrl = server.baseUrl();
        // apiHost is cut from apiBaseUrl, so it must be set after it, and analyticsHost after
        // apiHost.
        AppGlobals.apiHost = AppGlobals.apiBaseUrl.substring(0, AppGlobals.apiBaseUrl.length() - 8);
        AppGlobals.analyticsHost = AppGlobals.apiHost;
        AppGlobals.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** GETs one call (its query after the server's base URL) and reads the JSON reply. */
    public static JsonObject json(StubServer server, String query) throws IOException {
        // openStream throws IOException on an HTTP error status, so error codes such as 401 have
        // to come in the JSON body of a successful reply.
        try (InputStream in = new URL(server.baseUrl() + query).openStream()) {
            // UTF-8, since replies carry Chinese text such as user nicks.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The first shown text view under v whose text contains the given text, or null. */
    public static TextView shown(View v, String text) {
        // isShown needs the view and every ancestor visible and in a window, so text on a hidden
        // page is passed over.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        // Depth-first in child order, so the first match is the earliest in the tree; a view that
        // is not a group ends the search here.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a step, until the condition holds; the HTTP
     * client answers on the main thread. Fails after the timeout (real time).
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The condition is checked before the deadline, so one already true returns even with a
        // timeout of 0.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // Each step takes at least 10 ms of real time and moves the looper 100 ms, so a 2000
            // ms timeout allows at most 200 steps, about 20 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep lets replies from other threads arrive between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
