package com.beltevio.wp.module.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.dialog.ArticleReplyDialog;
import com.beltevio.wp.dialog.GiftDialog;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.ImManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import server.TestServer;

/** Tournament detail and the match chat room with its gifts, opened as the app opens them, signed in as user 1001. */
@RunWith(RobolectricTestRunner.class)
public class MatchesEventChatTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        AppGlobals.loginType = 1001;
        AppGlobals.token = "tk1001";
        GlobalKvStore.getInstance().saveUid("1001");
    }

    @After
    public void tearDown() {
        ImManager.logOut();
        GlobalKvStore.getInstance().saveUid("-1");
        server.stop();
    }

    private ScheduleActivity chatRoom() {
        // signed in to IM as MainActivity does at the app's start
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("referer", "test").putExtra("scheduleId", 7001);
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().visible().get();
        TestServer.idleUntil(() -> a.chatRoomPresenter != null && ((ScheduleChatRoomPresenter) a.chatRoomPresenter).conversation != null, 10000);
        return a;
    }

    private String room() {
        try {
            return TestServer.json(server, "c=App_IM&m=listLog&itemid=7001&flag=0").toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A dialog the chat room shows, by its class. */
    private static <T extends Fragment> T shown(ScheduleActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleChatRoomFragment) {
                return type.cast(f.getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
            }
        }
        return null;
    }

    /** The replay tab of a game, by its number. */
    private static View game(ScheduleActivity a, String matchorder) {
        for (Fragment f : shown(a, ChatRoomReplayDialogFragment.class).getChildFragmentManager().getFragments()) {
            if (matchorder.equals(f.getArguments().getString("matchorder"))) {
                return f.getView();
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void send(ScheduleActivity a, String text) {
        a.findViewById(R.id.chat_input).performClick();
        TestServer.idleUntil(() -> shown(a, ArticleReplyDialog.class) != null && shown(a, ArticleReplyDialog.class).getView() != null, 10000);
        View input = shown(a, ArticleReplyDialog.class).getView();
        ((TextView) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.text_send).performClick();
    }

    /** Picks a team gift and confirms the coins it costs; hands back that confirmation. */
    private static AlertDialog giveGift(ScheduleActivity a, int index) {
        a.findViewById(R.id.chat_gift_one).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog, 10000);
        GridView page = (GridView) ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.gift_dialog_view_pager)).getChildAt(0);
        page.performItemClick(page.getChildAt(index), index, index);
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    private int coins() {
        return server.find("users", "uid", "1001").get("coin").getAsInt();
    }

    @Test
    public void aSentMessageIsKeptInTheRoomAndItsReplayAndAGiftSpendsCoins() {
        ScheduleActivity a = chatRoom();
        send(a, "加油红队");
        TestServer.idleUntil(() -> room().contains("加油红队"), 10000);
        a.findViewById(R.id.chat_replay).performClick();
        TestServer.idleUntil(() -> shown(a, ChatRoomReplayDialogFragment.class) != null
                && shows(shown(a, ChatRoomReplayDialogFragment.class).getView(), "这波团战打得漂亮"), 10000);
        // each game's tab holds that game's messages
        TestServer.idleUntil(() -> game(a, "2") != null && shows(game(a, "2"), "第二局蓝队扳回一城"), 10000);
        assertFalse(shows(game(a, "2"), "这波团战打得漂亮"));
        assertFalse(shows(game(a, "1"), "第二局蓝队扳回一城"));

        giveGift(a, 0);
        TestServer.idleUntil(() -> coins() == 90, 10000);
    }

    @Test
    public void aRefusedWordStaysWithTheSenderAndAGiftOverTheBalanceSpendsNothing() {
        ScheduleActivity a = chatRoom();
        send(a, "开外挂吗");
        TestServer.idleUntil(() -> shows(a.findViewById(R.id.chat_list), "开外挂吗"), 10000);
        assertFalse(room().contains("开外挂吗"));

        AlertDialog confirm = giveGift(a, 1);
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 10000);
        assertEquals("玩币不足，是否用钻石兑换？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(100, coins());
    }
}
