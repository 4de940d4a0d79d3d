/*
 * Drives the app's community screens end to end under Robolectric, with each test starting a fresh
 * StubServer whose JSON collections and list of received call names the assertions read back. Each
 * hop is built from the intent the app itself starts, taken with next(), started() or a shadow's
 * started-for-result intent, so the test follows the path a user's tap would take. Waits go
 * through TestServer.idleUntil, which repeats a condition until it holds or the time runs out.
 * Views are found by their shown text and then by walking up to a row or clickable ancestor.
 * Sign-in state lives in AppGlobals and GlobalKvStore, set by login() or RunApp, and tearDown puts
 * it and two static caches back so tests do not depend on each other's order.
 */
package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.activity.AppealActivity;
import com.beltevio.wp.activity.BBSAllMemberActivity;
import com.beltevio.wp.activity.BBSArticalCommentActivity;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.BBSGroupDetailActivity;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.activity.BBSVoteActivity;
import com.beltevio.wp.activity.BlacklistManagementActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.GifEmojiListActivity;
import com.beltevio.wp.activity.LableListActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.activity.PublishSelectGroupActivity;
import com.beltevio.wp.activity.SendVideoActivity;
import com.beltevio.wp.activity.UserMyMessageActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ArticleOptionDialog;
import com.beltevio.wp.dialog.ConfirmDialog;
import com.beltevio.wp.dialog.UserTestFailedDialog;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.dialog.UserTestSucceedDialog;
import com.beltevio.wp.fragment.DataPages;
import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.HotLableModel;
import com.beltevio.wp.module.articlesearch.ArticleSearchActivity;
import com.beltevio.wp.module.lablesearch.SearchContract;
import com.beltevio.wp.module.lablesearch.lableSearchActivity;
import com.beltevio.wp.module.publishlablesearch.PublishSearchLableActivity;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ActivityRouter;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.beltevio.wp.view.wheelpicker.WheelPicker;
import com.beltevio.wp.view.xrecycler.XRecyclerView;
import com.beltevio.wp.view.wppopupwindow.PublishDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

