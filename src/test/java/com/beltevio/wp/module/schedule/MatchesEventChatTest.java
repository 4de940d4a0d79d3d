/*
 * Opens ScheduleActivity for schedule 7001 and WPLiveActivity for live room 2 under Robolectric,
 * against a local test server. The user is signed in as 1001 both in the app (AppGlobals and the
 * stored uid) and in IM through ImManager. Chat tests send text through the ArticleReplyDialog
 * opened from chat_input, read what the server kept through the App_IM listLog call in room, open
 * the replay dialog and its per-game tabs, and give gifts through GiftDialog and its confirmation
 * alert. Spending is checked against the coin field of user 1001 in the server data. tearDown logs
 * out of IM and stores uid "-1" before stopping the server.
 */
package com.beltevio.wp.module.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.beltevio.wp.module.wanpluslive.WPLiveActivity;
import com.beltevio.wp.tools.ImManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;
import server.TestServer;

/** Tournament detail and the match chat room with its gifts, opened as the app opens them, signed in as user 1001. */
@RunWith(RobolectricTestRunner.class)
public class MatchesEventChatTest {

    /**
     * Started fresh in setUp; tests add rows to its livePays and chatMessages arrays and swap its
     * upload handlers.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Sign-in is set both in memory and in the store, as the app holds it in both places.
        AppGlobals.uid = 1001;
        AppGlobals.token = "tk1001";
        GlobalKvStore.getInstance().saveUid("1001");
    }

    @After
    public void tearDown() {
        // ImManager is used through static calls, so without this logout its login would still
        // hold in the next test.
        ImManager.logOut();
        GlobalKvStore.getInstance().saveUid("-1");
        server.stop();
    }

    /**
     * IM must be logged in before the activity is built. The method returns only once the
     * presenter has its conversation, which send and onNewMessages need.
     */
    private ScheduleActivity chatRoom() {
        // signed in to IM as MainActivity does at the app's start
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("referer", "test").putExtra("scheduleId", 7001);
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().visible().get();
        // chatRoomPresenter is read as a field and cast, so its conversation can be checked for
        // non-null.
        TestServer.idleUntil(() -> a.chatRoomPresenter != null && ((ScheduleChatRoomPresenter) a.chatRoomPresenter).conversation != null, 10000);
        return a;
    }

    private String room() {
        try {
            // Asks the server for its kept log of item 7001 with flag 0 and returns it as JSON
            // text. The IOException is turned into an AssertionError so the method can be used
            // inside idleUntil lambdas.
            return TestServer.json(server, "c=App_IM&m=listLog&itemid=7001&flag=0").toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A dialog the chat room shows, by its class. */
    private static <T extends Fragment> T shown(ScheduleActivity a, Class<T> type) {
        // Looks only inside the first ScheduleChatRoomFragment, whose child fragments are tagged
        // with their class's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleChatRoomFragment) {
                // type.cast(null) returns null, so the result is null when no dialog of that class
                // is shown.
                return type.cast(f.getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
            }
        }
        return null;
    }

    /** The replay tab of a game, by its number. */
    private static View game(ScheduleActivity a, String matchorder) {
        // Each replay tab is a child fragment of the replay dialog whose arguments hold its game
        // number as the string "matchorder". The dialog must already be shown, or shown returns
        // null and this line throws.
        for (Fragment f : shown(a, ChatRoomReplayDialogFragment.class).getChildFragmentManager().getFragments()) {
            if (matchorder.equals(f.getArguments().getString("matchorder"))) {
                return f.getView();
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // Searches the view tree depth-first and matches on a substring of any TextView's text.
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
        // Waits for the dialog's view as well as the dialog, since the view is created after the
        // fragment is added.
        TestServer.idleUntil(() -> shown(a, ArticleReplyDialog.class) != null && shown(a, ArticleReplyDialog.class).getView() != null, 10000);
        View input = shown(a, ArticleReplyDialog.class).getView();
        ((TextView) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.text_send).performClick();
    }

    /** Picks a team gift and confirms the coins it costs; hands back that confirmation. */
    private static AlertDialog giveGift(ScheduleActivity a, int index) {
        a.findViewById(R.id.chat_gift_one).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog, 10000);
        // The first page of the gift pager is a GridView; index picks the gift and is passed as
        // position and id.
        GridView page = (GridView) ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.gift_dialog_view_pager)).getChildAt(0);
        page.performItemClick(page.getChildAt(index), index, index);
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the coin cost. The returned dialog lets the caller detect a
        // later alert replacing it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    private int coins() {
        // Coins are read from the server's own user record, not from the app.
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
        // Each message appears only in its own game's tab: game 2 lacks game 1's message, and game
        // 1 lacks game 2's.
        assertFalse(shows(game(a, "2"), "这波团战打得漂亮"));
        assertFalse(shows(game(a, "1"), "第二局蓝队扳回一城"));

        giveGift(a, 0);
        // The other test shows the balance starting at 100, so gift 0 costs 10: 100 - 10 = 90.
        TestServer.idleUntil(() -> coins() == 90, 10000);
    }

