/*
 * Opens the data tools from the main screen's tool strip and checks what each opened screen shows,
 * with a server started and stopped around every test. tool() builds MainActivity and waits for
 * the milestone label as the sign the strip has loaded. If the wanted label is not laid out yet,
 * it scrolls the strip to its end. It then clicks the label's row and builds the activity named by
 * the intent that click recorded. Some tests skip the strip and build a screen from an explicit
 * intent, and one replaces a server endpoint's answer with its own rows.
 */
package com.beltevio.wp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.DatabaseActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.PubgMapWebActivity;
import com.beltevio.wp.activity.PubgRankActivity;
import com.beltevio.wp.activity.WPShareCameraActivity;
import com.beltevio.wp.module.schedule.ScheduleActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestServer;

/** The data tools of the featured tab's tool strip: milestones, rankings, event library, PUBG maps, database. */
@RunWith(RobolectricTestRunner.class)
public class DataToolsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the named tool on the featured tab's tool strip and opens the screen it starts. */
    private Activity tool(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        // The strip fills from the server, so the first wait allows up to 20000 ms, longer than
        // the later waits.
        TestServer.idleUntil(() -> TestServer.shown(root, "里程碑") != null, 20000);
        if (TestServer.shown(root, name) == null) {
            // Tools past the visible edge have no views yet; scrolling to the adapter's last
            // position lays out the end of the strip.
            RecyclerView strip = (RecyclerView) item(TestServer.shown(root, "里程碑")).getParent();
            strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
            TestServer.idleUntil(() -> TestServer.shown(root, name) != null, 5000);
        }
        // The click goes to the row, the ancestor directly under the RecyclerView, rather than to
        // the text view holding the label.
        item(TestServer.shown(root, name)).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started activities, so the test builds the class named in the
        // intent's component and passes the intent along with its extras.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static View item(View v) {
        // Climbs parents until the parent is a RecyclerView, which returns the row view the
        // adapter bound; v must sit inside a RecyclerView.
        return v.getParent() instanceof RecyclerView ? v : item((View) v.getParent());
    }

    private static void shows(Activity screen, String text) {
        // Waits up to 10000 ms for any view under the screen's decor to show the text.
        TestServer.idleUntil(() -> TestServer.shown(screen.getWindow().getDecorView(), text) != null, 10000);
    }

    @Test
    public void milestonesListTheGamesMilestones() throws Exception {
        shows(tool("里程碑"), "Alpha 职业击杀");
    }

    @Test
    public void aMilestonesCardShowsItsProgress() throws Exception {
        Activity list = tool("里程碑");
        shows(list, "Alpha 职业击杀");
        // findViewById returns the first card button, and its click starts WPShareCameraActivity,
        // which is built from the recorded intent.
        list.findViewById(R.id.data_mile_stone_item_get_card).performClick();
        Activity card = Robolectric.buildActivity(WPShareCameraActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shows(card, "击杀 13/10");
    }

    @Test
    public void eventLibraryListsTheGamesEvents() throws Exception {
        shows(tool("赛事库"), "2024 LPL 夏季赛");
    }

    @Test
    public void databaseListsThePlayersData() throws Exception {
        shows(tool("百科"), "Alpha");
    }

    @Test
    public void anOverwatchHeroTableOpenedOnItsWinRateListsTheBestWinRateFirst() throws Exception {
        // the stand-in holds no Overwatch data: two heroes in its twelve columns
        server.on("App_Stats", "heroStats", call -> JsonParser.parseString("{statsList:["
                + "{heroid:1,heroname:'源氏',popularity:0.5,winrate:0.4,kdr:'3',accuracy:'0.3'},"
                + "{heroid:2,heroname:'天使',popularity:0.3,winrate:0.6,kdr:'1',accuracy:'0.5'}],maxList:{}}"));
        // The intent opens the table directly on the winrate field. The handler above returns the
        // 0.4 row before the 0.6 row, so finding the 0.6 hero at position 0 shows the table
        // reordered by win rate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatabaseActivity.class)
                .putExtra("type", 0).putExtra("field", "winrate").putExtra("gm", "ow");
        Activity table = Robolectric.buildActivity(DatabaseActivity.class, intent).setup().get();
        shows(table, "源氏");
        View best = TestServer.shown(table.getWindow().getDecorView(), "天使");
        View list = best;
        // Climbs from the label to its enclosing ListView so getPositionForView can map the label
        // back to an adapter position.
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        assertEquals(0, ((ListView) list).getPositionForView(best));
    }

    @Test
    public void heroLibraryShowsEachHerosStatistics() throws Exception {
        Activity library = tool("英雄库");
        shows(library, "阿狸");
        shows(library, "100.0%");
    }

    @Test
    public void rankingsPageLoadsTheEventsTeamRanking() throws Exception {
        Activity page = tool("榜单");
        // The web view's shadow gives the last URL it was asked to load; the page itself is then
        // fetched separately with DataPages.page to check its content.
        String url = shadowOf(DataPages.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url.contains("m=rankIndex&gm=lol"));
        assertTrue(DataPages.page(url).contains("红队 60%"));
    }

    @Test
    public void pubgMapsOpenTheTappedMap() throws Exception {
        Activity maps = tool("地图");
        RecyclerView grid = maps.findViewById(R.id.xrv_pubg_map);
        // Exactly two children means both map tiles from the server's data are laid out.
        TestServer.idleUntil(() -> grid.getChildCount() == 2, 10000);
        grid.getChildAt(0).performClick();
        Activity map = Robolectric.buildActivity(PubgMapWebActivity.class, shadowOf(maps).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(DataPages.webView(map.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/pubg/map.html"));
    }

    @Test
    public void pubgMatchPreviewLinksToTheTeamPointsAfterAGame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("tabIndex", 0).putExtra("referer", "test").putExtra("scheduleId", 7007);
        ScheduleActivity match = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> DataPages.webView(match.getWindow().getDecorView()) != null, 10000);
        WebView preview = DataPages.webView(match.getWindow().getDecorView());
        // The regex keeps only the href value containing nameNumber=2, and (?s) lets .* cross line
        // breaks. Passing that link to the WebViewClient's shouldOverrideUrlLoading acts like
        // tapping it, which starts PubgRankActivity.
        String link = DataPages.page(shadowOf(preview).getLastLoadedUrl()).replaceAll("(?s).*href=\"([^\"]*nameNumber=2[^\"]*)\".*", "$1");
        shadowOf(preview).getWebViewClient().shouldOverrideUrlLoading(preview, link);
        Activity rank = Robolectric.buildActivity(PubgRankActivity.class, shadowOf(match).getNextStartedActivity()).setup().get();
        // The team points page must list the first team before the second, checked as one
        // contiguous HTML fragment.
        assertTrue(DataPages.page(shadowOf(DataPages.webView(rank.getWindow().getDecorView())).getLastLoadedUrl()).contains("<li>红队 31 分 击杀 15</li><li>蓝队 21 分"));
    }
}
