/*
 * Tests the app's request layer against a local test server started before each test and stopped
 * after it. Each test registers a handler for a controller and method pair, sends a request
 * through the app's request or API classes, and then waits on a single shared result slot that the
 * callbacks fill. The tests check that requests are signed, that replies are parsed into models,
 * how business errors and unreachable hosts are reported, that the session is restored on restart,
 * that cached replies are read back, and that stored submits are uploaded by a flush. Several
 * tests change static AppGlobals fields, such as the base URL and the session token, to steer
 * where and how requests go.
 */
package com.beltevio.wp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.api.ApiTrustee;
import com.beltevio.wp.api.MainLiveListApi;
import com.beltevio.wp.api.RequestManager;
import com.beltevio.wp.api.SubscriptionAddApi;
import com.beltevio.wp.database.ApiTrusteeDao;
import com.beltevio.wp.database.ChannelDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.ArticalCommentModel;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.LiveEventDetailTeamModel;
import com.beltevio.wp.model.MainLiveVideoModel;
import com.beltevio.wp.model.SubscriptionModel;
import com.beltevio.wp.model.submodel.ChannelItemOld;
import com.beltevio.wp.tools.ReplayUtil;
import com.beltevio.wp.tools.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import okhttp3.Call;
import okhttp3.Response;
import server.StubServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer against the stand-in server: signed, parsed into the model, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private StubServer server;
    /**
     * Collects the parameters the server received, so a test can check what the client actually
     * sent, including the sign.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * A single slot that the callbacks write and await() polls. A non-null value ends the wait, so
     * a test must reset it to null before it waits a second time.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The session token is the key that the request signature appends, so the sign check in
        // the first test depends on this exact value.
        AppGlobals.sessionToken = "authkey-7";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedRequestReachesServerAndIsParsed() throws Exception {
        server.on("App_Event", "score", call -> {
            seen.putAll(call.params);
            return JsonParser.parseString("{\"groups\":[{\"gname\":\"A组\",\"teamList\":[]}]}");
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("eid", 7);
        new LiveEventScoreRequest(false, false).execute(params, listener());
        LiveEventDetailTeamModel model = (LiveEventDetailTeamModel) await();

        assertEquals("A组", model.getGroups().get(0).getGName());
        assertEquals("7", seen.get("eid"));
        // Sorts the received parameters by key and removes sign, rebuilding the string the client
        // must have hashed. If eid=7 were the only other parameter, the digest input would be
        // "eid=7&authkey-7".
        TreeMap<String, String> signed = new TreeMap<>(seen);
        String sign = signed.remove("sign");
        StringBuilder sb = new StringBuilder();
        signed.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "authkey-7").getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as a positive number, and %032x left-pads it to 32
        // hex digits. Without the padding, a digest that starts with zero bytes would print
        // shorter and fail to match.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    @Test
    public void businessErrorAndFailedCall() {
        // The handler answers with a business failure, so the callback must take onBLError rather
        // than onSuccess. The callback joins code, ret and message with slashes, and the assertion
        // below expects them in that order.
        server.on("App_Member", "userInfo", call -> StubServer.Reply.fail(40001, -1, "请先登录"));
        HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Member&m=userInfo")).execute(new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model, Call call, Response response) {
                result[0] = "success";
            }

            @Override
            public void onBLError(int code, int ret, String msg) {
                result[0] = code + "/" + ret + "/" + msg;
            }
        });
        assertEquals("40001/-1/请先登录", await());

        // Points the base URL at port 1 on the loopback address so that the request fails at the
        // transport level. The failure reaches onFailed as a String message, not a model.
        AppGlobals.apiBaseUrl = "http://127.0.0.1:1/api.php?";
        result[0] = null;
        new LiveEventScoreRequest(false, false).execute(new HashMap<String, Object>(), listener());
        assertTrue(await() instanceof String);
    }

    @Test
    public void anApiCallWithoutItsParamsIsRefusedBeforeTheServer() throws Exception {
        StringBuilder events = new StringBuilder();
        new SubscriptionAddApi(false, false).asyncRequest(new HashMap<String, Object>(), new AsyncListener<SubscriptionModel>() {
            public void onProgressUpdate(SubscriptionModel model, boolean fromCache) {
                events.append("progress ");
            }

            public void onSucceed(SubscriptionModel model, boolean fromCache) {
                events.append("succeed ");
            }

            public void onFailed(String msg) {
                events.append("failed ");
                result[0] = msg;
            }
        });
        // Waits for onFailed to fill the slot, then sleeps and drains the main looper so that any
        // later progress or succeed callback would still be recorded before the event string is
        // checked.
        await();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed ", events.toString());
        // No server call is recorded, so the missing sId is refused on the client before anything
        // is sent.
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void sessionKeptAcrossARestartGoesWithEachRequest() {
        // The session is written only to the key-value store, and the in-memory globals are
        // cleared. Running the application's onCreate must then reload uid, token and the auth key
        // for the request below to carry them.
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        GlobalKvStore.getInstance().saveAuthKey("ak1001");
        AppGlobals.uid = 0;
        AppGlobals.token = null;
        AppGlobals.sessionToken = null;
        RuntimeEnvironment.getApplication().onCreate();
        server.on("App_Event", "score", call -> {
            seen.putAll(call.params);
            return JsonParser.parseString("{\"groups\":[]}");
        });
        new LiveEventScoreRequest(false, false).execute(new HashMap<String, Object>(), listener());
        await();
        assertEquals("1001/tk1001/ak1001", seen.get("uid") + "/" + seen.get("token") + "/" + AppGlobals.sessionToken);
    }

    @Test
    public void cachedReplyIsReadBackWhenTheCallFails() throws Exception {
        server.on("App_Event", "schdList", call -> JsonParser.parseString("{\"leftOver\":true,\"dateLines\":[],\"eventList\":[]}"));
        server.on("App_Video", "hotVideoList", call -> JsonParser.parseString("{\"liveList\":[{\"vid\":3,\"title\":\"决赛\"}],\"ptList\":[]}"));
        // A first, successful run through both APIs leaves replies that the later failing calls
        // can read back.
        new MainLiveListApi(true, true).execute(new HashMap<String, Object>(), null);
        final Object[] cached = new Object[1];
        AsyncListener<MainLiveVideoModel> videos = new AsyncListener<MainLiveVideoModel>() {
            public void onProgressUpdate(MainLiveVideoModel model, boolean fromCache) {
                cached[0] = model.getVideoItems().get(0).getTitle();
            }

            public void onSucceed(MainLiveVideoModel model, boolean fromCache) {
                result[0] = model;
            }

            public void onFailed(String msg) {
                result[0] = msg;
            }
        };
        new MainLiveVideoRequest(true, false).execute(new HashMap<String, Object>(), videos);
        assertTrue(await() instanceof MainLiveVideoModel);

        AppGlobals.apiBaseUrl = "http://127.0.0.1:1/api.php?";
        // The host is unreachable here, yet the returned model still reports leftOver true, so the
        // schedule comes from the earlier reply rather than the network.
        assertTrue(new MainLiveListApi(true, true).execute(new HashMap<String, Object>(), null).isLeftOver());
        result[0] = null;
        // On failure the listener gets onProgressUpdate with the cached video list, which fills
        // cached with the title, and then onFailed with a message.
        new MainLiveVideoRequest(true, false).execute(new HashMap<String, Object>(), videos);
        assertTrue(await() instanceof String);
        assertEquals("决赛", cached[0]);
    }

    @Test
    public void aLastCommentPageWithoutItsListIsTheEndOfTheComments() {
        // The reply has only isEnd. The model must still expose an empty, non-null comment list,
        // or the isEmpty() check below would throw.
        server.on("App_Comment", "list", call -> JsonParser.parseString("{\"isEnd\":true}"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "list");
        params.put("page", 3);
        new ArticleCommentRequest(false, false).execute(params, new AsyncListener<ArticalCommentModel>() {
            public void onProgressUpdate(ArticalCommentModel model, boolean fromCache) {
            }

            public void onSucceed(ArticalCommentModel model, boolean fromCache) {
                result[0] = model;
            }

            public void onFailed(String msg) {
                result[0] = msg;
            }
        });
        assertTrue(await() instanceof ArticalCommentModel);
        assertTrue(((ArticalCommentModel) result[0]).isEnd() && ((ArticalCommentModel) result[0]).getCommentItems().isEmpty());
    }

    @Test
    public void aSubmitThatFailsIsStoredAndSentByTheNextFlush() {
        List<String> uploads = new ArrayList<>();
        server.on("update", "delay", call -> {
            uploads.add(call.param("data"));
            return new JsonObject();
        });
        // Stores one unsent subscription add for site 5. The flush then uploads it as a data
        // parameter whose JSON groups stored calls by kind and action, and on success it empties
        // the store to a count of 0.
        submitUnsent("5");
        ApiTrustee.getInstance().flush();
        TestServer.idleUntil(() -> !uploads.isEmpty() && !ApiTrustee.getInstance().isFlushing, 5000);
        assertEquals("{\"subscription\":{\"add\":[\"5\"]}}", uploads.get(0));
        assertEquals(0, ApiTrusteeDao.getInstance().count());
    }

    @Test
    public void aSubmitStoredWhileAFlushIsUnderwayIsSentByTheNextFlush() throws Exception {
        CountDownLatch underway = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        List<String> uploads = new ArrayList<>();
        // The handler signals when the first upload arrives and then blocks on the answer latch.
        // This holds the flush open while a second submit is stored.
        server.on("update", "delay", call -> {
            uploads.add(call.param("data"));
            underway.countDown();
            answer.await(5, TimeUnit.SECONDS);
            return new JsonObject();
        });
        submitUnsent("5");
        ApiTrustee.getInstance().flush();
        assertTrue(underway.await(5, TimeUnit.SECONDS));
        // Stored while the first flush is still waiting for its reply. The second upload
        // containing only "6" shows that this entry survived the first flush and was sent by the
        // next one.
        submitUnsent("6");
        answer.countDown();
        TestServer.idleUntil(() -> !ApiTrustee.getInstance().isFlushing, 5000);
        ApiTrustee.getInstance().flush();
        TestServer.idleUntil(() -> uploads.size() == 2 && !ApiTrustee.getInstance().isFlushing, 5000);
        assertEquals("{\"subscription\":{\"add\":[\"6\"]}}", uploads.get(1));
    }

    /** Subscribes to a site through the app's submit path while the server can't be reached, so the call is stored. */
    private void submitUnsent(String sId) {
        // Saves the working base URL and puts it back at the end, so that only the submit inside
        // this helper fails and later requests reach the server again.
        String reachable = AppGlobals.apiBaseUrl;
        AppGlobals.apiBaseUrl = "http://127.0.0.1:1/api.php?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sId", sId);
        // The count taken before submitting lets the wait below end as soon as this one call is
        // stored, even when earlier entries are already in the store.
        int stored = ApiTrusteeDao.getInstance().count();
        RequestManager.getInstance().request(new SubscriptionAddApi(false, false), params, null, ApiTrustee.SUBSCRIPTION);
        TestServer.idleUntil(() -> ApiTrusteeDao.getInstance().count() > stored, 5000);
        AppGlobals.apiBaseUrl = reachable;
    }

    @Test
    public void aChannelsNameIsFoundByItsId() {
        ChannelDao.getInstance().save(new ChannelItemOld(7, "英雄联盟"));
        assertEquals("英雄联盟", ChannelDao.getInstance().queryNameById(7));
    }

    @Test
    public void theOlderUserToolsGiveTheSignedInUid() {
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        // the match detail's praise and the comment screens put it into their requests
        assertEquals(1001, UserUtils.getUserId());
        // The support URL is expected to end with the signed-in uid, 1001, after the other
        // arguments.
        assertTrue(ReplayUtil.getSupportUrl("lol", 8, 5).endsWith("&uid=1001"));
    }

    /**
     * Shared listener for the score request. Both the success and failure callbacks write to the
     * same slot, so a test tells them apart by the type of what await() returns.
     */
    private AsyncListener<LiveEventDetailTeamModel> listener() {
        return new AsyncListener<LiveEventDetailTeamModel>() {
            @Override
            public void onProgressUpdate(LiveEventDetailTeamModel model, boolean fromCache) {
            }

            @Override
            public void onSucceed(LiveEventDetailTeamModel model, boolean fromCache) {
                result[0] = model;
            }

            @Override
            public void onFailed(String msg) {
                result[0] = msg;
            }
        };
    }

    /**
     * Polls the test server's idle loop until a callback has written the slot or the 5000 limit
     * passes. If the limit passes first, the result is null, which makes the caller's assertions
     * fail.
     */
    private Object await() {
        TestServer.idleUntil(() -> result[0] != null, 5000);
        return result[0];
    }
}
