/*
 * Drives the app's coin screens end to end under Robolectric against a StubServer started for each
 * test, checking both what the screens show and what the server's data records: balances, bills,
 * bets, orders and chat. setUp starts the server, prepares the database, signs in user 1001 and
 * clears ClickUtils' static click table, and tearDown undoes the login. Most tests start from the
 * Me tab via meTab, then follow each started activity with next. Where a web page would call the
 * JS bridge, they call it directly. Some tests edit server.data in place before a screen loads it.
 */
package com.beltevio.wp.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BindonAccountActivity;
import com.beltevio.wp.activity.DataMilestoneActivity;
import com.beltevio.wp.activity.DataReportActivity;
import com.beltevio.wp.activity.GuessBandActivity;
import com.beltevio.wp.activity.InviteCodeActivity;
import com.beltevio.wp.activity.WPInvitationActivity;
import com.beltevio.wp.activity.LiveEventDetailActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.MyGuessActivity;
import com.beltevio.wp.activity.PlayerAccountActivity;
import com.beltevio.wp.activity.UserCoinActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.activity.WPSignInActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.tools.CacheManager;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.ImManager;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.beltevio.wp.view.xrecyclerview.ArrowRefreshHeader;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import com.google.gson.JsonParser;
import lib.base.core.util.KeyUtils;
import java.lang.reflect.Field;

