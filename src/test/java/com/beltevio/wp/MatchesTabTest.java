/*
 * Robolectric tests for the matches tab and the screens it opens: the schedule list and its
 * calendar, match reminders and their alarms and notifications, supporting a team through the
 * page's JavaScript bridge, picking events, tournament pages, and match detail pages for several
 * game types. Each test gets a new StubServer from TestServer and stops it afterwards, and many
 * begin with scheduleTab, which launches the app signed in and waits for the schedule. The helpers
 * lastShown and row search view trees for the view a tap should land on, and detail builds the
 * match screen directly from a schedule id and a tab index. Checks cover the views, server.data
 * records, the schedule database and the shadowed AlarmManager and NotificationManager.
 */
package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.DetailMatchAfterActivity;
import com.beltevio.wp.activity.LiveEventDetailActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.database.ScheduleDao;
import com.beltevio.wp.dialog.CalenderDialog;
import com.beltevio.wp.fragment.LiveEventDetailPagerFragment;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.module.raceselection.RaceSelectionActivity;
import com.beltevio.wp.module.schedule.ScheduleActivity;
import com.beltevio.wp.receiver.AlarmReceiver;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.MainLiveDateSelector;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.TestServer;

/** The matches tab's jobs started from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTabTest {

    /**
     * Replaced before every test; its data holds the subscriptions, supports and favourites that
     * the tests check.
     */
    private StubServer server;
    /**
     * Robolectric's application, used for system services and to catch activities started with it
     * as the context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View scheduleTab() throws Exception {
        // Signs in through the server and marks games as chosen before the launcher runs.
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(app);
        // Index 1 of the screens the launcher opens is the main screen.
        MainActivity main = (MainActivity) RunApp.fromLauncher(5000).get(1);
        // Tab 0 is the schedule; waiting for a team name means its list has loaded.
        main.onTabSelected(0);
        View root = main.getWindow().getDecorView();
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(root, "黄队"), 20000);
        return root;
    }

    /** The last shown view with the id, in layout order (the list runs by start time). */
    private static View lastShown(View v, int id) {
        // Depth-first walk in which each later match replaces the earlier one, so the result is
        // the last shown view with the id in layout order; with two reminder buttons shown, it is
        // the second. Returns null if none is shown.
        View found = v.getId() == id && v.isShown() ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View inner = lastShown(((ViewGroup) v).getChildAt(i), id);
            found = inner != null ? inner : found;
        }
        return found;
    }

    @Test
    public void scheduleTabListsTheMatchesAndReloadsForADayPickedInTheCalendar() throws Exception {
        View root = scheduleTab();
        // The menu icon opens the calendar dialog.
        root.findViewById(R.id.title_bar_image_menu).performClick();
        CalenderDialog calendar = (CalenderDialog) ShadowDialog.getLatestDialog();
        View month = calendar.findViewById(R.id.monthDateView);
        // The month view is given a size by hand so that the touch below falls inside a day cell.
        month.layout(0, 0, 700, 600);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (350, 250) is taken as a tap on a day, which closes the dialog and
        // reloads the list.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 250, 0));
        assertTrue(!calendar.isShowing());
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(root, "黄队"), 20000);
    }

    @Test
    public void aReminderIsKeptByTheServerAndTheAlarmPostsItsNotification() throws Exception {
        View root = scheduleTab();
        // The last reminder button in the list belongs to match 7005, as the server record checked
        // below shows.
        lastShown(root, R.id.main_live_list_item_reminder_button_text).performClick();
        TestServer.idleUntil(() -> server.data.getAsJsonArray("subscriptions").size() == 1, 10000);
        assertEquals("7005", server.find("subscriptions", "uid", "1001").get("scheduleid").getAsString());
        assertNotNull(ScheduleDao.getInstance().queryById(7005));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled alarm directly by handing its saved Intent to the receiver.
        new AlarmReceiver().onReceive(app, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("黄队 VS 绿队 即将开始", shadowOf(nm).getNotification(7005).extras.getString("android.text"));
        // Once the notification is posted, the local reminder row is deleted.
        assertNull(ScheduleDao.getInstance().queryById(7005));
        // tapping the notification opens the match
        Robolectric.buildActivity(MainActivity.class, shadowOf(shadowOf(nm).getNotification(7005).contentIntent).getSavedIntent()).setup();
        // The main screen built from the notification's Intent goes straight on to open the match
        // screen.
        Intent match = RunApp.nextStarted(5000);
        assertEquals(ScheduleActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(7005, match.getIntExtra("scheduleId", 0));
    }

    @Test
    public void supportingATeamFromTheMatchPreviewIsCountedByTheServer() throws Exception {
        View root = scheduleTab();
        // The last match row's detail button opens the match preview screen.
        lastShown(root, R.id.item_layout_go_live_detail).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        View page = Robolectric.buildActivity(ScheduleActivity.class, next).setup().get().getWindow().getDecorView();
        TestServer.idleUntil(() -> lastShown(page, R.id.web_view) != null, 10000);
        // what the preview page's button does through the bridge the page is given
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class)
                .call(page.findViewById(R.id.web_view), "{\"method\":\"forecastWinnerById\",\"args\":[7005,304]}");
        TestServer.idleUntil(() -> server.data.getAsJsonArray("supports").size() == 1, 10000);
        assertEquals("304", server.find("supports", "uid", "1001").get("teamid").getAsString());
    }

    @Test
    public void supportingATeamSendsTheMatchsGameKey() throws Exception {
        // Keeps the server's own handler so the wrapper below can still store the support after
        // reading the parameter.
        StubServer.Handler support = server.handler("App_Event", "support");
        // A one-element array, so the lambda can hand the parameter back to the test.
        String[] gm = new String[1];
        server.on("App_Event", "support", call -> {
            gm[0] = call.param("gm");
            return support.handle(call);
        });
        View root = scheduleTab();
        lastShown(root, R.id.item_layout_go_live_detail).performClick();
        View page = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        TestServer.idleUntil(() -> lastShown(page, R.id.web_view) != null, 10000);
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class)
                .call(page.findViewById(R.id.web_view), "{\"method\":\"forecastWinnerById\",\"args\":[7005,304]}");
        TestServer.idleUntil(() -> gm[0] != null, 10000);
        // 7005 is a game of type 6, whose key is kog
        assertEquals("kog", gm[0]);
    }

    /** The row of a list that shows the text (the view a tap on that row lands on). */
    private static View row(View v, String text) {
        // A view whose parent is a RecyclerView is a row; the first such row showing the text in
        // depth-first order is returned, or null when none shows it.
        if (v.getParent() instanceof RecyclerView && FeaturedJobsTest.shows(v, text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pickingOneEventNarrowsTheSchedule() throws Exception {
        View root = scheduleTab();
        // Before the choice changes, teams from both events are listed.
        assertTrue(FeaturedJobsTest.shows(root, "红队"));
        root.findViewById(R.id.title_bar_image_right1).performClick();
        Activity pick = Robolectric.buildActivity(RaceSelectionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View list = pick.getWindow().getDecorView();
        // the user's games open with all their events ticked; untick one
        TestServer.idleUntil(() -> row(list, "2024 LPL 夏季赛") != null, 10000);
        // Taps the row to untick that event.
        row(list, "2024 LPL 夏季赛").performClick();
        // The title's right button confirms the choice; with an event still ticked, the picker
        // closes.
        pick.findViewById(R.id.right_title).performClick();
        assertTrue(pick.isFinishing());
        // The list reloads without the unticked event's teams.
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(root, "黄队") && !FeaturedJobsTest.shows(root, "红队"), 20000);
    }

    @Test
    public void anEventHeaderOpensTheTournamentWhichTheUserKeepsAsAFavourite() throws Exception {
        View root = scheduleTab();
        // The last event header in the list opens that event's tournament screen.
        lastShown(root, R.id.item_layout_event).performClick();
        Activity event = Robolectric.buildActivity(LiveEventDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(event.findViewById(R.id.actionbar_text_center), "2024 KPL 秋季赛"), 10000);
        // The right-hand image adds the tournament to the user's favourites on the server.
        event.findViewById(R.id.actionbar_image_right).performClick();
        TestServer.idleUntil(() -> server.find("favourites", "itemid", "902") != null, 10000);
        assertEquals("1001", server.find("favourites", "itemid", "902").get("uid").getAsString());
    }

    @Test
    public void aTournamentThatFailedToLoadLoadsWhenItsTitleIsTapped() throws Exception {
        String api = AppGlobals.apiBaseUrl;
        // Port 9 on the local host, where nothing answers, so the first load fails.
        AppGlobals.apiBaseUrl = "http://127.0.0.1:9/api.php?"; // no network
        Intent intent = new Intent(app, LiveEventDetailActivity.class).putExtra(LiveEventDetailActivity.EXTRA_EID, 902);
        TextView title = Robolectric.buildActivity(LiveEventDetailActivity.class, intent).setup().get().findViewById(R.id.actionbar_text_center);
        // The failed load leaves a retry text in the title.
        TestServer.idleUntil(() -> title.getText().toString().contains("重试"), 10000);
        // The real address is restored before the tap, so the retry reaches the server.
        AppGlobals.apiBaseUrl = api;
        title.performClick();
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(title, "2024 KPL 秋季赛"), 10000);
    }

    /** The knockout page's web view, once it is built. */
    private static WebView knockout(LiveEventDetailActivity event) {
        // Returns the web view of the pager fragment with index 2 once its view exists, and null
        // before that.
        for (Fragment f : event.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveEventDetailPagerFragment && f.getArguments().getInt("index") == 2 && f.getView() != null) {
                return f.getView().findViewById(R.id.web_view);
            }
        }
        return null;
    }

    @Test
    public void aKnockoutLinkToAMatchWithAQueryLeavesTheTournamentOpen() throws Exception {
        Intent intent = new Intent(app, LiveEventDetailActivity.class).putExtra(LiveEventDetailActivity.EXTRA_EID, 902);
        LiveEventDetailActivity event = Robolectric.buildActivity(LiveEventDetailActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> knockout(event) != null, 10000);
        // the schedule page's list comes in too, so that no answer lands after the test
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(event.getWindow().getDecorView(), "黄队"), 10000);
        WebView web = knockout(event);
        // A link to a match that carries a query is handled by the client (true) and must not
        // close the tournament screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.matchhub.example/schedule/7005.html?eid=902"));
        assertTrue(!event.isFinishing());
    }

    @Test
    public void aFinishedGameOpensItsPostMatchStatsPage() throws Exception {
        // Opens match 7004 on tab 0.
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("tabIndex", 0).putExtra("scheduleId", 7004);
        View page = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get().getWindow().getDecorView();
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(page, "查看详细数据"), 10000);
        lastShown(page, R.id.live_detail_match_data_detail_button).performClick();
        Activity after = Robolectric.buildActivity(DetailMatchAfterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The stats screen's page is fetched over HTTP from its last loaded URL and checked for a
        // game's time.
        String url = shadowOf((WebView) after.findViewById(R.id.match_after_wv)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("第1局 31:05"));
        }
    }

    @Test
    public void aMatchLinkWithoutItsGameLeavesThePostMatchPageOpen() {
        // Opens the stats screen on its base URL, with no game.
        Intent intent = new Intent(app, DetailMatchAfterActivity.class).putExtra("webUrl", AppGlobals.statsUrl);
        Activity after = Robolectric.buildActivity(DetailMatchAfterActivity.class, intent).setup().get();
        WebView web = after.findViewById(R.id.match_after_wv);
        // A match link with no game in it must leave this screen open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alink://match/7004");
        assertTrue(!after.isFinishing());
    }

    /** The page a web view of the detail loaded (the system view inside the X5 one), as the server serves it. */
    private static String page(View web) throws Exception {
        // Reads the web view's URL and fetches that page from the server.
        try (InputStream in = new URL(((WebView) web).getUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private View detail(int scheduleId, int tabIndex) {
        // Builds the match screen straight from an Intent with the schedule id and tab index,
        // bypassing the list.
        Intent intent = new Intent(app, ScheduleActivity.class).putExtra("tabIndex", tabIndex).putExtra("scheduleId", scheduleId);
        return Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void aFinishedGameWithStatsShowsItsVideoAndItsRealTimeDataTab() throws Exception {
        // the data tab (tabIndex 2) of a match whose games have stats is its real-time data page
        View page = detail(7004, 2);
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(page, "本周五佳操作集锦"), 10000);
        assertTrue(FeaturedJobsTest.shows(page.findViewById(R.id.live_detail_tablayout), "实时数据"));
        TestServer.idleUntil(() -> lastShown(page, R.id.webView) != null, 10000);
        // The page is checked for the call that hands live data to the app.
        assertTrue(page(lastShown(page, R.id.webView)).contains("JsUtils.showScheduleLiveDetail"));
        // what the page hands on shows in the chat room's score panel
        JsUtils.showScheduleLiveDetail(null, "{liveTime:'31:05',economicProportion:'55%',teamList:["
                + "{teamScore:'12',teamgoodAndBad:'+2.1k',teamKill:[]},{teamScore:'8',teamgoodAndBad:'',teamKill:[]}]}");
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(page, "31:05"), 10000);
    }

    @Test
    public void aFinishedCsgoMatchListsItsRoundsByNumber() throws Exception {
        // a CS:GO map whose stats carry how each round was won: three rounds in two halves
        server.data.getAsJsonArray("matches").add(JsonParser.parseString("{scheduleid:7010,eid:901,gametype:4,oneseedid:301,twoseedid:302,starttime:1719700000,status:3,bonum:1,oneScore:1,twoScore:0,hasvideo:0}"));
        server.data.getAsJsonArray("matchStats").add(JsonParser.parseString("{matchid:70101,matchorder:1,winner:301,mapid:'de_dust2',onescore:16,twoscore:14,"
                + "halfscores:[[{faction:'CT',score:9},{faction:'T',score:6}],[{faction:'T',score:7},{faction:'CT',score:8}]],"
                + "roundwinreason:[[{winner:1,reason:'bomb_defused'},{winner:2,reason:'t_win'}],[{winner:1,reason:'ct_win'}]]}"));
        // the app's start loads the games, by which the detail knows the match is CS:GO
        scheduleTab();
        View page = detail(7010, 0);
        // the map's name is shown as its rounds are listed
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(page, "de_dust2"), 10000);
        ViewGroup rounds = page.findViewById(R.id.live_detail_match_data_csgo_list);
        // The round lists hold two entries in the first half and one in the second, giving three
        // rows.
        assertEquals(3, rounds.getChildCount());
        // The last row's number is 3, so rounds are numbered straight through both halves.
        assertEquals("3", ((TextView) lastShown(rounds, R.id.match_data_csgo_list_item_num)).getText().toString());
    }

    @Test
    public void aBattleRoyaleMatchOpensItsEntrantsBeforeAndItsSummaryPageAfter() throws Exception {
        // Match 7008 shows its entrants before play, and match 7009 shows a summary page
        // afterwards.
        View before = detail(7008, 0);
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(before, "参赛队伍") && FeaturedJobsTest.shows(before, "绿队"), 10000);
        View after = detail(7009, 0);
        TestServer.idleUntil(() -> lastShown(after, R.id.web_view) != null, 10000);
        assertTrue(page(lastShown(after, R.id.web_view)).contains("function hasNoEventGuess()"));
    }

    @Test
    public void noEventPickedIsRefusedAndAnEventWithoutMatchesShowsAnEmptySchedule() throws Exception {
        View root = scheduleTab();
        root.findViewById(R.id.title_bar_image_right1).performClick();
        Activity pick = Robolectric.buildActivity(RaceSelectionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View list = pick.getWindow().getDecorView();
        TestServer.idleUntil(() -> row(list, "2024 KPL 秋季赛") != null, 10000);
        row(list, "2024 LPL 夏季赛").performClick();
        // With both events unticked, nothing is chosen.
        row(list, "2024 KPL 秋季赛").performClick();
        pick.findViewById(R.id.right_title).performClick();
        // Confirming with no event picked is refused, and the picker stays open.
        assertTrue(!pick.isFinishing());
        // Tapping the game's row shows its events, which load from the server.
        row(list, "Dota2").performClick();
        TestServer.idleUntil(() -> row(list, "2024 Dota2 Major") != null, 10000);
        row(list, "2024 Dota2 Major").performClick();
        pick.findViewById(R.id.right_title).performClick();
        // The only event picked has no matches, so the schedule shows its empty message.
        TestServer.idleUntil(() -> FeaturedJobsTest.shows(root, "所选赛事暂无比赛"), 20000);
    }

    @Test
    public void aTeamPageTurnedSidewaysStillSwitchesItsTabs() throws Exception {
        RunApp.signIn(server, "1001");
        // Launches signed in, and index 1 is the main screen, which serves as the caller.
        Activity from = RunApp.fromLauncher(5000).get(1);
        // a team logo in the match detail opens its page this way
        DetailActivity.launch(from, 301, "2", "2", "0", "schedule");
        ActivityController<DetailActivity> team = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Two tabs mean the team page has built its pager.
        TestServer.idleUntil(() -> ((TabLayout) team.get().findViewById(R.id.detail_tab)).getTabCount() == 2, 10000);
        // turning the phone builds the page again over the pages the system kept
        team.recreate();
        TabLayout tabs = team.get().findViewById(R.id.detail_tab);
        // After recreating, the tab count must again be 2 and not grow from the fragments the
        // system kept.
        TestServer.idleUntil(() -> tabs.getTabCount() == 2, 10000);
        tabs.getTabAt(1).select();
        // Selecting tab 1 must move the pager to page 1.
        assertEquals(1, ((ViewPager) team.get().findViewById(R.id.detail_viewpager)).getCurrentItem());
    }

    @Test
    public void theDateBarShowsBothArrows() {
        // Built with no attributes; the arrows are set by setDataSelector.
        MainLiveDateSelector bar = new MainLiveDateSelector(Robolectric.buildActivity(Activity.class).setup().get(), null);
        bar.setDataSelector();
        // Both children, the two arrows, must have a drawable.
        assertNotNull(((ImageView) bar.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) bar.getChildAt(1)).getDrawable());
    }

    @Test
    public void aReminderWhoseAlarmWasLostIsSetAgainWhenTheAppStarts() throws Exception {
        View root = scheduleTab();
        lastShown(root, R.id.main_live_list_item_reminder_button_text).performClick();
        // The reminder is stored locally before its alarm is cancelled.
        TestServer.idleUntil(() -> ScheduleDao.getInstance().queryById(7005) != null, 10000);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // the phone restarts: the alarms the app set are gone, the reminder it keeps is not
        am.cancel(shadowOf(am).peekNextScheduledAlarm().operation);
        // No alarm is left scheduled at this point.
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        // Starting the app again must set the alarm again from the stored reminder.
        RunApp.fromLauncher(5000);
        // The new alarm's Intent carries the reminder item, and it is for match 7005.
        assertEquals(7005, ((MainLiveModel.LiveModelItem) shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent()
                .getSerializableExtra(AlarmReceiver.KEY_ADD_ITEM_ALARM)).getScheduleId());
    }
}