/** The community tab's jobs, each started where the user starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * The server for the current test: replaced in every setUp and stopped in tearDown. Its data
     * holds the JSON collections (users, articles, groups, tags and so on) and its calls list
     * records each call name received, both read by the assertions.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the first screen created in a test can already
        // reach it.
        server = TestServer.start();
        // the launch stores the screen size the feed's image adapters read
        GlobalKvStore.getInstance().setDisplay(AppGlobals.screenWidth + "x" + AppGlobals.screenHeight);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // These four writes undo what login() sets, in the signed-out form: uid 0, an empty token,
        // and "-1" stored for both the saved uid and the test status.
        AppGlobals.uid = 0;
        AppGlobals.token = "";
        GlobalKvStore.getInstance().saveUid("-1");
        GlobalKvStore.getInstance().setTestStatus("-1");
        // Put back to false so that a flag set by one test's app start does not carry over into
        // the next test.
        BelteVioApp.setSplashShown(false);
        // the double-tap guard keeps its times across tests, whose clocks start again
        Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
        // The field is private and static, so it is made accessible and read with a null receiver.
        // Clearing it keeps a tap time stored by an earlier test from counting as a double tap in
        // this one.
        clicks.setAccessible(true);
        ((SparseArray<?>) clicks.get(null)).clear();
        // leave no default EventBus behind for the next test's app start
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static default set to null, the next EventBus.getDefault() builds a new bus, so
        // subscribers registered by this test's activities are dropped along with the old one.
        bus.set(null, null);
    }

    /**
     * Signs a user in the way the app reads it: the uid and a token of "tk" plus the uid go into
     * AppGlobals (1001 gives "tk1001"), and the same uid as text goes into GlobalKvStore. The
     * passed argument is stored as the entrance-test status. Most tests pass "1"; the quiz test
     * passes "0" so that publishing asks for the test first.
     */
    private static void login(int uid, String passed) {
        AppGlobals.uid = uid;
        AppGlobals.token = "tk" + uid;
        GlobalKvStore.getInstance().saveUid(String.valueOf(uid));
        GlobalKvStore.getInstance().setTestStatus(passed);
    }

    private static void waitFor(Activity a, String text) {
        // Polls for up to 15 seconds until some view under the window's decor shows the text. This
        // both gives the server's answers time to arrive and fails the test when a screen never
        // shows what it should.
        TestServer.idleUntil(() -> TestServer.shown(a.getWindow().getDecorView(), text) != null, 15000);
    }

    /** The intent the app builds to open a screen, from a plain host activity. */
    private static Intent started(Consumer<Activity> open) {
        // A bare FragmentActivity is enough for launcher helpers that only need an Activity. Its
        // own shadow records the start, so the result is null if open starts nothing.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        open.accept(host);
        // getNextStartedActivity removes the intent from the host's queue, and each call of
        // started() builds its own host, so two calls never share an intent.
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    private MainActivity communityTab() {
        // setup() takes the activity through create, start, resume and visible, so the bottom bar
        // exists before a tab is picked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // Tab index 3 is the community tab. Selecting it starts the feed's first load, which each
        // caller then waits for by text.
        return main;
    }

    @Test
    public void theCommunityTabShowsTheHottestPostsWithTheTopTags() {
        MainActivity main = communityTab();
        // This text belongs to a post row (the like test below reaches article 8103's buttons from
        // it), so seeing it means the first feed page has been drawn. The top-tag name is checked
        // only after that.
        waitFor(main, "友善交流，理性讨论");
        assertNotNull(TestServer.shown(main.getWindow().getDecorView(), "英雄联盟"));
        // Checks that the screen's data came to it through the server's clubIndex call.
        assertTrue(server.calls.contains("App_Club.clubIndex"));
    }

    @Test
    public void theEntranceTestFromThePublishButtonFailsWrongAnswersAndPassesOnRetry() {
        // With status "0", tapping publish opens the quiz invitation. With "1", as in the next
        // test, it opens the publish menu.
        login(1002, "0");
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        main.findViewById(R.id.fl_publish).performClick();
        // The invitation is a dialog fragment. tap() waits for it and presses its positive button,
        // which starts the quiz page.
        tap(main, UserTestInviteDialog.class, R.id.positive);
        // next() takes the intent the invitation started from the application's queue.
        WebActivity quiz = Robolectric.buildActivity(WebActivity.class, next()).setup().get();
        // The first answer set is graded as failing. The failure dialog's positive button keeps
        // the quiz open for a second try, which is then answered with the passing set.
        answer(quiz, "0,1,0");
        tap(quiz, UserTestFailedDialog.class, R.id.positive);
        answer(quiz, "1,0,1");
        tap(quiz, UserTestSucceedDialog.class, R.id.positive);
        // A pass finishes the quiz screen, and both the server's user record and the local status
        // must switch to passed.
        assertTrue(quiz.isFinishing());
        assertEquals(1, server.find("users", "uid", "1002").get("isPassTest").getAsInt());
        assertEquals("1", GlobalKvStore.getInstance().getTestStatus());
    }

    /** The quiz page's answers, handed to the app through its window.JsUtils bridge. */
    private static void answer(WebActivity quiz, String answers) {
        WebView page = quiz.findViewById(R.id.web_activity_webview);
        // The test does not load the page. Instead it calls the chrome client's onJsPrompt with
        // the JSON message the page would send: a method name and an args array holding the
        // comma-separated answers. The JsPromptResult is given a listener that ignores confirm and
        // cancel.
        Shadows.shadowOf(page).getWebChromeClient().onJsPrompt(page, "", "{\"method\":\"onClubTest\",\"args\":[\"" + answers + "\"]}", "", new JsPromptResult(r -> { }));
    }

    /** Waits for a dialog fragment of the type and taps its view. */
    private static void tap(FragmentActivity a, Class<?> type, int id) {
        // Waits up to 10 seconds because a dialog fragment is added by a transaction that runs
        // later on the main looper, not during the click that asks for it.
        TestServer.idleUntil(() -> shown(a.getSupportFragmentManager(), type) != null, 10000);
        // Looks the fragment up again instead of keeping the one the wait found. getView needs the
        // fragment to have created its view, which the wait does not check.
        shown(a.getSupportFragmentManager(), type).getView().findViewById(id).performClick();
    }

    /**
     * Depth-first search for the first fragment of the type: each fragment is checked, then its
     * children, before the next sibling. It returns null when nothing matches, which is what tap's
     * wait polls on.
     */
    static Fragment shown(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // A match stops the search at that fragment, so a fragment of the type nested inside a
            // matching one is never returned.
            Fragment found = type.isInstance(f) ? f : shown(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPostPublishedFromTheCommunityTabIntoAGroupShowsInTheLatestFeed() {
        // User 1001 has passed the test, so the publish button opens the publish menu directly.
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        main.findViewById(R.id.fl_publish).performClick();
        // fl_post in the publish menu starts the post editor for a result. That is why its intent
        // is read with getNextStartedActivityForResult and later answered with receiveResult.
        tap(main, PublishDialog.class, R.id.fl_post);
        Intent ask = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class, ask).setup().get();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("第一次发帖");
        publish.findViewById(R.id.tv_publish_group).performClick();
        PublishSelectGroupActivity picker = Robolectric.buildActivity(PublishSelectGroupActivity.class, next()).setup().get();
        waitFor(picker, "上分互助");
        // Clicking this category tab loads that category's groups, among which the group row then
        // appears.
        TestServer.shown(picker.getWindow().getDecorView(), "赛事(1)").performClick();
        waitFor(picker, "LPL讨论组");
        // row() climbs from the group name to the nearest ancestor holding rl_groups_group and
        // clicks it, choosing the group.
        row(picker, "LPL讨论组", R.id.rl_groups_group).performClick(); // a group the user has not joined
        // Confirms the choice in the picker, which passes the group back to the open editor.
        picker.findViewById(R.id.action_text_right).performClick();
        // Sends the post. The editor finishes only after the server accepts it, hence the wait on
        // isFinishing.
        publish.findViewById(R.id.action_text_right).performClick();
        TestServer.idleUntil(publish::isFinishing, 15000);
        // Delivers RESULT_OK for the request the community tab made when it opened the editor.
        // This is what makes the feed reload, so the new post's text can appear.
        Shadows.shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(main, "第一次发帖");
        // The stored article must carry the chosen group's id, 701, the same group the join and
        // leave tests open by id.
        assertEquals(701, server.find("articles", "content", "第一次发帖").get("groupid").getAsInt());
    }

    @Test
    public void aHotTagInTheFeedOpensItsTagPageWhoseChildTagListFollowsATag() {
        // The follow is later expected under this uid, in tag 612's followers list.
        login(1004, "1");
        MainActivity main = communityTab();
        waitFor(main, "王者荣耀");
        View tag = TestServer.shown(main.getWindow().getDecorView(), "英雄联盟");
        // The tag name sits in a view without its own listener, so the loop climbs to the first
        // ancestor that has one: the clickable tag item.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, next()).setup().get();
        waitFor(page, "新赛季上分心得");
        waitFor(page, "精彩操作");
        // tv_lable_num on the tag page opens the list of that tag's child tags.
        page.findViewById(R.id.tv_lable_num).performClick();
        LableListActivity tags = Robolectric.buildActivity(LableListActivity.class, next()).setup().get();
        waitFor(tags, "精彩操作");
        waitFor(tags, "英雄联盟.话题");
        // tv_lable_diss is the follow button in the row that shows the child tag's name. The test
        // ends once 1004 appears in tag 612's followers on the server.
        row(tags, "精彩操作", R.id.tv_lable_diss).performClick();
        TestServer.idleUntil(() -> server.find("tags", "id", "612").getAsJsonArray("followers").toString().contains("1004"), 10000);
    }

    @Test
    public void theGifBoardOpensFromTheCommunityHeaderOnItsGifPage() {
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        // tv_square_find_gif in the community header opens the GIF board, whose post is then
        // awaited on its first page.
        main.findViewById(R.id.tv_square_find_gif).performClick();
        GifEmojiListActivity board = Robolectric.buildActivity(GifEmojiListActivity.class, next()).setup().get();
        waitFor(board, "手速拉满的五杀");
    }

    /**
     * Joins the text of every TextView under v, depth-first, each followed by "|"; for example, a
     * layout holding TextViews "a" and "b" gives "a|b|". Tests use it for substring checks on
     * toasts and dialog lists, which are not in an activity window that TestServer.shown searches.
     */
    static String texts(View v) {
        String r = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // The loop runs only while v is a ViewGroup, so a plain TextView adds its own text and
        // stops there.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) r += texts(((ViewGroup) v).getChildAt(i));
        return r;
    }

    /**
     * Reads the application's shadow, which records starts made from any activity, unlike
     * started(), which reads one host. Each call takes one intent off that queue, so it must be
     * called once for each expected start and in the same order.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Finds the view showing the text, then climbs parent by parent until an ancestor contains the
     * id, and returns the view with that id. Stopping at the first such ancestor keeps the result
     * inside the same list row as the text rather than another row's copy. The climb assumes some
     * ancestor holds the id.
     */
    private static View row(Activity a, String text, int id) {
        View v = TestServer.shown(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static View popup(int id) {
        // Popups are reached through the application shadow's latest popup window, so only the
        // most recently shown popup can be found this way.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPostIsReportedFromItsMenuInTheFeed() {
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "今晚的比赛谁能赢");
        // tv_dislike in the row of post 8101 opens that post's menu dialog.
        row(main, "今晚的比赛谁能赢", R.id.tv_dislike).performClick();
        // tv_select3 in the menu leads to a list dialog, whose first item is then clicked through
        // performItemClick at position 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select3).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_list)).performItemClick(null, 0, 0);
        // The report counts as held once the server's reports array contains the text "8101".
        TestServer.idleUntil(() -> server.data.getAsJsonArray("reports").toString().contains("8101"), 10000);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aVipUserBlocksAnAuthorOnTheirPageAndTheirPostsLeaveTheFeed() throws Exception {
        // Unlike login(), this signs the user in through RunApp against the server and then starts
        // the app from its launcher, so the whole start-up path runs. fromLauncher returns the
        // activities it opened; the last one is the main screen.
        RunApp.signIn(server, "1002");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        List<Activity> opened = RunApp.fromLauncher(3000);
        MainActivity main = (MainActivity) opened.get(opened.size() - 1);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        waitFor(main, "新赛季上分心得");
        // layout_top is the author header of the post row, and clicking it opens the author's
        // page.
        row(main, "新赛季上分心得", R.id.layout_top).performClick();
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class, next()).setup().get();
        // The member icon opens a popup. For this user it offers the action whose view is
        // textckxq, which blocks the author.
        page.findViewById(R.id.other_main_page_image_member).performClick();
        popup(R.id.textckxq).performClick();
        // The first wait checks the server's blocked list for 1002 gains 1003. The second checks
        // that the feed already on screen drops the post without being reopened.
        TestServer.idleUntil(() -> server.find("users", "uid", "1002").getAsJsonArray("blocked").toString().contains("1003"), 10000);
        TestServer.idleUntil(() -> TestServer.shown(main.getWindow().getDecorView(), "新赛季上分心得") == null, 10000);
        // A new main screen loads the feed from scratch, checking the block also holds on a fresh
        // load.
        MainActivity again = communityTab();
        waitFor(again, "友善交流，理性讨论");
        assertNull(TestServer.shown(again.getWindow().getDecorView(), "新赛季上分心得"));
    }

    @Test
    public void theBlacklistFromTheMeTabLetsABlockedUserOut() {
        login(1001, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // The me tab's views are created when the tab is shown, so this polls for up to 5 seconds
        // until the blacklist item exists.
        TestServer.idleUntil(() -> main.findViewById(R.id.user_item_blacklist) != null, 5000);
        main.findViewById(R.id.user_item_blacklist).performClick();
        BlacklistManagementActivity list = Robolectric.buildActivity(BlacklistManagementActivity.class, next()).setup().get();
        waitFor(list, "路人甲");
        // Clicks the unblock button of the first row. The server's blocked list for 1001 must then
        // end up empty.
        list.findViewById(R.id.btn_adapter_blacklistmanagement).performClick();
        TestServer.idleUntil(() -> server.find("users", "uid", "1001").getAsJsonArray("blocked").size() == 0, 10000);
    }

    @Test
    public void blockingIsOfferedOnlyToVipUsersAndAnEmptyBlacklistSaysSo() {
        login(1003, "1");
        // User 1003 opens 1002's page. Here the member icon's popup carries the members-only title
        // instead of the block action, as the text check shows.
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                started(a -> ActivityLauncher.startOtherMainPage(a, 1002, "community"))).setup().get();
        page.findViewById(R.id.other_main_page_image_member).performClick();
        assertEquals("该功能需要开通会员", ((TextView) popup(R.id.tetle)).getText().toString());
        // Built without an intent. 1003's blocked list on the server is empty, so the screen must
        // show its empty view.
        BlacklistManagementActivity list = Robolectric.buildActivity(BlacklistManagementActivity.class).setup().get();
        TestServer.idleUntil(() -> list.findViewById(R.id.tv_blacklist_empty).isShown(), 10000);
        assertEquals("[]", server.find("users", "uid", "1003").getAsJsonArray("blocked").toString());
    }

    @Test
    public void aUsersPageShowsTheirGifPostsInItsOperationTab() {
        // No user is signed in, and the page must still load the other user's GIF post in its tab.
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                started(a -> ActivityLauncher.startOtherMainPage(a, 1002, "community"))).setup().get();
        waitFor(page, "手速拉满的五杀");
    }

    @Test
    public void theFansListFromAnotherUsersPageListsTheirFans() throws Exception {
        login(1001, "1");
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                started(a -> ActivityLauncher.startOtherMainPage(a, 1002, "community"))).setup().get();
        // user_fabulous_layout opens the fans list as a web page. The test reads the URL the
        // WebView last loaded and checks that the text DataPages.page gives for it holds a link to
        // user 1001 with that user's name.
        page.findViewById(R.id.user_fabulous_layout).performClick();
        WpWebViewActivity fans = Robolectric.buildActivity(WpWebViewActivity.class, next()).setup().get();
        String url = Shadows.shadowOf((WebView) fans.findViewById(R.id.wp_webview)).getLastLoadedUrl();
        assertTrue(DataPages.page(url).contains("alink://user?uid=1001\">测试玩家"));
    }

    @Test
    public void aLinkNotStartingWithHttpIsNotTakenAndAFailedAnalysisLeavesNoLink() {
        login(1001, "1");
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
                started(a -> BBSPublishActivity.startFromContext(a, 0, "community"))).setup().get();
        // iv_select_url opens the link screen for a result.
        publish.findViewById(R.id.iv_select_url).performClick();
        Intent ask = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        SendVideoActivity link = Robolectric.buildActivity(SendVideoActivity.class, ask).setup().get();
        ((EditText) link.findViewById(R.id.bbs_send_videourl)).setText("video.example/v/1");
        // The typed link has no http scheme, so confirming is refused and the link screen stays
        // open.
        link.findViewById(R.id.action_text_right).performClick();
        assertFalse(link.isFinishing());
        // A result is delivered by hand with an ftp link, as if the link screen had returned one,
        // to reach the editor's own handling of it.
        Shadows.shadowOf(publish).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("url", "ftp://video.example"));
        // The wait needs both that the urlAnalysis call reached the server and that the link
        // preview is hidden, so a failed analysis leaves nothing in the post.
        TestServer.idleUntil(() -> server.calls.contains("App_Video.urlAnalysis") && !publish.findViewById(R.id.rl_publish_url).isShown(), 10000);
    }

    @Test
    public void aVoteAndALinkAddedOnThePublishScreenAreHeldWithThePost() {
        login(1001, "1");
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
                started(a -> BBSPublishActivity.startFromContext(a, 0, "community"))).setup().get();
        publish.findViewById(R.id.iv_select_vote).performClick();
        Intent ask = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        BBSVoteActivity vote = Robolectric.buildActivity(BBSVoteActivity.class, ask).setup().get();
        ((EditText) vote.findViewById(R.id.bbs_publish_title)).setText("谁会夺冠");
        ((EditText) vote.findViewById(R.id.et_option_one)).setText("红队");
        ((EditText) vote.findViewById(R.id.et_option_two)).setText("蓝队");
        vote.findViewById(R.id.vote_text_right).performClick();
        // The vote screen's result intent is handed back with result code 120, while the link
        // result below uses Activity.RESULT_OK.
        Shadows.shadowOf(publish).receiveResult(ask, 120, Shadows.shadowOf(vote).getResultIntent());
        publish.findViewById(R.id.iv_select_url).performClick();
        ask = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        SendVideoActivity link = Robolectric.buildActivity(SendVideoActivity.class, ask).setup().get();
        ((EditText) link.findViewById(R.id.bbs_send_videourl)).setText("https://video.example/v/1");
        link.findViewById(R.id.action_text_right).performClick();
        Shadows.shadowOf(publish).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(link).getResultIntent());
        // Waits for the link preview's title to read video.example, which means the analysis
        // succeeded before the post is sent.
        TestServer.idleUntil(() -> "video.example".equals(((TextView) publish.findViewById(R.id.iv_publish_url_title)).getText().toString()), 10000);
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("来投票");
        publish.findViewById(R.id.action_text_right).performClick();
        TestServer.idleUntil(publish::isFinishing, 15000);
        // The regex over the articles JSON needs the link to appear before the vote title in that
        // text, showing both were stored with the post.
        assertTrue(server.data.getAsJsonArray("articles").toString().matches(".*video.example/v/1.*谁会夺冠.*"));
    }

    @Test
    public void theGroupPickerListsTheUsersGroupsFirstThenEachCategory() {
        login(1001, "1");
        // Built without an intent and with 1001 signed in. The user's groups show first, and a
        // category tab then loads that category's groups.
        PublishSelectGroupActivity picker = Robolectric.buildActivity(PublishSelectGroupActivity.class).setup().get();
        waitFor(picker, "上分互助");
        TestServer.shown(picker.getWindow().getDecorView(), "赛事(1)").performClick();
        waitFor(picker, "LPL讨论组");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aGroupOpenedFromAnAuthorsPostsIsJoinedAndItsMemberListShowsTheNewMember() {
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "今晚的比赛谁能赢");
        // Opens the author's page from the post header. That page lists the author's posts with
        // the group name shown after "#".
        row(main, "今晚的比赛谁能赢", R.id.layout_top).performClick();
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class, next()).setup().get();
        waitFor(page, "#LPL讨论组");
        TestServer.shown(page.getWindow().getDecorView(), "#LPL讨论组").performClick();
        BBSGroupDetailActivity group = Robolectric.buildActivity(BBSGroupDetailActivity.class, next()).setup().get();
        // "2成员" is the member count before joining. After the join from the bottom bar, the screen
        // must show 3.
        waitFor(group, "2成员");
        group.findViewById(R.id.group_detail_layout_bottom).performClick();
        waitFor(group, "3成员");
        // The member count in the header opens the full member list, where the joining user's name
        // must appear.
        group.findViewById(R.id.bbs_group_detail_header2_text_num).performClick();
        BBSAllMemberActivity members = Robolectric.buildActivity(BBSAllMemberActivity.class, next()).setup().get();
        waitFor(members, "测试玩家");
    }

    @Test
    public void aSignedOutJoinIsRefusedAndTheGroupKeepsItsMembers() {
        // No login here, so uid is 0 as left by tearDown or the app's start.
        BBSGroupDetailActivity group = Robolectric.buildActivity(BBSGroupDetailActivity.class,
                started(a -> ActivityRouter.startBBSGroupDetailActivityByGroupId(a, 701))).setup().get();
        waitFor(group, "2成员");
        group.findViewById(R.id.group_detail_layout_bottom).performClick();
        // A toast is not in an activity window, so its text is read through texts(). The wait ends
        // when the text contains the sign-in prompt.
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请先登录"), 10000);
        // The refused join must leave the server's group with its two members.
        assertEquals(2, server.find("groups", "groupid", "701").getAsJsonArray("members").size());
    }

    /** The app started by the moderator (an admin on the server), on the community tab. */
    private MainActivity moderator() throws Exception {
        // Same start-up path as the VIP block test: sign in through RunApp, start from the
        // launcher, take the last opened activity as the main screen, and show the community tab.
        RunApp.signIn(server, "1004");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        List<Activity> opened = RunApp.fromLauncher(3000);
        MainActivity main = (MainActivity) opened.get(opened.size() - 1);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        return main;
    }

    /** The option sheet a video detail opens from its player's share button once the video has loaded. */
    private static Dialog sheet(Activity detail) {
        // The share text appears only once the player has loaded, so each poll clicks it if
        // present and then checks whether the latest dialog is a showing ArticleOptionDialog.
        // Polling stops on the first check that finds the sheet up.
        TestServer.idleUntil(() -> {
            View share = TestServer.shown(detail.getWindow().getDecorView(), "分享");
            if (share != null) share.performClick();
            return ShadowDialog.getLatestDialog() instanceof ArticleOptionDialog && ShadowDialog.getLatestDialog().isShowing();
        }, 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aModeratorMovesAVideoPostUpAndRemovesItFromItsDetailMenu() throws Exception {
        MainActivity main = moderator();
        waitFor(main, "团战录像");
        View post = TestServer.shown(main.getWindow().getDecorView(), "团战录像");
        while (!(post.getParent() instanceof RecyclerView)) post = (View) post.getParent();
        // Climbing until the parent is the RecyclerView reaches the row item itself, whose click
        // opens the video detail.
        post.performClick();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, next()).setup().get();
        sheet(detail).findViewById(R.id.button25).performClick(); // option 9: the floor move, for moderators only
        ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog)).setSelectedItemPosition(35, false);
        // The wheel was set to position 35 without animation. Committing sends that value, which
        // the server must store as article 8106's heat.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_commit).performClick();
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8106").get("heat").getAsInt() == 35, 10000);
        // The sheet is opened again for a second action. button24 deletes the post, after which
        // the detail screen finishes and article 8106 is gone from the server.
        sheet(detail).findViewById(R.id.button24).performClick(); // option 8: delete
        TestServer.idleUntil(detail::isFinishing, 10000);
        assertNull(server.find("articles", "articleid", "8106"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aModeratorClearsAUsersPostsFromTheirPageAndTheyLeaveTheFeed() throws Exception {
        MainActivity main = moderator();
        waitFor(main, "新赛季上分心得");
        row(main, "新赛季上分心得", R.id.layout_top).performClick();
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class, next()).setup().get();
        // The more button opens a list dialog. Its item at position 5 removes the author's posts,
        // after which article 8102 is no longer on the server.
        page.findViewById(R.id.other_main_page_image_more).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_list)).performItemClick(null, 5, 5);
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8102") == null, 10000);
        MainActivity again = communityTab();
        waitFor(again, "友善交流，理性讨论");
        assertNull(TestServer.shown(again.getWindow().getDecorView(), "新赛季上分心得"));
    }

    /** The article page's comment menu, as the page opens it for comment 1 (by 1003) through its JsUtils bridge. */
    private static Dialog commentMenu() {
        // Opens article 8001 through the app's own launcher helper.
        BBSArticalDetailActivity detail = Robolectric.buildActivity(BBSArticalDetailActivity.class,
                started(a -> ActivityLauncher.startBBSArticalDetailActivity(a, 8001, 8, "test", null, null))).setup().get();
        WebView page = detail.findViewById(R.id.detail_web_view);
        // The dialog is read straight after the prompt call, with no wait, so this relies on the
        // bridge call showing the menu at once.
        Shadows.shadowOf(page).getWebChromeClient().onJsPrompt(page, "", "{\"method\":\"replyOperate\",\"args\":[8,1,1003,\"\",\"这波逆转太精彩了\",1,\"\",8001]}", "", new JsPromptResult(r -> { }));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aModeratorDeletesAnotherUsersCommentFromItsMenuOnTheArticlePage() throws Exception {
        // Only the sign-in as 1004 matters here; the returned main screen is not used.
        moderator();
        commentMenu().findViewById(R.id.text_delete).performClick();
        // The comment with cid 1 must disappear from the server.
        TestServer.idleUntil(() -> server.find("comments", "cid", "1") == null, 10000);
    }

    /** No caller builds the comment screen's intent; it reads the article id from "id". */
    @Test
    public void aCommentListThatCannotBeLoadedShowsTheErrorPageOverTheLoadingView() {
        login(1001, "1");
        // The server is stopped before the screen is built, so its first load cannot succeed.
        server.stop();
        BBSArticalCommentActivity comments = Robolectric.buildActivity(BBSArticalCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBSArticalCommentActivity.class).putExtra("id", 8001)).setup().get();
        ViewGroup base = comments.findViewById(R.id.activity_base_layout);
        // Passes when the base layout's last child is the main_container view and is shown. Its
        // position as the last child puts it above the loading view.
        TestServer.idleUntil(() -> base.getChildAt(base.getChildCount() - 1).getId() == R.id.main_container
                && base.getChildAt(base.getChildCount() - 1).isShown(), 10000);
    }

    @Test
    public void withoutModeratorRightsNoMenuOffersRemovingMovingOrClearing() {
        login(1001, "1");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started(a -> VideoDetailActivity
                .startVideoBySidSelfWithExp(a, "9001", "beltevio", 8106, "", "community", false, "", "find"))).setup().get();
        // The video detail opens for article 8106 with 1001 signed in. Neither button24 (delete)
        // nor button25 (move) may be shown on its sheet.
        Dialog options = sheet(detail);
        assertFalse(options.findViewById(R.id.button24).isShown() || options.findViewById(R.id.button25).isShown());
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                started(a -> ActivityLauncher.startOtherMainPage(a, 1002, "community"))).setup().get();
        page.findViewById(R.id.other_main_page_image_more).performClick();
        // The list behind another user's more button must lack the remove-all text, and the
        // comment menu must hide its delete entry.
        assertFalse(texts(ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_list)).contains("一键删除"));
        assertFalse(commentMenu().findViewById(R.id.text_delete).isShown());
    }

    @Test
    public void aMemberSeesTheGroupsPostsAndLeavesItFromItsMenu() {
        // User 1002 is a member of group 701; leaving is checked by that uid going from the
        // group's members.
        login(1002, "1");
        BBSGroupDetailActivity group = Robolectric.buildActivity(BBSGroupDetailActivity.class,
                started(a -> ActivityRouter.startBBSGroupDetailActivityByGroupId(a, 701))).setup().get();
        waitFor(group, "2成员");
        waitFor(group, "今晚的比赛谁能赢");
        // actionbar_image_right opens a PopupMenu. The test fires the menu's click listener with
        // the item directly, rather than tapping a view.
        group.findViewById(R.id.actionbar_image_right).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.bbs_artical_detail_menu_item_delete));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm dialog's positive button, the server's member list for group 701 must
        // drop 1002.
        TestServer.idleUntil(() -> !server.find("groups", "groupid", "701").getAsJsonArray("members").toString().contains("1002"), 10000);
    }

    @Test
    public void aGroupWithMoreMembersThanAvatarSlotsOpensWithItsPosts() {
        // The members array is taken from the server data and changed in place before any screen
        // loads it, so the group opens with the added members.
        JsonArray members = server.find("groups", "groupid", "701").getAsJsonArray("members");
        for (int uid = 2001; uid <= 2005; uid++) {
            // Each new user is a deep copy of 1003 given a new uid and authkey, so 1003's own
            // record is left as it was. Uids 2001 to 2005 add five members to the existing two,
            // giving the "7成员" awaited below.
            JsonObject user = server.find("users", "uid", "1003").deepCopy();
            user.addProperty("uid", uid);
            user.addProperty("authkey", "key" + uid);
            server.data.getAsJsonArray("users").add(user);
            members.add(uid);
        }
        BBSGroupDetailActivity group = Robolectric.buildActivity(BBSGroupDetailActivity.class,
                started(a -> ActivityRouter.startBBSGroupDetailActivityByGroupId(a, 701))).setup().get();
        waitFor(group, "7成员");
        waitFor(group, "今晚的比赛谁能赢");
    }

    @Test
    public void anAppealOpenedFromItsNotificationOnTheMeTabIsHeldByTheServer() {
        login(1003, "1");
        // Tab index 4 is the me tab, where the signed-in user's name is awaited.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        waitFor(main, "路人甲");
        // The message icon opens the notification list, in which the appeal link's row is found.
        main.findViewById(R.id.wp_user_message_icon).performClick();
        UserMyMessageActivity messages = Robolectric.buildActivity(UserMyMessageActivity.class, next()).setup().get();
        waitFor(messages, "点此申诉");
        // Clicks the notification container of the row that holds the appeal link, which opens the
        // appeal screen.
        row(messages, "点此申诉", R.id.user_mynotification_container).performClick();
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, next()).setup().get();
        ((EditText) appeal.findViewById(R.id.et_appeal_content)).setText("没有违规");
        appeal.findViewById(R.id.action_text_right).performClick();
        // The appeal counts as held once the appeals JSON contains "402" as a quoted value.
        TestServer.idleUntil(() -> server.data.getAsJsonArray("appeals").toString().contains("\"402\""), 10000);
    }

    /** Taps the clickable view that holds the shown text. */
    private static void click(Activity a, String text) {
        View v = TestServer.shown(a.getWindow().getDecorView(), text);
        // The loop stops at the first view, starting with the found view itself, that has a click
        // listener. As with row(), it assumes such an ancestor exists.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPostLikedInTheFeedIsCountedByTheServerAndAFinishedShareIsCounted() {
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        // The like button in post 8103's row. The server's supportnum must reach 21.
        row(main, "友善交流，理性讨论", R.id.ll_thumb_up).performClick();
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8103").get("supportnum").getAsInt() == 21, 10000);
        // The share count is read from the row before sharing, so the check does not depend on its
        // starting value.
        int before = Integer.parseInt(((TextView) row(main, "友善交流，理性讨论", R.id.share_num)).getText().toString());
        row(main, "友善交流，理性讨论", R.id.video_item_share).performClick();
        // share_wx in the share dialog completes the share here. Both the row and the server must
        // then show one more; a count of 4, say, must become 5.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        TestServer.idleUntil(() -> String.valueOf(before + 1).equals(((TextView) row(main, "友善交流，理性讨论", R.id.share_num)).getText().toString()), 10000);
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8103").get("sharenum").getAsInt() == before + 1, 10000);
    }

    @Test
    public void aPostLikedOnATagPageIsHeldByTheServerShownLikedOnReopeningAndUndone() {
        login(1004, "1");
        MainActivity main = communityTab();
        waitFor(main, "王者荣耀");
        click(main, "英雄联盟");
        // The tag page intent is kept so that a second page can be built from it later, to see
        // what a reopened page shows.
        Intent tagPage = next();
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, tagPage).setup().get();
        waitFor(page, "新赛季上分心得");
        row(page, "新赛季上分心得", R.id.ll_thumb_up).performClick();
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8102").getAsJsonArray("supporters").toString().contains("1004"), 10000);
        // A new DetailActivity built from the same intent loads the page again from the server, so
        // the liked state shown must come from there.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, tagPage).setup().get();
        waitFor(again, "新赛季上分心得");
        TextView count = (TextView) row(again, "新赛季上分心得", R.id.thumb_up_num);
        // After the like, the count shows 9 in the liked colour. Tapping again must bring the
        // server's supportnum down to 8 and take 1004 out of the supporters.
        assertEquals("9", count.getText().toString());
        assertEquals(Color.parseColor("#FA4531"), count.getCurrentTextColor());
        row(again, "新赛季上分心得", R.id.ll_thumb_up).performClick();
        TestServer.idleUntil(() -> server.find("articles", "articleid", "8102").get("supportnum").getAsInt() == 8, 10000);
        assertFalse(server.find("articles", "articleid", "8102").getAsJsonArray("supporters").toString().contains("1004"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aOnePicturePostShowsItsPictureAndAVideoPostWithALinkShowsInTheFeedAndOnItsTagPage() {
        // Article 8106 is changed in the server data before the feed loads. It gets tag 601 and an
        // outlink object, so it must also appear on the tag page opened below.
        JsonObject video = server.find("articles", "articleid", "8106");
        video.add("tagIds", JsonParser.parseString("[601]"));
        video.add("outlink", JsonParser.parseString("{\"artLink\":\"https://video.example/v/1\",\"artTitle\":\"video.example\",\"artIcon\":\"\"}"));
        MainActivity main = communityTab();
        waitFor(main, "团战录像");
        // The single picture of article 8102 must be shown, both in the feed and on the tag page.
        assertTrue(row(main, "新赛季上分心得", R.id.iv_image).isShown());
        click(main, "英雄联盟");
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, next()).setup().get();
        waitFor(page, "团战录像");
        assertTrue(row(page, "新赛季上分心得", R.id.iv_image).isShown());
    }

    @Test
    public void theHotOrderPickedOnATagPageIsTheOneItsButtonNames() {
        MainActivity main = communityTab();
        waitFor(main, "王者荣耀");
        click(main, "英雄联盟");
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, next()).setup().get();
        waitFor(page, "新赛季上分心得");
        // tv_filter opens the order dialog. Its tv_select2 option is then picked, and the button
        // must read that order's label.
        page.findViewById(R.id.tv_filter).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // lets the button's double-tap guard take taps again
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select2).performClick();
        assertEquals("最热", ((TextView) page.findViewById(R.id.tv_filter)).getText().toString().trim());
    }

    /**
     * Creates a temporary file with the given suffix holding eight fixed bytes and returns its
     * path. Picker results use it: as a path for pictures, as a file Uri for videos.
     */
    private static String file(String suffix) throws Exception {
        File f = File.createTempFile("pick", suffix);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return f.getPath();
    }

    @Test
    public void aPostWithAPictureAndATagFoundBySearchReachesTheServer() throws Exception {
        login(1001, "1");
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
                started(a -> BBSPublishActivity.startFromContext(a, 2, "community"))).setup().get();
        publish.findViewById(R.id.iv_select_img).performClick();
        Intent ask = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picture picker is skipped: its result is delivered directly, with the select_result
        // list holding one file path.
        Shadows.shadowOf(publish).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(file(".png")))));
        publish.findViewById(R.id.tv_publish_tag).performClick();
        ask = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        PublishSearchLableActivity tags = Robolectric.buildActivity(PublishSearchLableActivity.class, ask).setup().get();
        EditText key = tags.findViewById(R.id.search_bar_edit);
        key.setText("精彩");
        // onEditorAction with the search action runs the search as the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(tags, "精彩操作");
        row(tags, "精彩操作", R.id.rl_groups_group).performClick();
        // The tag screen's own result intent, set by the row click, is handed back to the editor.
        Shadows.shadowOf(publish).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(tags).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("看图");
        publish.findViewById(R.id.action_text_right).performClick();
        TestServer.idleUntil(publish::isFinishing, 15000);
        JsonObject post = server.find("articles", "content", "看图");
        // The stored post must hold exactly tag 612 and a picture path that carries the server's
        // upload_ naming.
        assertEquals("[612]", post.get("tagIds").toString());
        assertTrue(post.get("imgs").toString().contains("upload_"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aLocalVideoFromThePublishMenuIsUploadedAndPostedAsAVideo() throws Exception {
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        main.findViewById(R.id.fl_publish).performClick();
        // fl_video in the publish menu starts the send-video screen for a result.
        tap(main, PublishDialog.class, R.id.fl_video);
        SendVideoActivity send = Robolectric.buildActivity(SendVideoActivity.class, Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        send.findViewById(R.id.tv_add_locavideo).performClick();
        Intent pick = Shadows.shadowOf(send).getNextStartedActivityForResult().intent;
        // The local video picker returns a file Uri. After the upload, the send screen starts the
        // editor for a result, which the wait detects with peek, leaving it in the queue for the
        // next line.
        Shadows.shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file(".mp4")))));
        TestServer.idleUntil(() -> Shadows.shadowOf(send).peekNextStartedActivityForResult() != null, 15000);
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class, Shadows.shadowOf(send).getNextStartedActivityForResult().intent).setup().get();
        publish.findViewById(R.id.action_text_right).performClick();
        TestServer.idleUntil(publish::isFinishing, 15000);
        // The new post is taken as the last entry of the server's articles array.
        JsonObject post = server.data.getAsJsonArray("articles").get(server.data.getAsJsonArray("articles").size() - 1).getAsJsonObject();
        assertEquals(1, post.get("isVideo").getAsInt());
        assertTrue(post.getAsJsonObject("video").get("url").getAsString().contains("upload_"));
    }

    @Test
    public void anEmojiFromTheBoardIsFavouritedOnItsPageAndHeldByTheServer() {
        login(1001, "1");
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        // tv_square_find_emoticon in the header opens the emoji board.
        main.findViewById(R.id.tv_square_find_emoticon).performClick();
        GifEmojiListActivity board = Robolectric.buildActivity(GifEmojiListActivity.class, next()).setup().get();
        waitFor(board, "测试玩家");
        // The emoji in the row showing the user's name opens its article page.
        row(board, "测试玩家", R.id.iv_emoji).performClick();
        BBSArticalDetailActivity page = Robolectric.buildActivity(BBSArticalDetailActivity.class, next()).setup().get();
        page.findViewById(R.id.detail_more).performClick();
        // button22 in the page's more dialog favourites the article. The server's favourites must
        // then contain 8104.
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        TestServer.idleUntil(() -> server.data.getAsJsonArray("favourites").toString().contains("8104"), 10000);
    }

    @Test
    public void aPostWithNothingInItIsRefusedOnThePublishScreen() {
        login(1001, "1");
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
                started(a -> BBSPublishActivity.startFromContext(a, 2, "community"))).setup().get();
        // Sending with nothing typed must show the "请输入内容" toast, keep the editor open and make no
        // publish call.
        publish.findViewById(R.id.action_text_right).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入内容"));
        assertFalse(publish.isFinishing());
        assertFalse(server.calls.contains("App_Club.publish"));
    }

    @Test
    public void aSignedOutFollowFeedAsksToFollowTagsAndItsButtonOpensTheTagSearch() {
        MainActivity main = communityTab();
        waitFor(main, "友善交流，理性讨论");
        // Switching to the latest feed while signed out shows the prompt to follow tags, and its
        // button starts the tag search.
        click(main, "最新");
        waitFor(main, "关注感兴趣的标签");
        click(main, "去关注");
        // Only the class of the started screen is compared; the intent's extras are not checked.
        assertEquals(lableSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theFollowedTagsOfTheTagSearchShowTheirFollowerCount() {
        login(1002, "1");
        BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class,
                started(a -> BBSPublishActivity.startFromContext(a, 2, "community"))).setup().get();
        publish.findViewById(R.id.tv_publish_tag).performClick();
        PublishSearchLableActivity tags = Robolectric.buildActivity(PublishSearchLableActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        waitFor(tags, "赛事讨论");
        // The row's description is checked as one exact string, combining the parent tag, the type
        // and the follower count.
        assertEquals("英雄联盟 · 话题 1人已关注", ((TextView) row(tags, "赛事讨论", R.id.tv_lable_desc)).getText().toString());
    }

    @Test
    public void theTagPickerOpenedByItsStartHelperReturnsAFollowedTag() {
        login(1002, "1");
        PublishSearchLableActivity tags = Robolectric.buildActivity(PublishSearchLableActivity.class,
                started(a -> PublishSearchLableActivity.start(a, "community"))).setup().get();
        waitFor(tags, "赛事讨论");
        // Picking a followed tag finishes the picker, which is how it returns the tag to its
        // caller.
        row(tags, "赛事讨论", R.id.rl_lable_item).performClick();
        assertTrue(tags.isFinishing());
    }

    /** The result page of one type, chosen by its tab's title. */
    private static View resultTab(ArticleSearchActivity search, String title) {
        ViewPager pager = search.findViewById(R.id.view_pager);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // Walks the pages in order, switches the pager to the first page whose title matches, and
        // returns that page's fragment view. It throws AssertionError when no title matches.
        for (int i = 0; i < pages.getCount(); i++) {
            if (title.contentEquals(pages.getPageTitle(i))) {
                pager.setCurrentItem(i);
                return pages.getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void anArticleSearchFromTheCommunityTabListsGifPostsInTheOperationTab() {
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class,
                started(a -> ArticleSearchActivity.start(a, "", "SearchContent"))).setup().get();
        EditText edit = search.findViewById(R.id.search_bar_edit);
        edit.setText("五杀");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, "手速拉满的五杀");
        // After the all-results list shows the post, the operation tab must also list it once its
        // own results load.
        View gifs = resultTab(search, "操作");
        TestServer.idleUntil(() -> TestServer.shown(gifs, "手速拉满的五杀") != null, 10000);
    }

    @Test
    public void anArticleSearchRecreatedWithItsResultsStillJumpsFromAllResultsToTheGifTab() {
        ActivityController<ArticleSearchActivity> controller = Robolectric.buildActivity(ArticleSearchActivity.class,
                started(a -> ArticleSearchActivity.start(a, "", "SearchContent"))).setup();
        EditText edit = controller.get().findViewById(R.id.search_bar_edit);
        edit.setText("五杀");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(controller.get(), "手速拉满的五杀");
        // recreate() destroys and rebuilds the activity as on a configuration change. The search
        // is then run again on the new instance before the gif link is tapped.
        ArticleSearchActivity search = controller.recreate().get();
        ((EditText) search.findViewById(R.id.search_bar_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, "手速拉满的五杀");
        search.findViewById(R.id.tv_search_gif_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // lets the link's double-tap guard take taps again
        ViewPager pager = search.findViewById(R.id.view_pager);
        // After the tap, the pager must rest on the tab titled "操作".
        assertEquals("操作", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    @Test
    public void anArticleSearchLeftForAnotherAppWhileTypingShowsItsSuggestionsOnReturn() {
        ActivityController<ArticleSearchActivity> controller = Robolectric.buildActivity(ArticleSearchActivity.class,
                started(a -> ArticleSearchActivity.start(a, "", "SearchContent"))).setup();
        ((EditText) controller.get().findViewById(R.id.search_bar_edit)).setText("逆转");
        // The screen is paused and stopped right after typing, so the suggestion call can finish
        // while it is stopped. After start and resume, the suggestion must still show.
        controller.pause().stop();
        TestServer.idleUntil(() -> server.calls.contains("App_Common.articleSmartSearch"), 10000);
        controller.start().resume();
        waitFor(controller.get(), "红队三局逆转夺下揭幕战");
    }

    @Test
    public void aCommentDraftStaysInTheBoxWhenTheCommentListIsRefreshed() {
        login(1001, "1");
        BBSArticalCommentActivity comments = Robolectric.buildActivity(BBSArticalCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBSArticalCommentActivity.class).putExtra("id", 8001)).setup().get();
        waitFor(comments, "这波逆转太精彩了");
        EditText input = comments.findViewById(R.id.artical_comment_edit_sendmessage);
        input.setText("我也这么觉得");
        // The number of calls so far marks the start of the refresh. The wait ends once any
        // further call reaches the server.
        int asked = server.calls.size();
        ((XRecyclerView) comments.findViewById(R.id.artical_comment_recycler)).refresh();
        TestServer.idleUntil(() -> server.calls.size() > asked, 10000);
        // The typed draft must still be in the box after the refresh.
        assertEquals("我也这么觉得", input.getText().toString());
    }

    /** The arrow of the group whose title shows the text, in the tag search screen's group list. */
    private static View groupArrow(lableSearchActivity search, String title) {
        // Finds the title text in the tag list, takes its direct parent and returns the arrow
        // inside it, so title and arrow must share a parent.
        return ((View) TestServer.shown(search.findViewById(R.id.rv_lable_select), title).getParent()).findViewById(R.id.iv_lable_title);
    }

    /**
     * The tag search screen's presenter sends its calls without c and m, so they reach no call of the
     * server: the tests hand the server's answers to the screen as the presenter does.
     */
    @Test
    public void afterATagGroupIsFoldedATagAndAGroupBelowItAnswerTheirOwnTaps() throws Exception {
        lableSearchActivity search = Robolectric.buildActivity(lableSearchActivity.class,
                started(a -> lableSearchActivity.start(a, "community"))).setup().get();
        // TestServer.json fetches the server's answer for a query string directly. The child tags
        // for 602 are appended to those for 601, and the merged data goes to showHotTags as a
        // single model.
        JsonObject tags = TestServer.json(server, "c=App_Tag&m=ajaxFetCildTag&=601").getAsJsonObject("data");
        tags.getAsJsonArray("chilTag").addAll(TestServer.json(server, "c=App_Tag&m=ajaxFetCildTag&=602")
                .getAsJsonObject("data").getAsJsonArray("chilTag"));
        search.showHotTags(new Gson().fromJson(tags, HotLableModel.DataBean.class));
        waitFor(search, "红队");
        groupArrow(search, "英雄联盟").performClick();
        // Folding the first group must hide its tag "赛事讨论". The tag below it must still open its
        // own page, and the second group's arrow must fold that group.
        TestServer.idleUntil(() -> TestServer.shown(search.getWindow().getDecorView(), "赛事讨论") == null, 10000);

        row(search, "红队", R.id.rl_lable_item).performClick();
        // The tag row tapped after the fold must start the tag page for id 301, read from the
        // DetailActivity.KEY_ID extra.
        assertEquals(301, next().getIntExtra(DetailActivity.KEY_ID, 0));
        groupArrow(search, "王者荣耀").performClick();
        TestServer.idleUntil(() -> TestServer.shown(search.getWindow().getDecorView(), "红队") == null, 10000);
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void theTagSearchAsksForTheNextPageAfterEachPageOfResultsArrives() throws Exception {
        lableSearchActivity search = Robolectric.buildActivity(lableSearchActivity.class,
                started(a -> lableSearchActivity.start(a, "community"))).setup().get();
        // Records each page number the screen asks its presenter for. This presenter replaces the
        // screen's own, so no search leaves the test.
        List<Integer> asked = new ArrayList<>();
        search.accept(new SearchContract.Presenter() {
            public void start() {}
            public void loadHotTags() {}
            public void loadHistory() {}
            public void saveHistory(String keyword) {}
            public void smartSearch(String keyword) {}
            public void search(String keyword, int page) { asked.add(page); }
        });
        EditText edit = search.findViewById(R.id.search_bar_edit);
        edit.setText("队");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The answers for pages 1 and 2 are fetched with keys "" and "红", each with page=1 in the
        // query. isEnd is set to false so the screen keeps asking for more.
        String[] pages = {"", "红"};
        for (int page = 1; page <= 2; page++) {
            int p = page;
            TestServer.idleUntil(() -> asked.contains(p), 10000);
            JsonObject answer = TestServer.json(server, "c=App_Tag&m=search&type=1&page=1&key=" + Uri.encode(pages[page - 1]));
            answer.getAsJsonObject("data").addProperty("isEnd", false);
            search.showSearchResult(new Gson().fromJson(answer, ArticleSearchResultModel.class), page);
            RecyclerView list = search.findViewById(R.id.rv_search_lable_result);
            // Idling 200 ms lets the list lay out the new rows before it scrolls to the last one,
            // which is what asks for the next page. h240dp keeps the screen short enough for each
            // page to fill it.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // After two pages have been delivered, a request for page 3 must follow.
        TestServer.idleUntil(() -> asked.contains(3), 10000);
    }
}
