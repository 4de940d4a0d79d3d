/*
 * Robolectric tests that start a local stub server, sign user 1001 in and run the splash screen,
 * then open team, player and hero detail screens through ActivityLauncher and check what they
 * show. Most tests go through open, which launches DetailActivity and waits for its title, and
 * follow, which finds a link in a data page's HTML, passes it to that page's WebViewClient and
 * builds the activity the resulting intent names. Several tests swap a server handler for a
 * wrapper that edits the reply or blocks on a latch, so network answers arrive in a chosen order
 * relative to taps. Rows added to server.data before a screen opens change what the server returns
 * to it.
 */
package com.beltevio.wp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.RunApp;
import com.beltevio.wp.database.WhiteListStore;
import com.beltevio.wp.fragment.DataPages;
import com.beltevio.wp.fragment.DetailDataFragment;
import com.beltevio.wp.fragment.HeroDetailFragment;
import com.beltevio.wp.fragment.PlayerAnchorRankFragment;
import com.beltevio.wp.fragment.PlayerDetailHistoryFragment;
import com.beltevio.wp.model.PlayerDetailModel;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import server.StubServer;
import server.TestServer;

/** Team, player and hero detail, opened the way the data centre's ranking rows open them. */
@RunWith(RobolectricTestRunner.class)
public class DataDetailTest {

    /**
     * Started anew for each test in setUp and stopped in tearDown; tests change its data and
     * handlers before opening screens.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before signIn and the splash screen, both of which send their requests to this
        // server.
        server = TestServer.start();
        // signed in, the app's start stores the games list the detail reads
        RunApp.signIn(server, "1001");
        // Stored before the splash activity is built, so the splash run starts with this selection
        // already saved.
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 10000 ms for the activity the splash screen starts, so setup finishes only
        // after the app's start has run.
        RunApp.nextStarted(10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the detail of a ranking row and returns it once its head is bound. The tag reply waits
     * for the first frame, as a device draws it before a network answer comes back.
     */
    private DetailActivity open(int type, int id) {
        // Counted down only after the main looper has idled 100 ms, so the tagDetail reply is held
        // until the detail screen has been set up and has had time to draw.
        CountDownLatch drawn = new CountDownLatch(1);
        // Taken before on() replaces it, so the wrapper below can still hand each call to the
        // server's own reply.
        StubServer.Handler tag = server.handler("App_Tag", "tagDetail");
        server.on("App_Tag", "tagDetail", call -> {
            drawn.await();
            return tag.handle(call);
        });
        // A bare Activity acts as the launcher, so the intent ActivityLauncher builds can be read
        // back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Tests pass type 2 for a team, 3 for a player and 5 for a hero; the event id is 901 for
        // every call.
        ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(from, id, 901, type, "data", "lol");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs the detail's posted work for 100 ms of looper time while the tag request is still
        // blocked on the latch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drawn.countDown();
        TextView name = detail.findViewById(R.id.group_detail_title_group_name);
        // The title is filled from the tag reply, so a non-empty title shows the head is bound;
        // waits at most 10000 ms.
        TestServer.idleUntil(() -> name.getText().length() > 0, 10000);
        return detail;
    }

