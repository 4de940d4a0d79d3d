/*
 * Runs the JavaScript bridge under Robolectric with Page as its target. It checks when
 * SafeWebChromeClient loads its script into the WebView, and how JsCallJava turns a JSON request
 * into a static call and a JSON answer. It then checks GameManager's game-key-to-id lookup against
 * a list stored through GlobalKvStore.
 */
package com.beltevio.wp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages call native code through window.JsUtils: injected once per load, dispatched by name and arity. */
@RunWith(RobolectricTestRunner.class)
public class SafeWebViewBrigeTest {

    /**
     * The bridge target: both greet overloads take the WebView first, so a JSON args array of two
     * or of zero picks the overload, and last records which one ran.
     */
    public static class Page {
        static String last;

        public static String greet(WebView view, String name, int times) {
            last = name + times;
            return "ok";
        }

        public static void greet(WebView view) {
            last = "none";
        }
    }

    @Test
    public void injectsOnceAndCallsTheStaticMethodByArity() throws Exception {
        WebView view = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        SafeWebViewBrige.SafeWebChromeClient client = new SafeWebViewBrige.SafeWebChromeClient("JsUtils", Page.class);
        // At progress 10 nothing has been loaded, so the last URL is still null; at 50 the script
        // arrives as a javascript: URL that defines greet.
        client.onProgressChanged(view, 10);
        assertNull(shadowOf(view).getLastLoadedUrl());
        client.onProgressChanged(view, 50);
        String js = shadowOf(view).getLastLoadedUrl();
        assertTrue(js.startsWith("javascript:") && js.contains("greet:function"));
        // Loading a page in between gives the check at 100 its meaning: had the client injected
        // again, the last URL would be the script and not about:blank.
        view.loadUrl("about:blank");
        client.onProgressChanged(view, 100);
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());

        SafeWebViewBrige.JsCallJava bridge = new SafeWebViewBrige.JsCallJava("JsUtils", Page.class);
        // The string "2" fills the int parameter, so greet stores "Ann" plus 2, "Ann2", and the
        // answer carries code 200 with the returned "ok".
        JSONObject answer = new JSONObject(bridge.call(view, "{\"method\":\"greet\",\"args\":[\"Ann\",\"2\"]}"));
        assertEquals(200, answer.getInt("code"));
        assertEquals("ok", answer.getString("result"));
        assertEquals("Ann2", Page.last);
        bridge.call(view, "{\"method\":\"greet\",\"args\":[]}");
        assertEquals("none", Page.last);
        assertEquals(500, new JSONObject(bridge.call(view, "{\"method\":\"missing\"}")).getInt("code"));
    }

    @Test
    public void aGameKeyGivesThatGamesId() {
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // lol comes first but has id 2, so a lookup that used list position instead of the id
        // field would fail both asserts.
        GlobalKvStore.getInstance().setGameBeanList("[{\"id\":2,\"key\":\"lol\"},{\"id\":1,\"key\":\"dota2\"}]");
        GameManager games = GameManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("1", games.getGMID("dota2"));
        assertEquals("2", games.getGMID("lol"));
    }
}
