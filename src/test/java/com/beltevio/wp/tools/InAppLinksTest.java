package com.beltevio.wp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

/** Links tapped in the app's web pages: an alink or a site address opens the screen it names; other app pages load in place, foreign ones not at all. */
@RunWith(RobolectricTestRunner.class)
public class InAppLinksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebView page;
    private StubServer server;

    /** A web page of the app, opened as the app opens one. */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DatabaseHelper.getInstance(app);
        WpWebViewActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), server.baseUrl() + "c=App_Guess&m=guessCenter", "", "test");
        WpWebViewActivity screen = Robolectric.buildActivity(WpWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        page = screen.findViewById(R.id.wp_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a link of the page: the page's client decides where it leads; the screen it opens, or null. */
    private Intent tap(String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTeamLinkOpensThatTeamsPage() {
        Intent next = tap("alink://team/301");
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("detailKey", 0));
        assertEquals(301, next.getIntExtra("idKey", 0));
    }

    @Test
    public void siteAddressesOpenTheirScreenAppPagesLoadInPlaceForeignOnesNotAndABadLinkSaysSo() {
        Intent player = tap("https://www.beltevio.com/lol/player/12.html");
        assertEquals(3, player.getIntExtra("detailKey", 0));
        assertEquals(12, player.getIntExtra("idKey", 0));
        assertEquals("lol", player.getStringExtra("gm"));

        String help = AppGlobals.apiHost + "help.html";
        assertNull(tap(help));
        assertEquals(help, shadowOf(page).getLastLoadedUrl());
        assertNull(tap("https://elsewhere.example/"));
        assertEquals(help, shadowOf(page).getLastLoadedUrl());

        assertNull(tap("alink://team/abc"));
        assertEquals("链接格式不正确", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
