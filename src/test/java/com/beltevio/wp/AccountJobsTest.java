/*
 * Drives the account and me-tab flows the way a user starts them, tapping through real screens
 * under Robolectric while TestServer answers the requests and holds the data the tests assert on.
 * Each test gets a fresh server from setUp and waits for asynchronous results with
 * TestServer.idleUntil. Each then checks what the screen shows (toasts, text, started activities)
 * and what the server stored. Helpers build the starting points: landing for signed-out flows,
 * signIn to write a session straight into GlobalKvStore, and myPage and settings for the screens
 * reached after sign-in.
 */
package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.FollowManageActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.MyFootprintActivity;
import com.beltevio.wp.activity.UserFeedbackActivity;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.activity.UserMyMessageActivity;
import com.beltevio.wp.activity.UserEditProfileActivity;
import com.beltevio.wp.activity.UserProfileActivity;
import com.beltevio.wp.activity.UserSettingAccountActivity;
import com.beltevio.wp.activity.UserSettingActivityNew;
import com.beltevio.wp.activity.UserSettingPasswordActivity;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.dialog.UserDeregisterDialog;
import com.beltevio.wp.fragment.FavouriteUserHomeEmojiAndGifFragment;
import com.beltevio.wp.fragment.UserArticleFragment;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.activity.RegisterActivity;
import com.beltevio.wp.activity.ScrollingImageActivity;
import com.beltevio.wp.activity.SetProfileActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.LocalArticleRecordModel;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.view.bottomnavigation.BottomNavigationBar;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.location.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The me tab's jobs from where a user starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new server starts for each test. Tests read and edit its data directly to seed rows and to
     * check results.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Opens the app database against the test application before any screen or DAO uses it.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // the launch stores the screen size the lists' image rows read
        GlobalKvStore.getInstance().setDisplay(AppGlobals.screenWidth + "x" + AppGlobals.screenHeight);
        // the double-tap guard keeps its times across tests while each test restarts the clock
        Field clicks = ClickUtils.class.getDeclaredField("lastClickTimes");
        clicks.setAccessible(true);
        ((SparseArray<?>) clicks.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one is stopped here.
        server.stop();
    }

    /**
     * Opens the signed-out landing screen and hands it to AppToast.getInstanceForActivity before
     * any flow shows a message.
     */
    private ScrollingImageActivity landing() {
        ScrollingImageActivity landing = Robolectric.setupActivity(ScrollingImageActivity.class);
        AppToast.getInstanceForActivity(landing);
        return landing;
    }

    /**
     * Taps the button, asserts that the next started intent targets the expected screen, and
     * builds that screen from the same intent so its extras carry over. getNextStartedActivity
     * consumes the intent, so later checks on from see only what starts afterwards.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private LoginActivityNew openPhoneLogin() {
        return open(landing(), R.id.login_image_phone, LoginActivityNew.class);
    }

    /**
     * Returns null when no toast has been shown; otherwise it reads the toast view's text, casting
     * that view to TextView.
     */
    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static EditText field(Activity screen, int id) {
        // Fragment steps add their fields after loading, so this waits up to ten seconds for the
        // id to appear.
        TestServer.idleUntil(() -> screen.findViewById(id) != null, 10000);
        return screen.findViewById(id);
    }

    /** Taps the button and reads the SMS code that the server prints to its log for the number. */
    private static String smsCodeAfterTapping(Activity screen, int button, String mobile) {
        // Standard output is redirected only while the tap runs, and finally restores it even when
        // the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            screen.findViewById(button).performClick();
            // For example, the log line "code for 13900000009: 4821" yields 4821.
            Pattern code = Pattern.compile("code for " + mobile + ": (\\d+)");
            TestServer.idleUntil(() -> code.matcher(log.toString()).find(), 10000);
            Matcher m = code.matcher(log.toString());
            // The wait above guarantees a match, and group 1 holds only the digits.
            m.find();
            return m.group(1);
        } finally {
            System.setOut(out);
        }
    }

    /**
     * Uses 13800000001, the number the tests check against the server's uid 1001, and leaves the
     * outcome to the caller.
     */
    private LoginActivityNew signInWith(String password) {
        LoginActivityNew login = openPhoneLogin();
        ((EditText) login.findViewById(R.id.fragment_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.fragment_login_password)).setText(password);
        login.findViewById(R.id.fragment_login_next).performClick();
        return login;
    }

    @Test
    public void passwordSignInKeepsTheServersSession() {
        LoginActivityNew login = signInWith("123456");
        // A started screen means the login finished. The stored token must then equal the token
        // the server keeps for uid 1001.
        TestServer.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null, 10000);
        assertEquals(server.find("users", "uid", "1001").get("token").getAsString(),
                GlobalKvStore.getInstance().getValue("token"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivityNew login = signInWith("654321");
        // A refused login shows the server's message and starts no screen.
        TestServer.idleUntil(() -> "账号或密码错误".equals(lastToast()), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeringWithTheSmsCode() {
        RegisterActivity register = open(landing(), R.id.login_text_register, RegisterActivity.class);
        field(register, R.id.fragment_register_phone).setText("13900000009");
        // The code comes from the server's log after tapping next, because no SMS can be received
        // here.
        String code = smsCodeAfterTapping(register, R.id.fragment_register_next, "13900000009");
        field(register, R.id.fragment_register_verify_edit_text).setText(code);
        field(register, R.id.fragment_register_password_password).setText("abc12345");
        register.findViewById(R.id.fragment_register_password_next).performClick();
        // Finishing the register screen marks the end of the flow. It must have started profile
        // setup and stored the new member's token.
        TestServer.idleUntil(() -> register.isFinishing(), 10000);
        assertEquals(SetProfileActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.find("users", "mobile", "13900000009").get("token").getAsString(),
                GlobalKvStore.getInstance().getValue("token"));
    }

    @Test
    public void aSpaceTypedAfterThePhoneNumberIsDropped() {
        RegisterActivity register = open(landing(), R.id.login_text_register, RegisterActivity.class);
        EditText phone = field(register, R.id.fragment_register_phone);
        phone.setText("13812");
        // The field regroups the digits and drops the typed trailing space: "13812" plus " " reads
        // "138 12", not "13812 ".
        phone.append(" ");
        assertEquals("138 12", phone.getText().toString());
    }

    @Test
    public void resettingAPasswordWithTheSmsCode() {
        LoginActivityNew login = openPhoneLogin();
        // The forgotten-password steps replace content inside the same login activity, so their
        // fields are looked up on login.
        login.findViewById(R.id.fragment_login_forget).performClick();
        field(login, R.id.fragment_login_forget_phone).setText("13800000001");
        String code = smsCodeAfterTapping(login, R.id.fragment_login_forget_next, "13800000001");
        field(login, R.id.fragment_register_verify_edit_text).setText(code);
        field(login, R.id.fragment_register_password_password).setText("abc12345");
        login.findViewById(R.id.fragment_register_password_next).performClick();
        // Waiting for the login password field shows the flow returned to login. The server must
        // then hold the new password, encoded.
        field(login, R.id.fragment_login_password);
        assertEquals(FileUtils.encode("abc12345"), server.find("users", "uid", "1001").get("password").getAsString());
    }

    @Test
    public void qqSignInIsCancelledThroughTheShareStandIn() {
        ScrollingImageActivity landing = landing();
        // Here the share SDK cancels every authorization, so the expected outcome is the cancel
        // toast, no new screen and a dismissed dialog.
        landing.findViewById(R.id.login_image_qq).performClick();
        TestServer.idleUntil(() -> "取消授权".equals(lastToast()), 10000);
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInvitationCodeIsRefusedWithTheServersMessageThenAccepted() {
        signIn();
        ScrollingImageActivity from = landing();
        // Starts profile setup the way verification does; the intent captured from the landing
        // screen builds the page.
        SetProfileActivity.startForVerify(from, "测试玩家", "1", "");
        SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        AppToast.getInstanceForActivity(profile);
        // WP1001 is the signed-in member's own code. The server refuses it and the screen must
        // stay open.
        field(profile, R.id.fragment_set_avatar_invite_code).setText("WP1001");
        profile.findViewById(R.id.fragment_set_avatar_next).performClick();
        TestServer.idleUntil(() -> "不能填写自己的邀请码".equals(lastToast()), 10000);
        assertFalse(profile.isFinishing());
        field(profile, R.id.fragment_set_avatar_invite_code).setText("WP1002");
        profile.findViewById(R.id.fragment_set_avatar_next).performClick();
        TestServer.idleUntil(profile::isFinishing, 10000);
        // The second code is accepted, and the server links uid 1001 to inviter 1002.
        assertEquals(1002, server.find("users", "uid", "1001").get("invitedBy").getAsInt());
    }

    /**
     * Writes uid 1001's uid, token and auth key straight into local storage, skipping the login
     * screens.
     */
    private static void signIn() {
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        GlobalKvStore.getInstance().saveAuthKey("ak1001");
    }

    /**
     * Starts the signed-in main screen, selects tab index 4, and waits until uid 1001's nickname
     * has loaded, so callers begin on a filled page.
     */
    private static MainActivity myPage() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppToast.getInstanceForActivity(main);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        TestServer.idleUntil(() -> main.findViewById(R.id.user_text_nick) != null
                && "测试玩家".contentEquals(((TextView) main.findViewById(R.id.user_text_nick)).getText()), 10000);
        return main;
    }

    private static UserSettingActivityNew settings() {
        return open(myPage(), R.id.iv_myuser_setting, UserSettingActivityNew.class);
    }

    /**
     * Reads the record again on each call, so it reflects the latest writes and returns null once
     * the account is deleted.
     */
    private JsonObject me() {
        return server.find("users", "uid", "1001");
    }

    @Test
    public void myPageShowsTheMembersDetail() {
        MainActivity main = myPage();
        // The page must show exactly the diamond count the server holds.
        assertEquals(me().get("diamond").getAsString(), ((TextView) main.findViewById(R.id.user_view_diamond_num)).getText().toString());
    }

    @Test
    public void theChangePhoneScreenKeepsItsModeWhenRecreated() {
        UserSettingAccountActivity account = open(settings(), R.id.setting_account, UserSettingAccountActivity.class);
        account.findViewById(R.id.account_mobile_layout).performClick();
        ActivityController<LoginActivityNew> screen = Robolectric.buildActivity(LoginActivityNew.class,
                shadowOf(account).getNextStartedActivity()).setup();
        // Recreating the screen must keep change-phone mode: each restored fragment still shows
        // the bind-phone title.
        screen.recreate();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            assertEquals("输入你要绑定的手机号", ((TextView) f.getView().findViewById(R.id.fragment_login_title)).getText().toString());
        }
    }

    @Test
    public void aQqAccountAuthorizedFromTheAccountPageIsBound() throws Exception {
        UserSettingAccountActivity account = open(settings(), R.id.setting_account, UserSettingAccountActivity.class);
        TextView qq = account.findViewById(R.id.account_qq);
        // Waits for the first status load, so the later name can only come from the bind.
        TestServer.idleUntil(() -> "未绑定".contentEquals(qq.getText()), 10000);
        // the share stand-in always cancels: hand the page's listener what the SDK gives for a QQ profile
        Field listener = UserSettingAccountActivity.class.getDeclaredField("bindListener");
        listener.setAccessible(true);
        ((UMAuthListener) listener.get(account)).onComplete(SHARE_MEDIA.QQ, UMAuthListener.ACTION_GET_PROFILE,
                Map.of("uid", "qq-open-1", "accessToken", "qq-token-1", "name", "QQ玩家"));
        // The bind posts the profile and then reloads the status, so the row shows the name that
        // was handed in.
        TestServer.idleUntil(() -> "QQ玩家".contentEquals(qq.getText()), 10000);
        // The server files third-party links under the platform code, and QQ is sent as 3.
        assertEquals("qq-open-1", me().getAsJsonObject("third").getAsJsonObject("3").get("openid").getAsString());
    }

    @Test
    public void editingTheNicknameFromTheProfile() {
        UserProfileActivity profile = open(settings(), R.id.setting_profile, UserProfileActivity.class);
        // Waits for the profile data to load before opening the nickname editor.
        TestServer.idleUntil(() -> "测试玩家".contentEquals(((TextView) profile.findViewById(R.id.user_profile_nickname_layout)
                .findViewById(R.id.user_profile_item_content)).getText()), 10000);
        UserEditProfileActivity edit = open(profile, R.id.user_profile_nickname_layout, UserEditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.user_edit_profile_text)).setText("新昵称");
        edit.findViewById(R.id.user_edit_profile_save).performClick();
        TestServer.idleUntil(edit::isFinishing, 10000);
        assertEquals("新昵称", me().get("nickname").getAsString());
    }

    /** Submits the password page with the old password and the repeat of the new one, abc12345. */
    private static UserSettingPasswordActivity changePassword(String old, String repeat) {
        UserSettingPasswordActivity page = open(settings(), R.id.setting_password, UserSettingPasswordActivity.class);
        ((EditText) page.findViewById(R.id.setting_password_old)).setText(old);
        ((EditText) page.findViewById(R.id.setting_password_new)).setText("abc12345");
        ((EditText) page.findViewById(R.id.setting_password_repeat)).setText(repeat);
        // Submit is tapped without any wait, so checks made on the page itself can toast at once.
        page.findViewById(R.id.setting_password_submit).performClick();
        return page;
    }

    @Test
    public void changingThePassword() {
        UserSettingPasswordActivity page = changePassword("123456", "abc12345");
        TestServer.idleUntil(page::isFinishing, 10000);
        // Passwords are stored encoded, so the expected value uses the same FileUtils.encode.
        assertEquals(FileUtils.encode("abc12345"), me().get("password").getAsString());
    }

    @Test
    public void loggingOutBackToTheLanding() {
        UserSettingActivityNew settings = settings();
        assertEquals(ScrollingImageActivity.class, open(settings, R.id.setting_logout, ScrollingImageActivity.class).getClass());
        // Logging out must also clear the local session, not only show the landing screen.
        assertFalse(GlobalKvStore.getInstance().isLoggedIn());
    }

    @Test
    public void deletingTheAccount() {
        UserSettingAccountActivity account = open(settings(), R.id.setting_account, UserSettingAccountActivity.class);
        account.findViewById(R.id.account_deregister).performClick();
        TestServer.idleUntil(() -> account.getSupportFragmentManager().getFragments().size() > 0, 10000);
        View dialog = ((UserDeregisterDialog) account.getSupportFragmentManager().getFragments().get(0)).getView();
        // Consent must be ticked before submit; deletingNeedsConsentAndFeedbackNeedsContent shows
        // submit alone is refused.
        dialog.findViewById(R.id.check).performClick();
        dialog.findViewById(R.id.submit).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still finds it.
        TestServer.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null, 10000);
        assertEquals(ScrollingImageActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // After deletion the server no longer has uid 1001, and the local session is gone too.
        assertNull(me());
        assertFalse(GlobalKvStore.getInstance().isLoggedIn());
    }

    /**
     * Waits until TestServer.shown finds a view under the window showing the text, then returns
     * that view.
     */
    private static View shown(Activity screen, String text) {
        TestServer.idleUntil(() -> TestServer.shown(screen.getWindow().getDecorView(), text) != null, 10000);
        return TestServer.shown(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view with the id in the row that shows the text. */
    private static void tapInRow(Activity screen, String text, int id) {
        // Climbs from the matched text view through its parents until one contains the id. That
        // ancestor is the row holding the target.
        View row = shown(screen, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
    }

    @Test
    public void openingAReplyMarksItRead() {
        UserMyMessageActivity messages = open(myPage(), R.id.wp_user_message_icon, UserMyMessageActivity.class);
        tapInRow(messages, "打得漂亮", R.id.bbs_message_container);
        // Opening the reply must make the server mark message 301 read.
        TestServer.idleUntil(() -> server.find("messages", "msgid", "301").get("isread").getAsInt() == 1, 10000);
    }

    @Test
    public void aMessageWithoutASenderLeavesTheOthersListed() {
        // Copies message 302 as message 303 without a sender. The list must still show the other
        // rows, such as 打得漂亮.
        JsonObject bare = server.find("messages", "msgid", "302").deepCopy();
        bare.addProperty("msgid", 303);
        bare.remove("sender");
        server.data.getAsJsonArray("messages").add(bare);
        shown(open(myPage(), R.id.wp_user_message_icon, UserMyMessageActivity.class), "打得漂亮");
    }

    @Test
    public void openingANotificationMarksItRead() {
        signIn();
        // tabIndex 1 opens the notifications tab directly, without going through the me page.
        UserMyMessageActivity messages = Robolectric.buildActivity(UserMyMessageActivity.class,
                new Intent().putExtra("tabIndex", 1)).setup().get();
        tapInRow(messages, "欢迎使用", R.id.user_mynotification_container);
        TestServer.idleUntil(() -> server.find("sysMessages", "id", "401").get("isread").getAsInt() == 1, 10000);
    }

    @Test
    public void myFavouritesListTheSavedArticle() {
        shown(open(myPage(), R.id.user_item_favourite, UserMyFavouriteActivity.class), "KPL 秋季赛赛程公布");
    }

    @Test
    public void theFootprintListsAnOpenedArticle() {
        // The record goes straight into the local footprint DAO; nothing is written to the server.
        ArticleFootprintDao.getInstance().saveArticle(new LocalArticleRecordModel.Builder().aId("8002").type("1").title("KPL 秋季赛赛程公布")
                .imageUrl("").time(String.valueOf(System.currentTimeMillis())).gameType("").duration("").aUrl("").builder());
        shown(open(myPage(), R.id.user_item_footprint, MyFootprintActivity.class), "KPL 秋季赛赛程公布");
    }

    @Test
    public void anEmptyFootprintShowsItsPlaceholder() {
        // Opened without saving a record first, so the page is expected to show its empty
        // placeholder.
        MyFootprintActivity footprint = Robolectric.setupActivity(MyFootprintActivity.class);
        TestServer.idleUntil(() -> footprint.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void unfollowingFromFollowManagement() {
        OtherMainPageActivity home = open(myPage(), R.id.user_header, OtherMainPageActivity.class);
        // The follow list is reached from the member's own home page. Tapping 新玩家's follow button
        // must remove 1002 from follows.
        tapInRow(open(home, R.id.user_follow_layout, FollowManageActivity.class), "新玩家", R.id.tv_follow);
        TestServer.idleUntil(() -> !me().getAsJsonArray("follows").contains(new JsonPrimitive(1002)), 10000);
    }

    @Test
    public void sendingFeedbackFromSettings() {
        UserFeedbackActivity page = open(settings(), R.id.setting_feedback, UserFeedbackActivity.class);
        ((EditText) page.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        page.findViewById(R.id.feedback_submit).performClick();
        TestServer.idleUntil(page::isFinishing, 10000);
        JsonArray feedback = server.data.getAsJsonArray("feedback");
        // The newest feedback entry must carry the typed text.
        assertEquals("希望增加夜间模式", feedback.get(feedback.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void signUpRefusesAKnownNumberAndAWrongCode() {
        RegisterActivity register = open(landing(), R.id.login_text_register, RegisterActivity.class);
        field(register, R.id.fragment_register_phone).setText("13800000001");
        // A number the server already has is refused before a code is sent, so the code field
        // never appears.
        register.findViewById(R.id.fragment_register_next).performClick();
        TestServer.idleUntil(() -> "该手机号已注册".equals(lastToast()), 10000);
        assertNull(register.findViewById(R.id.fragment_register_verify_edit_text));
        field(register, R.id.fragment_register_phone).setText("13900000009");
        String code = smsCodeAfterTapping(register, R.id.fragment_register_next, "13900000009");
        // Enters a code that cannot match: 0001 if the real code is 0000, else 0000. No button is
        // tapped after typing; the refusal toast alone is awaited.
        field(register, R.id.fragment_register_verify_edit_text).setText(code.equals("0000") ? "0001" : "0000");
        TestServer.idleUntil(() -> "验证码错误".equals(lastToast()), 10000);
        assertNull(register.findViewById(R.id.fragment_register_password_password));
        assertNull(server.find("users", "mobile", "13900000009"));
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheOldOne() {
        // The repeat abc12346 differs from the new abc12345, so the page toasts at once. The old
        // password 000000 is wrong as well.
        UserSettingPasswordActivity page = changePassword("000000", "abc12346");
        assertEquals("两次输入的新密码不一致", lastToast());
        ((EditText) page.findViewById(R.id.setting_password_repeat)).setText("abc12345");
        page.findViewById(R.id.setting_password_submit).performClick();
        // With matching new passwords the request goes out, and the server rejects the wrong old
        // password.
        TestServer.idleUntil(() -> "原密码错误".equals(lastToast()), 10000);
        assertFalse(page.isFinishing());
        // The stored password must still be the encoded 123456.
        assertEquals(FileUtils.encode("123456"), me().get("password").getAsString());
    }

    @Test
    public void deletingNeedsConsentAndFeedbackNeedsContent() {
        UserSettingActivityNew settings = settings();
        UserSettingAccountActivity account = open(settings, R.id.setting_account, UserSettingAccountActivity.class);
        account.findViewById(R.id.account_deregister).performClick();
        TestServer.idleUntil(() -> account.getSupportFragmentManager().getFragments().size() > 0, 10000);
        ((UserDeregisterDialog) account.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.submit).performClick();
        assertEquals("请仔细阅读并勾选同意上述内容", lastToast());
        UserFeedbackActivity feedback = open(settings, R.id.setting_feedback, UserFeedbackActivity.class);
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请填写反馈内容", lastToast());
        assertNotNull(me());
        // The feedback array may be absent, so a missing array and an empty one both pass.
        assertFalse(server.data.has("feedback") && server.data.getAsJsonArray("feedback").size() > 0);
    }

    @Test
    public void sharingAPostToWeChatEarnsTheDailyShareReward() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppToast.getInstanceForActivity(main);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // The coin count before sharing, used below to work out the reward.
        int coin = me().get("coin").getAsInt();
        tapInRow(main, "友善交流，理性讨论", R.id.video_item_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        // Waits on the prefix only, because the amount in the toast is checked against the server
        // below.
        TestServer.idleUntil(() -> lastToast() != null && lastToast().startsWith("分享成功"), 10000);
        assertEquals(1, me().getAsJsonArray("shareDays").size());
        // The toast amount must equal the coin gain. For example, 50 coins before and 60 after
        // expect 分享成功，获得10玩币奖励！
        assertEquals("分享成功，获得" + (me().get("coin").getAsInt() - coin) + "玩币奖励！", lastToast());
    }

    @Test
    public void anAvatarChosenFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // The album choice is tested with read permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserProfileActivity profile = open(settings(), R.id.setting_profile, UserProfileActivity.class);
        TestServer.idleUntil(() -> "测试玩家".contentEquals(((TextView) profile.findViewById(R.id.user_profile_nickname_layout)
                .findViewById(R.id.user_profile_item_content)).getText()), 10000);
        // Opens the avatar menu; the next line picks its first entry.
        profile.findViewById(R.id.user_profile_avatar_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_list)).performItemClick(null, 0, 0);
        // the album hands back a plain PNG file; the crop screen's answer goes back to the profile
        Intent pick = shadowOf(profile).getNextStartedActivity();
        // The pick returns a file URI for a PNG under the server's www folder.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/www/img/avatar.png"))));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop screen is built from the class name in the intent, and its result is fed back
        // to the profile as an activity result.
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestServer.idleUntil(() -> "头像上传成功".equals(lastToast()), 10000);
        // A successful upload raises the server's avatarVersion to 1.
        assertEquals(1, me().get("avatarVersion").getAsInt());
    }

    @Test
    public void unfollowingFromAUsersPage() {
        signIn();
        // The page reads uid and referer from the extras. 已关注 shows that 1001 already follows 1002
        // in the server data.
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", 1002).putExtra("referer", "test")).setup().get();
        TextView follow = page.findViewById(R.id.user_follow_button);
        TestServer.idleUntil(() -> "已关注".contentEquals(follow.getText()), 10000);
        follow.performClick();
        // The button must flip back to +关注 once the server has removed the follow.
        TestServer.idleUntil(() -> "+关注".contentEquals(follow.getText()), 10000);
        assertFalse(server.find("users", "uid", "1001").getAsJsonArray("follows").contains(new JsonPrimitive(1002)));
    }

    @Test
    public void blockingAUserLeavesThemUnfollowed() throws Exception {
        // the app's local block list is static: earlier tests' main screens filled it
        BelteVioApp.recentKeys.clear();
        // Signs in as uid 1002 rather than 1001 through RunApp.signIn.
        RunApp.signIn(server, "1002");
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", 1003).putExtra("referer", "test")).setup().get();
        TestServer.idleUntil(() -> "+关注".contentEquals(((TextView) page.findViewById(R.id.user_follow_button)).getText()), 10000);
        page.findViewById(R.id.other_main_page_image_member).performClick();
        // Taps the popup entry with id textckxq, then waits for the server to record a follow
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textckxq).performClick();
        TestServer.idleUntil(() -> server.calls.contains("App_Member.follow"), 10000);
        // Afterwards 1002's follow list of type 1 must be empty.
        assertEquals(0, TestServer.json(server, "c=App_Member&m=followList&uid=1002&type=1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The list of the user's page tab (表情 4, 操作 5) once its first page is shown. */
    private static XRecyclerView userTab(int uid, int type) {
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", uid).putExtra("referer", "test")).setup().get();
        // Picks the first fragment of that class whose type argument matches the requested tab.
        XRecyclerView list = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FavouriteUserHomeEmojiAndGifFragment && f.getArguments().getInt("type") == type)
                .findFirst().get().getView().findViewById(R.id.emoji_and_gif_list);
        // The adapter is set only after the first page loads, so callers start with rows in place.
        TestServer.idleUntil(() -> list.getAdapter() != null, 10000);
        return list;
    }

    @Test
    public void aUsersEmojiTabShowsTheirEmojiPost() {
        signIn();
        XRecyclerView list = userTab(1001, FavouriteUserHomeEmojiAndGifFragment.TYPE_EMOJI);
        TestServer.idleUntil(() -> TestServer.shown(list, "测试玩家") != null, 10000);
    }

    @Test
    public void aUsersGifTabLoadsItsNextPage() {
        // Adds 20 copies of article 8105 as articles 9101 to 9120, giving the tab more rows than
        // its first page.
        JsonObject gif = server.find("articles", "articleid", "8105");
        for (int i = 1; i <= 20; i++) {
            JsonObject more = gif.deepCopy();
            more.addProperty("articleid", 9100 + i);
            server.data.getAsJsonArray("articles").add(more);
        }
        signIn();
        XRecyclerView list = userTab(1002, FavouriteUserHomeEmojiAndGifFragment.TYPE_EMOJI_HOT);
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        TestServer.idleUntil(() -> list.getLayoutManager().findViewByPosition(rows - 1) != null, 10000);
        // Once the last row is on screen, reporting the idle scroll state is what makes the list
        // ask for more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Expects the count to grow from rows to exactly rows + 1.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == rows + 1, 10000);
    }

    /** The like button of the post's row in the 文章 tab of the user's page, opened afresh. */
    private static ImageView articleThumb(int uid, String title) {
        // Builds a new page on every call, so a second call shows state reloaded from the server.
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", uid).putExtra("referer", "test")).setup().get();
        View tab = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserArticleFragment).findFirst().get().getView();
        TestServer.idleUntil(() -> TestServer.shown(tab, title) != null, 10000);
        View row = TestServer.shown(tab, title);
        while (row.findViewById(R.id.thumb_up) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.thumb_up);
    }

    @Test
    public void aPostLikedInAUsersArticleTabStaysLikedOnReopening() {
        signIn();
        articleThumb(1002, "KPL 秋季赛赛程公布").performClick();
        JsonObject post = server.find("articles", "articleid", "8002");
        // The server must list 1001 among the post's supporters.
        TestServer.idleUntil(() -> post.has("supporters") && post.getAsJsonArray("supporters").contains(new JsonPrimitive(1001)), 10000);
        // The like takes the post's support count to 6.
        assertEquals(6, post.get("supportnum").getAsInt());
        // A freshly opened page must draw the liked thumb.
        assertEquals(R.drawable.live_detail_match_comment_thumb_upped,
                shadowOf(articleThumb(1002, "KPL 秋季赛赛程公布").getDrawable()).getCreatedFromResId());
    }

    /** How many receivers the app's local broadcasts hold for a reselect of the community tab. */
    @SuppressWarnings("unchecked")
    private static int communityReselectReceivers() {
        try {
            // Reads LocalBroadcastManager's private action map through reflection.
            Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
            actions.setAccessible(true);
            List<?> records = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())))
                    .get(MainActivity.ACTION_RESELECT_BBS);
            // No entry for the action counts as zero receivers.
            return records == null ? 0 : records.size();
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    @Test
    public void closingTheMainScreenReleasesTheCommunityFeedsTabListeners() {
        // Counted before the screen opens, so receivers left by earlier tests do not skew the
        // check.
        int before = communityReselectReceivers();
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppToast.getInstanceForActivity(main.get());
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // Showing the community tab registers two reselect receivers.
        TestServer.idleUntil(() -> communityReselectReceivers() == before + 2, 10000);
        // Destroying the main screen must unregister both receivers.
        main.pause().stop().destroy();
        assertEquals(before, communityReselectReceivers());
    }

    @Test
    public void aReportReasonTypedBeforeTheScreenTurnsIsStillSent() {
        signIn();
        ActivityController<OtherMainPageActivity> page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", 1002).putExtra("referer", "test")).setup();
        TestServer.idleUntil(() -> "已关注".contentEquals(((TextView) page.get().findViewById(R.id.user_follow_button)).getText()), 10000);
        page.get().findViewById(R.id.other_main_page_image_more).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_list_dialog_list)).performItemClick(null, 4, 4);
        TestServer.idleUntil(() -> page.get().getSupportFragmentManager().findFragmentByTag(ReportReasonDialog.class.getSimpleName()) != null, 10000);
        ((EditText) page.get().getSupportFragmentManager().findFragmentByTag(ReportReasonDialog.class.getSimpleName())
                .getView().findViewById(R.id.edit_reason_text)).setText("冒充官方账号");
        // Recreating the page must bring the report dialog back with the typed reason intact.
        page.recreate();
        TestServer.idleUntil(() -> page.get().getSupportFragmentManager().findFragmentByTag(ReportReasonDialog.class.getSimpleName()) != null, 10000);
        page.get().getSupportFragmentManager().findFragmentByTag(ReportReasonDialog.class.getSimpleName())
                .getView().findViewById(R.id.button_submit).performClick();
        // The reason typed before recreation must reach the server's reports.
        TestServer.idleUntil(() -> server.data.getAsJsonArray("reports").toString().contains("冒充官方账号"), 10000);
    }
}