import server.StubServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coins screens as ActivityLauncher opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoinsScreensTest {

    /**
     * Replaced in every setUp and stopped in tearDown; tests read rows through find, inspect
     * calls, and edit data to shape what the next request returns.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so each screen's first requests already have a
        // server to answer them.
        server = TestServer.start();
        // 应用类尚未在清单里登记，由测试代为准备它在启动时建好的数据库；登录为用户 1001
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The login goes both into the persisted store and into the static AppGlobals fields,
        // using the same pair that login() writes.
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        AppGlobals.uid = 1001;
        AppGlobals.token = "tk1001";
        // 防连点的时间表是静态的，而每个测试的时钟从头走
        Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
        // setAccessible lets the test read the static field whatever its declared access;
        // get(null) works only because the field is static.
        clicks.setAccessible(true);
        ((android.util.SparseArray<?>) clicks.get(null)).clear();
    }

    /**
     * Switches the signed-in user in both places; the token is always "tk" plus the uid, so
     * login(1003) stores "tk1003". Call it before building the screens that should act as that
     * user.
     */
    private static void login(int uid) {
        GlobalKvStore.getInstance().saveValue("uid", String.valueOf(uid));
        GlobalKvStore.getInstance().saveValue("token", "tk" + uid);
        AppGlobals.uid = uid;
        AppGlobals.token = "tk" + uid;
    }

    @After
    public void tearDown() {
        // The IM session is closed while the server is still running, before stop().
        ImManager.logOut();
        server.stop();
        login(0);
        // After login(0), the stored uid is overwritten with "-1", while AppGlobals.uid stays 0.
        GlobalKvStore.getInstance().saveValue("uid", "-1");
        // login(0) had set the token to "tk0"; here it is blanked instead.
        AppGlobals.token = "";
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overwrites any component already in the intent, so the given screen is always
        // the one built. setup() runs the activity through create, start and resume, so it is
        // visible when returned.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppToast.getInstanceForActivity(activity);
        return activity;
    }

    /** The app's screen that the activity started last, opened as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call on
        // the same activity yields the next started screen. If nothing was started, the intent is
        // null and getComponent fails here.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // The target class is resolved from the intent's component, and asSubclass rejects
        // non-activities. The unchecked cast to T is settled by the caller's variable type, so a
        // mismatch surfaces as a ClassCastException at that assignment.
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static void waitFor(Activity a, String text) {
        // Searches the whole window's decor view, so text in dialogs attached to that window also
        // counts; the limit is 10000.
        TestServer.idleUntil(() -> TestServer.shown(a.getWindow().getDecorView(), text) != null, 10000);
    }

    private int coin(String uid) {
        // Reads the balance from the server's users row rather than from a screen, so assertions
        // check what was actually booked.
        return server.find("users", "uid", uid).get("coin").getAsInt();
    }

    private static MainActivity meTab() {
        // 新启动的应用还没有缓存的玩币数，我的页在读到用户信息后才显示玩币
        AppGlobals.coinCount = -1;
        // Every call builds a new MainActivity, so tests that call it twice see a second, freshly
        // loaded Me tab for whoever is signed in at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Both a missing view and a hidden one keep the poll going; a returned tab has therefore
        // already loaded the current user's info.
        TestServer.idleUntil(() -> main.findViewById(R.id.user_view_coin) != null && main.findViewById(R.id.user_view_coin).isShown(), 10000);
        return main;
    }

    /** The page the web view last loaded, as the server serves it. */
    private static String page(WebView web) throws Exception {
        // Fetches the last loaded URL again over java.net.URL and decodes it as UTF-8, so it only
        // works when the WebView last loaded an http(s) page that the server answers. A
        // javascript: URL has no URL handler and throws MalformedURLException.
        try (java.io.InputStream in = new java.net.URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static int count(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // Returns -1 while no adapter is set, so waits such as count(...) == 4 keep polling
        // instead of failing. The list view itself must already exist.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Key under which the sign-in screen stores the day it last checked in; tests write it to
     * force or suppress the automatic check-in at start.
     */
    private static final String SIGNED_DATE = "com.beltevio.wp.activity.WPSignInActivity.SIGNED_DATE";

    private static String today() {
        // The day of month is unpadded, so the 7th gives "7"; the first test expects the app to
        // store exactly this form.
        return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static View dialog(MainActivity main, String tag) {
        // Null both before the fragment is added and before its view is created, so callers
        // polling for non-null wait for a laid-out dialog.
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    @Test
    public void theAppChecksInOnceADayAtStartAndShowsTheReward() {
        // User 1003 with no stored day gets the start-up check-in dialog. Then user 1001, with a
        // sponsor gift in the data and the day cleared again, gets the sponsor dialog on resume.
        login(1003);
        // An empty value matches no day, so the start-up check cannot find today's entry.
        GlobalKvStore.getInstance().saveValue(SIGNED_DATE, "");
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleUntil(() -> dialog(start.get(), "SignDialogFragment") != null, 10000);
        // Read after the dialog appears, that is, after the server has booked the reward; the
        // dialog's total must equal the booked balance.
        int coin = coin("1003");
        assertEquals(String.valueOf(coin), ((TextView) dialog(start.get(), "SignDialogFragment").findViewById(R.id.total_num)).getText().toString());
        // 记下今天已签，再回到首页不再请求
        assertEquals(today(), GlobalKvStore.getInstance().getValue(SIGNED_DATE));
        // 另一天，有赞助商的签到礼：弹赞助商的签到框
        login(1001);
        // JsonObject.add replaces any existing signBusiness entry, so only this one gift is
        // served.
        server.data.add("signBusiness", JsonParser.parseString("[{\"image\": \"\", \"tips\": [\"赞助商送你签到礼\"]}]"));
        GlobalKvStore.getInstance().saveValue(SIGNED_DATE, "");
        // The same MainActivity is paused and resumed rather than relaunched, so the test relies
        // on the check being made again on resume.
        start.pause().resume();
        TestServer.idleUntil(() -> dialog(start.get(), "SignAdDialog") != null, 5000);
        assertTrue(TestServer.shown(dialog(start.get(), "SignAdDialog"), "赞助商送你签到礼") != null);
    }

    @Test
    public void theSignInScreenFromTheMeTabChecksInWhenTheStartDidNot() throws Exception {
        // 只比较日期中的日：上月同一天签过，启动时不再自动签到
        GlobalKvStore.getInstance().saveValue(SIGNED_DATE, today());
        // The stored day is today's, so opening the app does not check in, and the sign-in screen
        // must do it.
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_sign).performClick();
        WPSignInActivity screen = next(main);
        Button sign = screen.findViewById(R.id.button_submit);
        // The button text starts with this prefix once the screen has loaded the reward offer, and
        // only then holds the amount read below.
        TestServer.idleUntil(() -> sign.getText().toString().startsWith("签到领"), 5000);
        // The calendar list must hold at least 29 entries.
        assertTrue(count(screen, R.id.calendarView) >= 29);
        // Every digit in the button text is joined into one number, so "签到领15" gives 15 and the
        // expected balance is the current one plus 15; a second number in the text would be
        // appended.
        int expected = coin("1001") + Integer.parseInt(sign.getText().toString().replaceAll("\\D", ""));
        sign.performClick();
        // The label changes only after the server answers, so the balance below is read after
        // booking.
        TestServer.idleUntil(() -> "今日已签到".contentEquals(sign.getText()), 5000);
        assertEquals(expected, coin("1001"));
        assertEquals(String.valueOf(coin("1001")), ((TextView) screen.findViewById(R.id.coin_num)).getText().toString());
    }

    @Test
    public void theSignInScreensReminderIsSetDailyAndPostsTheNoticeUntilTurnedOff() throws Exception {
        GlobalKvStore.getInstance().saveValue(SIGNED_DATE, today());
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_sign).performClick();
        WPSignInActivity screen = next(main);
        CheckBox remind = screen.findViewById(R.id.cb_sign_alarm);
        // The reminder starts unchecked for a user who never set it.
        assertFalse(remind.isChecked());
        remind.performClick();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm is the one the checkbox just set, and it must repeat every
        // AlarmManager.INTERVAL_DAY.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing delivers the alarm's pending intent, which is what posts the notice looked up
        // below under id -1.
        alarms.fireAlarm(alarm);
        NotificationManager notices = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.idleUntil(() -> Shadows.shadowOf(notices).getNotification(-1) != null, 5000);
        assertEquals("签到提醒", Shadows.shadowOf(notices).getNotification(-1).extras.getString(Notification.EXTRA_TITLE));
        // 再进签到页，提醒仍勾着；取消后闹钟撤下
        CheckBox again = open(WPSignInActivity.class, new Intent(screen.getIntent())).findViewById(R.id.cb_sign_alarm);
        assertTrue(again.isChecked());
        again.performClick();
        // Unchecking cancels the alarm, leaving none scheduled in the shared AlarmManager shadow.
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    @Test
    public void mallListsGoodsAndItsDetailOffersTheExchange() {
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        // The server's goods yield four list items once loaded.
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 4, 5000);

        // The same activity class shows a goods detail when given fragKey "goodsDetail" and a
        // goodsId, here 1.
        WPMallActivity detail = open(WPMallActivity.class, new Intent().putExtra("fragKey", "goodsDetail").putExtra("goodsId", 1));
        TextView title = detail.findViewById(R.id.wpmall_goods_detail_title);
        TestServer.idleUntil(() -> "英雄皮肤兑换卡".equals(title.getText().toString()), 5000);
        assertEquals("立即兑换", ((Button) detail.findViewById(R.id.wpmall_goods_detail_button)).getText().toString());
    }

    @Test
    public void theMallEntryOfTheMeTabOpensTheSignedInDuibaMall() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_mall).performClick();
        // peek does not consume the intent, so next() below can still take it once the screen has
        // been started asynchronously.
        TestServer.idleUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null, 5000);
        WebActivity mall = next(main);
        // The mall page is fetched again from the server, whose output carries the signed-in
        // player's name and coins.
        assertTrue(page(mall.findViewById(R.id.web_activity_webview)).contains("测试玩家 的玩币"));
    }

    @Test
    public void myGuessesListTheUsersBets() {
        MyGuessActivity screen = open(MyGuessActivity.class, new Intent().putExtra("tabIndex", 0));
        // Tab index 0 lists the user's bets, one row with the server's data.
        TestServer.idleUntil(() -> count(screen, R.id.recycler_view) == 1, 5000);
    }

    @Test
    public void theWalletFromTheMeTabShowsTheBalanceTheRichListAndTheBills() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_view_coin).performClick();
        UserCoinActivity wallet = next(main);
        TextView diamond = wallet.findViewById(R.id.diamond);
        // The diamond count arriving marks the wallet as loaded; the silver coin text is read only
        // after it.
        TestServer.idleUntil(() -> "5".contentEquals(diamond.getText()), 5000);
        assertEquals("1", ((TextView) wallet.findViewById(R.id.my_coin_view_coin).findViewById(R.id.coin_text_silver)).getText().toString());

        // The bills menu item shows the bill list, and the home item returns to the wallet view,
        // whose rich-list image is waited for again.
        Shadows.shadowOf(wallet).clickMenuItem(R.id.user_my_coin_check);
        waitFor(wallet, "新用户奖励");
        Shadows.shadowOf(wallet).clickMenuItem(android.R.id.home);

        TestServer.idleUntil(() -> wallet.findViewById(R.id.my_coin_image_rick) != null, 5000);
        wallet.findViewById(R.id.my_coin_image_rick).performClick();
        waitFor(wallet, "路人甲");
        // On the rich list, the current user's own rank is shown as NO.1.
        assertEquals("NO.1", ((TextView) wallet.findViewById(R.id.rank_list_text_me_order)).getText().toString());
    }

    @Test
    public void theWalletUnderGuessReviewShowsTheBalanceWhenNoEarningRuleIsServed() throws Exception {
        // Turns on the guess-review switch, then serves no earning rules, and checks that the
        // wallet still shows the balance.
        SpHelper.saveData(RuntimeEnvironment.getApplication(), "and_guess_review_switch", "1");
        com.google.gson.JsonArray rules = server.data.getAsJsonArray("coinRules");
        // Walks backwards so that removing index i never shifts an index not yet visited; with
        // increase rules at 0 and 1, index 1 goes first, then 0. A forward loop would skip the
        // rule that slides into i.
        for (int i = rules.size() - 1; i >= 0; i--) {
            if (rules.get(i).getAsJsonObject().get("type").getAsString().equals("increase")) {
                rules.remove(i);
            }
        }
        MainActivity main = meTab();
        main.findViewById(R.id.user_view_coin).performClick();
        UserCoinActivity wallet = next(main);
        TextView diamond = wallet.findViewById(R.id.diamond);
        TestServer.idleUntil(() -> "5".contentEquals(diamond.getText()), 5000);
    }

    @Test
    public void aVoucherEnteredOnTheWalletsPageIsPaidOnce() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_view_coin).performClick();
        UserCoinActivity wallet = next(main);
        wallet.findViewById(R.id.use_coupon).performClick();
        WpWebViewActivity page = next(wallet);
        WebView web = page.findViewById(R.id.wp_webview);
        // Built the way the web page's bridge would be, so calling it runs JsUtils' exchangeDo for
        // this WebView.
        SafeWebViewBrige.JsCallJava bridge = new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class);
        int before = coin("1001");
        // The same voucher code is redeemed twice; the second attempt must be refused without
        // paying again.
        for (int i = 0; i < 2; i++) {
            // The URL before each call is kept so the wait can end once a new result page has
            // loaded.
            String shown = Shadows.shadowOf(web).getLastLoadedUrl();
            bridge.call(web, "{\"method\":\"exchangeDo\",\"args\":[\"WPGIFT2024\"]}");
            TestServer.idleUntil(() -> !shown.equals(Shadows.shadowOf(web).getLastLoadedUrl()), 5000);
        }
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("兑换码已使用"));
        // Only one payment of 200 is booked across both calls.
        assertEquals(before + 200, coin("1001"));
    }

    @Test
    public void diamondsBecomeCoinsOnTheWalletsExchangePageOnceConfirmed() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_view_coin).performClick();
        UserCoinActivity wallet = next(main);
        wallet.findViewById(R.id.buy_coin).performClick();
        WebView web = ((WpWebViewActivity) next(wallet)).findViewById(R.id.wp_webview);
        int coin = coin("1001");
        // Calls coinExchange with 13 and the callback name "exchanged"; nothing is booked until
        // the confirmation dialog is accepted.
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class).call(web, "{\"method\":\"coinExchange\",\"args\":[13,\"exchanged\"]}");
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null, 5000);
        // Checked while the dialog is still open: the balance is unchanged so far.
        assertEquals(coin, coin("1001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // String.valueOf turns a missing URL into "null", which never matches, so the poll
        // continues instead of throwing.
        TestServer.idleUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:exchanged("), 5000);
        // After confirming, the coins rise by 300 and the server holds 2 diamonds for user 1001.
        assertEquals(coin + 300, coin("1001"));
        assertEquals(2, server.find("users", "uid", "1001").get("diamond").getAsInt());
    }

    /** Opens the event's guess tab and bets the amount at that index on its first option. */
    private static LiveEventDetailActivity bet(int amount) {
        // Event 901 with game "lol"; the guess tab is assumed to be the last page of the pager.
        LiveEventDetailActivity event = open(LiveEventDetailActivity.class, new Intent().putExtra("eid", 901).putExtra("referer", "test").putExtra("gm", "lol"));
        // Both the pager and its adapter arrive after the event detail loads, so both are polled.
        TestServer.idleUntil(() -> event.findViewById(R.id.live_detail_viewpager) != null
                && ((ViewPager) event.findViewById(R.id.live_detail_viewpager)).getAdapter() != null, 10000);
        ViewPager pager = event.findViewById(R.id.live_detail_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestServer.idleUntil(() -> event.findViewById(R.id.live_detail_guess_list_item_option_button) != null
                && event.findViewById(R.id.live_detail_guess_list_item_option_button).isShown(), 10000);
        event.findViewById(R.id.live_detail_guess_list_item_option_button).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.guess_dialog_recycler_view) != null, 10000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView amounts = dialog.findViewById(R.id.guess_dialog_recycler_view);
        // Needs more children than the index, so bet(1) waits for at least two amount rows.
        TestServer.idleUntil(() -> amounts.getChildCount() > amount, 5000);
        amounts.getChildAt(amount).performClick();
        // Returns right after confirming; callers wait for the result themselves.
        dialog.findViewById(R.id.guess_dialog_confirm_button).performClick();
        return event;
    }

    @Test
    public void aBetFromTheEventsGuessTabSpendsTheCoinsAndItsShareCardShowsTheStake() throws Exception {
        LiveEventDetailActivity event = bet(0);
        // The add-more label appears once the bet is placed.
        waitFor(event, "追加");
        // The server's bill for the bet is -10, the cost of amount index 0, and the bet on option
        // 11 belongs to user 1001.
        assertEquals("-10", server.find("bills", "action", "竞猜下注").get("coin").getAsString());
        assertEquals(1001, server.find("bets", "optionid", "11").get("uid").getAsInt());
        event.findViewById(R.id.live_detail_guess_share_btn).performClick();
        TestServer.idleUntil(() -> Shadows.shadowOf(event).peekNextStartedActivity() != null, 5000);
        // The share card shows the stake together with its odds.
        waitFor(next(event), "投注 (赔率1.8)");
    }

    @Test
    public void refusedActionsLeaveTheBalanceAlone() {
        // 下注超过余额：改为打开兑换玩币页，不下注
        login(1003);
        // User 1003 holds 20 coins, fewer than amount index 1 costs, so no bet is made.
        LiveEventDetailActivity event = bet(1);
        // The exchange page is looked up among the application's started activities, not the
        // event's.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(WpWebViewActivity.KEY_URL).contains("m=coinExchangeList"));
        // 填自己的邀请码：提示服务器的原因，仍停在输入页
        InviteCodeActivity code = open(InviteCodeActivity.class, new Intent());
        ((EditText) code.findViewById(R.id.phone)).setText("WP1003");
        code.findViewById(R.id.fragment_login_next).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        // The server's refusal shows up as a toast, and the success layout stays hidden.
        assertTrue(!code.findViewById(R.id.success_layout).isShown());
        // Neither refused action changed the 20 coins.
        assertEquals(20, coin("1003"));
    }

    @Test
    public void myGuessStatisticsItsShareCardAndTheRankingCountTheSettledBet() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_guess).performClick();
        MyGuessActivity mine = next(main);
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 holds the statistics, whose overall count becomes "1" once loaded.
        TestServer.idleUntil(() -> mine.findViewById(R.id.my_guess_statistics_frequency_all) != null
                && "1".contentEquals(((TextView) mine.findViewById(R.id.my_guess_statistics_frequency_all)).getText()), 5000);
        mine.findViewById(R.id.my_guess_statistics_share_all).performClick();
        // The share card of all guesses shows 100%.
        waitFor(next(mine), "100%");

        GuessBandActivity.start(mine, 0, "MyGuess");
        GuessBandActivity rank = next(mine);
        ((ViewPager) rank.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(rank, "测试玩家");
    }

    /** 打开商城，点开兑换卡的详情 */
    private WPMallActivity openTheCardsDetail() {
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        waitFor(mall, "英雄皮肤兑换卡");
        // The matched view is the title's text; the climb goes up to the row that owns the click.
        // The title must lie inside a view with id main_container, or the climb leaves the view
        // tree.
        View title = TestServer.shown(mall.getWindow().getDecorView(), "英雄皮肤兑换卡");
        while (title.getId() != R.id.main_container) {
            title = (View) title.getParent();
        }
        title.performClick();
        return mall;
    }

    @Test
    public void theMallsGameTabStaysMarkedOnTheGameItFilters() {
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 4, 5000);
        View tabs = mall.findViewById(R.id.rv_mall_game);
        TestServer.shown(tabs, "英雄联盟").performClick();
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 3, 5000);
        // The tabs are searched again after the reload, since the rows found before may have been
        // rebound.
        TestServer.idleUntil(() -> TestServer.shown(tabs, "英雄联盟") != null, 5000);
        // The marker sits in the same row as the label, so the label's parent is searched.
        View lol = (View) TestServer.shown(tabs, "英雄联盟").getParent();
        View all = (View) TestServer.shown(tabs, "全部").getParent();
        assertTrue(lol.findViewById(R.id.v_select_reb).isShown());
        assertFalse(all.findViewById(R.id.v_select_reb).isShown());
    }

    @Test
    public void aMallRefreshThatFindsNoGoodsClosesItsIndicator() {
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 4, 5000);
        // Replaces the goods with an empty array, so the refresh returns nothing.
        server.data.add("goods", new com.google.gson.JsonArray());
        XRecyclerView list = mall.findViewById(R.id.mall_list);
        list.refresh();
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 0, 5000);
        // The header must return to normal after an empty result rather than keep spinning.
        assertEquals(ArrowRefreshHeader.STATE_NORMAL, list.getRefreshHeader().getState());
    }

    @Test
    public void aMallRefreshThatFailsWithNothingCachedClosesItsIndicator() {
        // 别的测试可能已缓存了商城首页，让它过期
        CacheManager.get(RuntimeEnvironment.getApplication()).put(KeyUtils.toCacheKey("c=App_Mall&m=mall"), null, -1);
        // With the server stopped, the refresh request fails.
        server.stop();
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        XRecyclerView list = mall.findViewById(R.id.mall_list);
        list.refresh();
        // idleUntil runs the looper until 2000 ms of real time pass, giving the failed request
        // time to come back.
        long answered = System.currentTimeMillis() + 2000;
        TestServer.idleUntil(() -> System.currentTimeMillis() > answered, 5000);
        assertEquals(ArrowRefreshHeader.STATE_NORMAL, list.getRefreshHeader().getState());
    }

    @Test
    public void aGoodsExchangeFromItsDetailSpendsCoinsAndIsRecorded() {
        // Runs detail, exchange button, form, confirm menu, dialog, success fragment, and then the
        // record list.
        WPMallActivity mall = openTheCardsDetail();
        waitFor(mall, "立即兑换");
        mall.findViewById(R.id.wpmall_goods_detail_button).performClick();
        TestServer.idleUntil(() -> mall.findViewById(R.id.exchange_et_name) != null, 5000);
        int before = coin("1001");
        Shadows.shadowOf(mall).clickMenuItem(R.id.wp_mall_confirm);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.idleUntil(() -> mall.getSupportFragmentManager().findFragmentByTag("MallGoodsExchangeSuccessFragment") != null, 5000);
        // The card costs 50 coins, and the record list then shows two entries.
        assertEquals(before - 50, coin("1001"));

        Shadows.shadowOf(mall).clickMenuItem(R.id.wp_mall_record);
        TestServer.idleUntil(() -> mall.findViewById(R.id.mall_goods_record_list) != null && count(mall, R.id.mall_goods_record_list) == 2, 5000);
    }

    @Test
    public void leavingAGoodsDetailBeforeItLoadsKeepsTheMallOpen() {
        WPMallActivity mall = openTheCardsDetail();
        // Commits the detail fragment first, so that back pops it instead of closing the activity.
        mall.getSupportFragmentManager().executePendingTransactions();
        // 详情还没回来就按返回
        mall.onBackPressed();
        // Waits until the detail request reached the server, then 500 ms more for its reply to
        // land after leaving.
        TestServer.idleUntil(() -> server.calls.contains("App_Mall.goods"), 5000);
        long answered = System.currentTimeMillis() + 500;
        TestServer.idleUntil(() -> System.currentTimeMillis() > answered, 5000);
        // The late reply must neither finish the activity nor hide the list.
        assertFalse(mall.isFinishing());
        assertTrue(TestServer.shown(mall.getWindow().getDecorView(), "英雄皮肤兑换卡") != null);
    }

    @Test
    public void theInvitationPageShowsMyCodeAndAFriendsCodeCreditsUsBoth() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_invitation).performClick();
        WPInvitationActivity invite = next(main);
        // User 1001's invitation page shows the code WP1001.
        waitFor(invite, "WP1001");

        login(1003);
        // A new Me tab is built for user 1003, who then enters 1001's code.
        main = meTab();
        main.findViewById(R.id.user_item_code).performClick();
        // The code screen's start is looked up on the application, where next() also finds it.
        TestServer.idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        InviteCodeActivity code = next(main);
        int inviter = coin("1001");
        int invited = coin("1003");
        ((EditText) code.findViewById(R.id.phone)).setText("WP1001");
        code.findViewById(R.id.fragment_login_next).performClick();
        TestServer.idleUntil(() -> code.findViewById(R.id.success_layout).isShown(), 5000);
        // Both sides gain 50 coins.
        assertEquals(inviter + 50, coin("1001"));
        assertEquals(invited + 50, coin("1003"));
    }

    @Test
    public void theVipCentreFromTheMeTabShowsTheUsersStateAndItsAgreement() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_vip).performClick();
        WpWebViewActivity page = next(main);
        // The VIP page, fetched again from the server, states the player's membership.
        assertTrue(page((WebView) page.findViewById(R.id.wp_webview)).contains("测试玩家：尚未开通会员"));
        Shadows.shadowOf(page).clickMenuItem(R.id.wp_web_view_vip_protocol);
        // The agreement menu opens a dialog whose WebView loads the agreement page.
        assertTrue(page((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.live_video_dialog_webview)).contains("会员服务协议"));
    }

    @Test
    public void aGameAccountBoundFromTheMeTabOpensItsDataReportThere() throws Exception {
        // Binds an account for user 1003 through the bridge, then opens its data report from a new
        // Me tab.
        login(1003);
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_user_add_game_account).performClick();
        BindonAccountActivity bind = next(main);
        WebView web = bind.findViewById(R.id.wp_webview);
        // Calls playerBindApply with an account name and two further arguments; the JS callback
        // URL marks the server's answer.
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class).call(web, "{\"method\":\"playerBindApply\",\"args\":[\"路人甲ID\",\"2\",\"0\"]}");
        TestServer.idleUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:playerBindApplyAction"), 5000);

        MainActivity again = meTab();
        RecyclerView accounts = again.findViewById(R.id.rv_myuser_game_data);
        // Two rows must be shown after binding.
        TestServer.idleUntil(() -> accounts.getChildCount() == 2, 5000);
        accounts.getChildAt(0).performClick();
        DataReportActivity report = next(again);
        WebView web2 = report.findViewById(R.id.web_activity_webview);
        String html = page(web2);
        assertTrue(html.contains("路人甲ID的数据报告"));
        // 报告页的战绩链接打开该账号的战绩页
        assertTrue(Shadows.shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, html.replaceAll("(?s).*href=\"(alink://[^\"]*)\".*", "$1")));
        PlayerAccountActivity combat = next(report);
        assertTrue(page(combat.findViewById(R.id.web_view)).contains("路人甲ID的战绩"));
    }

    @Test
    public void theCardFromTheMeTabShowsTheDaysSinceJoining() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_card).performClick();
        // The card screen shows the days since joining, here 1.
        waitFor(next(main), "加入星火竞技 1 天");
    }

    @Test
    public void aReachedMilestonesShareCardShowsTheMilestone() throws Exception {
        DataMilestoneActivity list = open(DataMilestoneActivity.class, new Intent());
        TestServer.idleUntil(() -> list.findViewById(R.id.data_mile_stone_item_get_card) != null
                && list.findViewById(R.id.data_mile_stone_item_get_card).isShown(), 10000);
        list.findViewById(R.id.data_mile_stone_item_get_card).performClick();
        // The first milestone's card button opens a share card naming that milestone.
        waitFor(next(list), "Alpha 职业击杀");
    }

    @Test
    public void onlyAUserWithoutVipSeesTheUpgradeButton() {
        // Each meTab builds a new tab, so the second one reflects user 1002's state.
        assertTrue(meTab().findViewById(R.id.vip_button).isShown());
        login(1002);
        assertFalse(meTab().findViewById(R.id.vip_button).isShown());
    }

    @Test
    public void payingForTheLiveRoomLeavesItUnpaidWithoutAPaymentApp() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_vip).performClick();
        WpWebViewActivity page = next(main);
        // Calls payGoods with "5001" and "3", which opens the payment screen for that goods.
        new SafeWebViewBrige.JsCallJava("JsUtils", JsUtils.class).call((WebView) page.findViewById(R.id.wp_webview), "{\"method\":\"payGoods\",\"args\":[\"5001\",\"3\"]}");
        PaymentInfoActivity pay = next(page);
        waitFor(pay, "职业选手复盘直播");
        pay.findViewById(R.id.layout_wechat).performClick();
        // Choosing a payment option and paying creates an order; with no payment app installed, it
        // stays unpaid.
        pay.findViewById(R.id.button_pay).performClick();
        TestServer.idleUntil(() -> server.find("orders", "goodid", "5001") != null, 5000);
        assertEquals("unpaid", server.find("orders", "goodid", "5001").get("status").getAsString());
        // Queries the live detail directly with 1001's uid and token; the server reports payStatus
        // 1.
        assertEquals(1, TestServer.json(server, "c=App_Live&m=liveDetail&liveid=1&uid=1001&token=tk1001").getAsJsonObject("data").get("payStatus").getAsInt());
    }

    @Test
    public void theVipPagesLiveShowsThePayPromptAndBuyButtonUntilThePaymentIsOnTheServerThenTheChatSends() throws Exception {
        // 登录页按服务器的 isPassTest 保存答题状态
        GlobalKvStore.getInstance().setTestStatus("1");
        MainActivity main = meTab();
        main.findViewById(R.id.user_item_vip).performClick();
        WpWebViewActivity page = next(main);
        WebView web = page.findViewById(R.id.wp_webview);
        // A true result means the client handled the live link and started the room for live 2.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alink://live?liveid=2"));
        WPLiveActivity room = next(page);
        // Without a payment on the server, the notice shows and the chat stays hidden.
        TestServer.idleUntil(() -> room.findViewById(R.id.wp_live_notice_layout) != null && room.findViewById(R.id.wp_live_notice_layout).isShown(), 10000);
        assertFalse(room.findViewById(R.id.wp_live_chat_layout).isShown());
        // 底部购买按钮打开这场直播的支付页
        TextView buy = room.findViewById(R.id.wp_live_buy_button);
        assertEquals("¥6.00 立即购买", buy.getText().toString());
        buy.performClick();
        waitFor(next(room), "周末战术讲解");

        // Records the payment on the server; the room is then reopened with the same intent so it
        // reloads that state.
        server.data.getAsJsonArray("livePays").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1001, \"liveid\": 2}"));
        WPLiveActivity again = open(WPLiveActivity.class, room.getIntent());
        say(again, "这波讲得好");
        assertFalse(again.findViewById(R.id.wp_live_buy_button).isShown());
        // The message must reach the server's chat messages and also appear in the room's list.
        TestServer.idleUntil(() -> server.data.getAsJsonArray("chatMessages").toString().contains("这波讲得好"), 10000);
        assertTrue(TestServer.shown(again.findViewById(R.id.recycler_view), "这波讲得好") != null);
    }

    /** Waits until the room has joined its chatroom, then sends the text from its input panel. */
    private static void say(WPLiveActivity room, String text) {
        // The enabled input and the "说点什么" hint serve as the signal that the room has joined.
        TestServer.idleUntil(() -> room.findViewById(R.id.edt_input_content) != null && room.findViewById(R.id.edt_input_content).isEnabled()
                && "说点什么".equals(((EditText) room.findViewById(R.id.edt_input_content)).getHint().toString()), 10000);
        ((EditText) room.findViewById(R.id.edt_input_content)).setText(text);
        // Sending happens asynchronously; callers wait for the server to receive the text.
        room.findViewById(R.id.txt_send).performClick();
    }

    @Test
    public void aPaidButMutedUsersMessageIsKeptOutOfTheLiveRoom() throws Exception {
        GlobalKvStore.getInstance().setTestStatus("1");
        // Signs in to IM before the room opens, so the room can join.
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        server.data.getAsJsonArray("livePays").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1001, \"liveid\": 2}"));
        // A ban row for item 2 and user 1001 mutes the paid user.
        server.data.getAsJsonArray("chatBans").add(JsonParser.parseString("{\"itemid\": \"2\", \"uid\": \"1001\"}"));
        WPLiveActivity room = open(WPLiveActivity.class, new Intent().putExtra("liveid", 2));
        say(room, "我被禁言了吗");
        TestServer.idleUntil(() -> server.data.getAsJsonArray("chatMessages").toString().contains("我被禁言了吗"), 10000);
        // The message is stored, but the log query for item 2 leaves it out, and the room does not
        // show it.
        assertFalse(TestServer.json(server, "c=App_IM&m=listLog&itemid=2&flag=0").toString().contains("我被禁言了吗"));
        assertTrue(TestServer.shown(room.findViewById(R.id.recycler_view), "我被禁言了吗") == null);
    }

    @Test
    public void aPaidUserNotSignedInToImGetsTheJoinErrorAndCannotType() {
        server.data.getAsJsonArray("livePays").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1001, \"liveid\": 2}"));
        // Without ImManager.login, the join fails and the hint carries the error text.
        WPLiveActivity room = open(WPLiveActivity.class, new Intent().putExtra("liveid", 2));
        TestServer.idleUntil(() -> room.findViewById(R.id.edt_input_content) != null
                && ((EditText) room.findViewById(R.id.edt_input_content)).getHint().toString().startsWith("错误：6014"), 10000);
        assertFalse(room.findViewById(R.id.edt_input_content).isEnabled());
    }

    @Test
    public void theRankingScreenReportsTheTimeItWasShown() throws Exception {
        // A plain activity serves as the launcher, and its started intent builds the ranking
        // screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GuessBandActivity.start(from, 0, "MyGuess");
        ActivityController<GuessBandActivity> rank = Robolectric.buildActivity(GuessBandActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        // Waits 50 ms of real time before pausing, so the reported stay must be at least 50.
        Thread.sleep(50);
        rank.pause();
        String stay = null;
        // Drains every started service and keeps the last intent whose param has path "schedule"
        // and a stay_time. If none matches, stay stays null and parseInt throws.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            java.util.Map<?, ?> param = (java.util.Map<?, ?>) i.getSerializableExtra("param");
            if (param != null && param.containsKey("stay_time") && "schedule".equals(param.get("path"))) {
                stay = (String) param.get("stay_time");
            }
        }
        assertTrue(stay, Integer.parseInt(stay) >= 50);
    }
}