    @Test
    public void aRefusedWordStaysWithTheSenderAndAGiftOverTheBalanceSpendsNothing() {
        ScheduleActivity a = chatRoom();
        // 开外挂吗 is a refused word, so the sender still sees it in chat_list while the server's room
        // log never holds it.
        send(a, "开外挂吗");
        TestServer.idleUntil(() -> shows(a.findViewById(R.id.chat_list), "开外挂吗"), 10000);
        assertFalse(room().contains("开外挂吗"));

        // Gift 1 costs more than the balance.
        AlertDialog confirm = giveGift(a, 1);
        // A second alert takes the confirmation's place.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 10000);
        assertEquals("玩币不足，是否用钻石兑换？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The balance stays at 100 after the refusal.
        assertEquals(100, coins());
    }

    /** An IM message carrying one chat payload, as a room member's app sends it. */
    private static TIMMessage im(String json) {
        // One text element carries the whole JSON payload, with msg_type naming the kind and
        // msg_data its fields.
        TIMTextElem elem = new TIMTextElem();
        elem.setText(json);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    @Test
    public void aDeletedMessageLeavesTheRoomAndTheMessagesDeliveredWithItStillShow() {
        ScheduleActivity a = chatRoom();
        // Waits for the history to load, including the message that the delete below removes.
        TestServer.idleUntil(() -> shows(a.findViewById(R.id.chat_list), "第二局蓝队扳回一城"), 10000);
        // a host deletes message 5003 and a member chats; IM hands both on in one delivery
        ((ScheduleChatRoomPresenter) a.chatRoomPresenter).onNewMessages(Arrays.asList(
                im("{\"msg_type\":\"QC:DeleteMsg\",\"msg_data\":{\"uid\":1003,\"del_msg_id\":5003}}"),
                im("{\"msg_type\":\"QC:TextMsg\",\"msg_data\":{\"uid\":1002,\"nick\":\"新玩家\",\"content\":\"蓝队稳住\",\"put_left\":0}}")));
        TestServer.idleUntil(() -> shows(a.findViewById(R.id.chat_list), "蓝队稳住"), 10000);
        // The delete is applied while the member's text in the same delivery still shows.
        assertFalse(shows(a.findViewById(R.id.chat_list), "第二局蓝队扳回一城"));
    }

    @Test
    public void aPaidLiveRoomWhoseHistoryHoldsOnlyAGiftOpensAndSends() {
        GlobalKvStore.getInstance().setTestStatus("1");
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        // A livePays row links user 1001 to live room 2, so the paid room opens for the user.
        server.data.getAsJsonArray("livePays").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1001, \"liveid\": 2}"));
        // The room's only stored history is a gift message without text content, which the room
        // must still load.
        server.data.getAsJsonArray("chatMessages").add(JsonParser.parseString("{\"itemid\": \"2\", \"violation\": false, \"message\": "
                + "{\"msg_type\": \"QC:GiftMsg\", \"timestamp\": 1719835300000, \"msg_data\": {\"uid\": 1002, \"nick\": \"新玩家\", \"put_left\": 0, \"message_id\": 6001}}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPLiveActivity.class).putExtra("liveid", 2).putExtra("referer", "test");
        WPLiveActivity room = Robolectric.buildActivity(WPLiveActivity.class, intent).setup().get();
        // Waits for the history call and for the input to be enabled with its normal hint, which
        // shows the room finished opening.
        TestServer.idleUntil(() -> server.calls.contains("App_IM.listLog") && room.findViewById(R.id.edt_input_content).isEnabled()
                && "说点什么".equals(((EditText) room.findViewById(R.id.edt_input_content)).getHint().toString()), 10000);
        ((EditText) room.findViewById(R.id.edt_input_content)).setText("这波讲得好");
        room.findViewById(R.id.txt_send).performClick();
        // The sent text shows up in the room's message list.
        TestServer.idleUntil(() -> TestServer.shown(room.findViewById(R.id.recycler_view), "这波讲得好") != null, 10000);
    }

    @Test
    public void theReplayClosesWhenTheUserSendsTheAppToTheBackground() {
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("referer", "test").putExtra("scheduleId", 7001);
        // Keeps the controller so the lifecycle can be driven through pause and stop later.
        ActivityController<ScheduleActivity> room = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().visible();
        ScheduleActivity a = room.get();
        TestServer.idleUntil(() -> a.findViewById(R.id.chat_replay) != null, 10000);
        a.findViewById(R.id.chat_replay).performClick();
        TestServer.idleUntil(() -> shown(a, ChatRoomReplayDialogFragment.class) != null
                && shows(shown(a, ChatRoomReplayDialogFragment.class).getView(), "这波团战打得漂亮"), 10000);
        // the user leaves the app while the replay shows
        room.pause().stop();
        // The replay dialog fragment is gone once the activity stops.
        TestServer.idleUntil(() -> shown(a, ChatRoomReplayDialogFragment.class) == null, 10000);
    }

    @Test
    public void aPictureSentInALiveRoomCarriesTheHeadersTheUploadAnswerNames() throws Exception {
        // the storage host takes a file only with the pass that the upload answer names as a header
        StubServer.Handler token = server.handler("App_Upload", "gettoken");
        // Wraps the original token handler. deepCopy keeps the added headers out of whatever
        // object that handler returned, and the headers come as parallel key and value arrays.
        server.on("App_Upload", "gettoken", call -> {
            JsonObject info = ((JsonObject) token.handle(call)).deepCopy();
            info.add("headers", JsonParser.parseString("{\"key\": [\"X-Upload-Pass\"], \"value\": [\"pass-1\"]}"));
            return info;
        });
        StubServer.Handler file = server.handler("App_Upload", "file");
        // The file handler passes the call on only when it carries pass-1 and answers 401
        // otherwise, so an upload is stored only if the app sent the header.
        server.on("App_Upload", "file", call -> "pass-1".equals(call.headers.get("X-upload-pass")) ? file.handle(call) : StubServer.Reply.fail(401, "未授权"));
        // The live-room setup matches the paid-room test above.
        GlobalKvStore.getInstance().setTestStatus("1");
        ImManager.login();
        TestServer.idleUntil(ImManager::isLogin, 10000);
        server.data.getAsJsonArray("livePays").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1001, \"liveid\": 2}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPLiveActivity.class).putExtra("liveid", 2).putExtra("referer", "test");
        WPLiveActivity room = Robolectric.buildActivity(WPLiveActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> room.findViewById(R.id.edt_input_content) != null && room.findViewById(R.id.edt_input_content).isEnabled(), 10000);
        File picture = File.createTempFile("pick", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // the picture the user picked, as the picker hands it back
        room.getSupportFragmentManager().findFragmentById(R.id.live_chat).onActivityResult(666, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // Exactly one stored upload shows the picture went through with the header.
        TestServer.idleUntil(() -> server.data.getAsJsonArray("uploads").size() == 1, 10000);
    }
}