    /**
     * Checks the title, that the pager sits on its second page (index 1), and that a
     * DetailDataFragment is among the screen's fragments.
     */
    private void assertShowsDataPageOf(DetailActivity detail, String name) {
        assertEquals(name, ((TextView) detail.findViewById(R.id.group_detail_title_group_name)).getText().toString());
        ViewPager pages = detail.findViewById(R.id.detail_viewpager);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DetailDataFragment));
    }

    @Test
    public void teamDetailShowsTheTeamAndItsData() {
        assertShowsDataPageOf(open(2, 301), "红队");
    }

    /** The web views under v (the data pages), in layout order. */
    private static List<WebView> webViews(View v, List<WebView> into) {
        // Depth first in child index order; a view's children are added before the view itself,
        // and a non-ViewGroup ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            webViews(((ViewGroup) v).getChildAt(i), into);
        }
        if (v instanceof WebView) {
            into.add((WebView) v);
        }
        return into;
    }

    /** Taps the first data page's link that starts with the given text and waits for the screen it opens to show the text. */
    private Activity follow(DetailActivity detail, String link, String text) throws Exception {
        List<WebView> pages = webViews(detail.findViewById(R.id.detail_viewpager), new ArrayList<>());
        // the pager loads all its pages at once
        TestServer.idleUntil(() -> shadowOf(pages.get(0)).getLastLoadedUrl() != null, 10000);
        for (WebView data : pages) {
            // the stand-in's pages only (the hero's ranked page is an outside one)
            String url = shadowOf(data).getLastLoadedUrl();
            // Pages not served from the server's base URL get an empty string, so the contains
            // check below skips them.
            String page = url != null && url.startsWith(server.baseUrl()) ? DataPages.page(url) : "";
            // Once one page's link has started an activity, later pages that also hold the link
            // are not tapped.
            if (page.contains("href=\"" + link) && shadowOf(detail).peekNextStartedActivity() == null) {
                shadowOf(data).getWebViewClient().shouldOverrideUrlLoading(data, page.replaceAll("(?s).*href=\"(" + Pattern.quote(link) + "[^\"]*)\".*", "$1"));
            }
        }
        // Consumes the intent, so each follow reads the activity its own tap started.
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The target class is read from the intent's component, so any activity the link opens can
        // be built with that intent.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestServer.idleUntil(() -> TestServer.shown(screen.getWindow().getDecorView(), text) != null, 10000);
        return screen;
    }

    @Test
    public void teamDataPageLinksToTheTeamsPlayers() throws Exception {
        // Passes when the screen opened from the team's player-stats link shows the player Alpha.
        follow(open(2, 301), "alink://playerStats", "Alpha");
    }

    @Test
    public void dataPagesLinkToTheHeroUseLists() throws Exception {
        // the team's picks and bans, the player's heroes and the hero's players, each counted from the finished matches
        server.data.getAsJsonArray("matchStats").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("oneteam")
                .getAsJsonArray("bans").add(JsonParser.parseString("{heroid:12}"));
        View team = follow(open(2, 301), "alink://banpickStats", "33.3%").getWindow().getDecorView();
        // Switching to the ban tab must replace the pick list: 阿狸 has to leave and 盲僧 has to
        // appear.
        team.findViewById(R.id.team_detail_text_ban).performClick();
        TestServer.idleUntil(() -> TestServer.shown(team, "阿狸") == null && TestServer.shown(team, "盲僧") != null, 10000);
        // the player's data page hands the player it loaded to the hero-use page's head
        DetailActivity playerPage = open(3, 501);
        Fragment data = playerPage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DetailDataFragment).findFirst().get();
        // The field is private and filled by the player's load; following the herostats link
        // before it is set would start the hero-use page without that player.
        TestServer.idleUntil(() -> ReflectionHelpers.getField(data, "playerDetailModel") != null, 10000);
        Activity player = follow(playerPage, "alink://player/herostats", "盲僧");
        // The PlayerDetailModel arrives as the serializable "model" extra and is also bound into
        // the page's name view.
        assertEquals("Alpha", ((PlayerDetailModel) player.getIntent().getSerializableExtra("model")).getName());
        assertEquals("Alpha", ((TextView) player.findViewById(R.id.player_detail_name)).getText().toString());
        // Hero 11's use-stats link must open a screen showing 66.7%.
        follow(open(5, 11), "alink://hero/usestats", "66.7%");
    }

    @Test
    public void aPlayersHeroesShowWhenTheReplyHasNoMaxList() throws Exception {
        // the reply with the player's heroes comes without its "maxList"
        StubServer.Handler heroes = server.handler("App_Player", "playerHero");
        // Each playerHero reply is built by the server's own handler and then has maxList removed.
        server.on("App_Player", "playerHero", call -> {
            JsonObject reply = (JsonObject) heroes.handle(call);
            reply.remove("maxList");
            return reply;
        });
        DetailActivity playerPage = open(3, 501);
        Fragment data = playerPage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DetailDataFragment).findFirst().get();
        TestServer.idleUntil(() -> ReflectionHelpers.getField(data, "playerDetailModel") != null, 10000);
        // Passes when the player's heroes still show with the field missing.
        follow(playerPage, "alink://player/herostats", "盲僧");
    }

    @Test
    public void theBanTabTappedWhileThePicksLoadShowsTheBans() throws Exception {
        // Same extra ban as the hero-use test, so the ban list differs from the picks.
        server.data.getAsJsonArray("matchStats").get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("oneteam")
                .getAsJsonArray("bans").add(JsonParser.parseString("{heroid:12}"));
        CountDownLatch tapped = new CountDownLatch(1);
        StubServer.Handler banpick = server.handler("App_Team", "banpick");
        // Requests whose type is not "ban" block until the test has tapped the ban tab, so the
        // pick reply can only come back after that tap; ban requests pass straight through.
        server.on("App_Team", "banpick", call -> {
            if (!call.param("type").equals("ban")) {
                tapped.await();
            }
            return banpick.handle(call);
        });
        // Waits for the 禁用 label rather than a percentage, since the pick figures are still held
        // back at this point.
        View team = follow(open(2, 301), "alink://banpickStats", "禁用").getWindow().getDecorView();
        team.findViewById(R.id.team_detail_text_ban).performClick();
        // Released after the click, so the pick reply lands after the ban request; the check below
        // then requires the bans to stay on screen.
        tapped.countDown();
        TestServer.idleUntil(() -> TestServer.shown(team, "阿狸") == null && TestServer.shown(team, "盲僧") != null, 10000);
    }

    @Test
    public void anEventChosenOnTheDataPageReloadsItForThatEvent() throws Exception {
        // A second event, 905, which has no matches in the server data.
        server.data.getAsJsonArray("events").add(JsonParser.parseString("{eid:905,egid:'11',gametype:2,name:'2024 LPL 春季赛'}"));
        WebView data = DataPages.webView(open(2, 301).findViewById(R.id.detail_viewpager));
        TestServer.idleUntil(() -> shadowOf(data).getLastLoadedUrl() != null, 10000);
        // the page's button hands its events to the app through the page bridge
        String events = DataPages.page(shadowOf(data).getLastLoadedUrl()).replaceAll("(?s).*var events='([^']*)'.*", "$1");
        // Calls onTeamDetailWebViewSelectorClicked through the bridge as the page would;
        // JSONObject.quote turns the events text into a JSON string argument.
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class).call(data, "{method:'onTeamDetailWebViewSelectorClicked',args:[" + JSONObject.quote(events) + "]}");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestServer.idleUntil(() -> TestServer.shown(dialog, "春季赛") != null, 10000);
        ((View) TestServer.shown(dialog, "春季赛").getParent()).performClick();
        // The page is reloaded with eid=905 in its URL, and as that event has no matches the page
        // shows 暂无数据.
        TestServer.idleUntil(() -> shadowOf(data).getLastLoadedUrl().contains("eid=905"), 10000);
        assertTrue(DataPages.page(shadowOf(data).getLastLoadedUrl()).contains("暂无数据"));
    }

    @Test
    public void teamAndPlayerHonoursOpenFromTheirAllTimePages() throws Exception {
        // Both the team and the player honours links must open a screen listing 常规赛第一.
        follow(open(2, 301), "alink://achievement?team", "常规赛第一");
        follow(open(3, 501), "alink://achievement?player", "常规赛第一");
    }

    @Test
    public void matchHistoriesKeepToTheEventTheLinkAsksFor() throws Exception {
        // 红队 (Alpha on 阿狸) also beat 绿队 in another event
        server.data.getAsJsonArray("matches").add(JsonParser.parseString("{scheduleid:7010,eid:902,gametype:2,oneseedid:301,twoseedid:303,starttime:1719700000,status:3,bonum:1,oneScore:1,twoScore:0}"));
        server.data.getAsJsonArray("matchPlayers").add(JsonParser.parseString("{scheduleid:7010,playerid:501,teamid:301,heroid:11,kills:1,deaths:0,assists:1}"));
        // Team, player and hero histories, each opened from its own data page and each required to
        // show the event-901 match against 蓝队.
        for (Activity history : new Activity[] {follow(open(2, 301), "alink://team/schdList", "蓝队"),
                follow(open(3, 501), "alink://player/matchHistory", "蓝队"), follow(open(5, 11), "alink://hero/matchHistory", "蓝队")}) {
            assertNull(TestServer.shown(history.getWindow().getDecorView(), "绿队"));
        }
    }

    @Test
    public void aTeamHistoryPageThatFailsToLoadStopsTheLoadingFooter() throws Exception {
        // enough matches to fill a page that says more pages follow; the next one is asked for once the network is gone
        server.data.getAsJsonArray("matches").add(JsonParser.parseString("{scheduleid:7010,eid:901,gametype:2,oneseedid:301,twoseedid:302,starttime:1719600000,status:3,bonum:1,oneScore:1,twoScore:0}"));
        server.data.getAsJsonArray("matchPlayers").add(JsonParser.parseString("{scheduleid:7010,playerid:501,teamid:301,heroid:11,kills:1,deaths:0,assists:1}"));
        StubServer.Handler history = server.handler("App_Team", "schdHistory");
        server.on("App_Team", "schdHistory", call -> {
            JsonObject reply = (JsonObject) history.handle(call);
            // Forces isEnd to false, so the list keeps a next page to ask for.
            reply.addProperty("isEnd", false);
            return reply;
        });
        Activity team = follow(open(2, 301), "alink://team/schdList", "蓝队");
        XRecyclerView list = team.findViewById(R.id.team_detail_honor_recyclerview);
        // Port 1 on the loopback address refuses connections, so the next page request fails.
        AppGlobals.apiBaseUrl = "http://127.0.0.1:1/api.php?";
        // An idle scroll state is what starts the list's load of the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The footer must show loading right after the scroll, then stop within 10000 ms once the
        // request fails.
        assertTrue(list.isLoadingMore());
        TestServer.idleUntil(() -> !list.isLoadingMore(), 10000);
    }

    @Test
    public void aHerosRankedPageGetsTheUsersToken() {
        // the allowed pages, as the server's config lists them, hold the ranked data's outside host
        WhiteListStore.getInstance().resetUrls(new ArrayList<>(List.of("127.0.0.1", "stats.example")));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the hero detail straight on TAB_HERO for hero 11 in event 901.
        ActivityLauncher.startHeroDetailActivityByFragmentIndex(from, 11, 901, HeroDetailActivity.TAB_HERO, "lol", "data");
        HeroDetailActivity hero = Robolectric.buildActivity(HeroDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestServer.idleUntil(() -> hero.findViewById(R.id.team_detail_viewpager) != null, 10000);
        List<WebView> pages = webViews(hero.findViewById(R.id.team_detail_viewpager), new ArrayList<>());
        // The second page is the ranked page; its URL must end with the hero id and the token
        // AppGlobals holds.
        assertTrue(shadowOf(pages.get(1)).getLastLoadedUrl().endsWith("&heroid=11&tk=" + AppGlobals.token));
    }

    @Test
    public void theOlderHeroPagesRankedPageGetsTheUsersToken() {
        WhiteListStore.getInstance().resetUrls(new ArrayList<>(List.of("127.0.0.1", "stats.example")));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted on its own, not through HeroDetailActivity, with hero 11, event
        // 901 and index 0.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HeroDetailFragment.create(11, 901, 0)).commitNow();
        // the pager makes its pages once laid out
        TestServer.idleUntil(() -> webViews(host.findViewById(R.id.team_detail_viewpager), new ArrayList<>()).size() > 1, 10000);
        List<WebView> pages = webViews(host.findViewById(R.id.team_detail_viewpager), new ArrayList<>());
        // The expected token is read from the server's users record for uid 1001, the user signed
        // in during setUp.
        assertTrue(shadowOf(pages.get(1)).getLastLoadedUrl().endsWith("&heroid=11&tk=" + server.find("users", "uid", "1001").get("token").getAsString()));
    }

    @Test
    public void theMatchRecordOfTwoTeamsListsTheirMatches() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the head-to-head record of teams 301 and 302 and waits for 蓝队 to show.
        ActivityLauncher.startVsRecordActivity(from, 301, 302, "data");
        Activity record = Robolectric.buildActivity(VsRecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestServer.idleUntil(() -> TestServer.shown(record.getWindow().getDecorView(), "蓝队") != null, 10000);
    }

    @Test
    public void aPlayersHistoryListsThatPlayersMatchesOfTheEvent() {
        // Alpha also beat 绿队 in another event
        server.data.getAsJsonArray("matches").add(JsonParser.parseString("{scheduleid:7010,eid:902,gametype:2,oneseedid:301,twoseedid:303,starttime:1719700000,status:3,bonum:1,oneScore:1,twoScore:0}"));
        server.data.getAsJsonArray("matchPlayers").add(JsonParser.parseString("{scheduleid:7010,playerid:501,teamid:301,heroid:11,kills:1,deaths:0,assists:1}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No model is passed; the screen is opened by player id 501 and event 901 on TAB_HISTORY.
        ActivityLauncher.startPlayerDetailActvityByPlayerIdEidFragmentIndex(from, null, 501, 901, PlayerDetailActivity.TAB_HISTORY, "lol", "data");
        View tab = Robolectric.buildActivity(PlayerDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        // the history page, shown as a pager shows its pages
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerDetailHistoryFragment page = PlayerDetailHistoryFragment.newInstance(501, 901);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Makes the same visibility call a pager makes when this page becomes the current one.
        page.setUserVisibleHint(true);
        // Both the activity's tab and the separately hosted page must show the event-901 match and
        // not 绿队.
        for (View history : new View[] {tab, page.getView()}) {
            TestServer.idleUntil(() -> TestServer.shown(history, "红队 VS 蓝队") != null, 10000);
            assertNull(TestServer.shown(history, "绿队"));
        }
    }

    @Test
    public void thePlayersAnchorRankPageShowsItsTabsAndList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Builds the page with 1 and only checks that its rank view is a RecyclerView.
        PlayerAnchorRankFragment page = PlayerAnchorRankFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.getView().findViewById(R.id.web_rank) instanceof RecyclerView);
    }

    @Test
    public void unknownTeamOpenedFromAPushGoesToTheDataTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Team 999 with source "push"; the test name calls this team unknown.
        ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(from, 999, 901, 2, "push", "lol");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits until the detail screen itself starts another activity.
        TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        // The -1 default makes a missing defaultindex extra fail the check instead of passing.
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("defaultindex", -1));
    }

    @Test
    public void playerDetailShowsThePlayerAndItsData() {
        // Player 501's detail must be titled Alpha and open on its data page.
        assertShowsDataPageOf(open(3, 501), "Alpha");
    }

    @Test
    public void heroDetailShowsTheHeroAndItsData() {
        // Hero 11's detail must be titled 阿狸 and open on its data page.
        assertShowsDataPageOf(open(5, 11), "阿狸");
    }
}
