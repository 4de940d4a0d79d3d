package com.beltevio.wp.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.SignInCalendarAdapter;
import com.beltevio.wp.dialog.SignDialogFragment;
import com.beltevio.wp.model.GoodsExchangeModel;
import com.beltevio.wp.model.MyGuessRecordsModel;
import com.beltevio.wp.model.UserSignModel;
import com.beltevio.wp.model.WPSignInRecordModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.CoinBillRequest;
import com.beltevio.wp.request.ExchangeRepository;
import com.beltevio.wp.request.GoodsRepository;
import com.beltevio.wp.request.GuessConfirmApi;
import com.beltevio.wp.request.GuessListRequest;
import com.beltevio.wp.request.GuessOptionInfoRequest;
import com.beltevio.wp.request.GuessRepository;
import com.beltevio.wp.request.MallGoodsDetailRequest;
import com.beltevio.wp.request.SignInRecordRequest;
import com.beltevio.wp.request.SignInRequest;
import com.beltevio.wp.request.UserCoinRequest;

import java.util.HashMap;

import common.lib.base.http.request.RequestBuilder;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each coins job through the app's own requests (and the views it shows them in) against the stand-in server, signed in as user 1003. */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobsTest {

    private static final HashMap<String, Object> NO_POST = null;

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppGlobals.loginType = 1003;
        AppGlobals.token = "tk1003";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        return p;
    }

    private static String body(RequestBuilder<String> request) {
        String[] reply = new String[1];
        request.execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                reply[0] = body;
            }
        });
        TestServer.idleUntil(() -> reply[0] != null, 5000);
        return reply[0];
    }

    private int coin() {
        return server.find("users", "uid", "1003").get("coin").getAsInt();
    }

    @Test
    public void checkInShowsTheRewardAndTheMonthAndPaysOnce() throws Exception {
        // 首页自动签到的请求与弹框
        UserSignModel[] sign = new UserSignModel[1];
        HttpClient2.request(BaseRequest.buildUrl("c=App_Currency&m=sign", params("optype", "sign"), null)).execute(new JsonCallback<UserSignModel>() {
            @Override
            public void onSuccess(UserSignModel model, Call call, Response response) {
                sign[0] = model;
            }
        });
        TestServer.idleUntil(() -> sign[0] != null, 5000);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SignDialogFragment.newInstance3(sign[0]).show(activity.getSupportFragmentManager(), "sign");
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView total = ((SignDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sign")).getView().findViewById(R.id.total_num);
        assertEquals(String.valueOf(coin()), total.getText().toString());

        // 签到页的本月日历
        WPSignInRecordModel record = new SignInRecordRequest(false, false).execute(params(), NO_POST);
        assertEquals(1, record.getIsSign());
        SignInCalendarAdapter calendar = new SignInCalendarAdapter(activity, record);
        SignInCalendarAdapter.SignInDayHolder day = calendar.onCreateViewHolder(new FrameLayout(activity), 0);
        calendar.onBindViewHolder(day, 0);
        assertEquals(String.valueOf(sign[0].getData().getCoin()), calendar.getCoinView(0).getText().toString());

        // 同一天再签被拒，玩币不变
        int before = coin();
        try {
            new SignInRequest(false, false).execute(params(SignInRequest.OPTYPE_KEY, SignInRequest.TYPE_SIGN), NO_POST);
            fail("signed twice");
        } catch (Exception refused) {
            assertEquals(before, coin());
        }
    }

    @Test
    public void walletShowsTheBalanceAndItsBills() throws Exception {
        new SignInRequest(false, false).execute(params(SignInRequest.OPTYPE_KEY, SignInRequest.TYPE_SIGN), NO_POST);
        assertEquals(String.valueOf(coin()), new UserCoinRequest(false, false).execute(params(), NO_POST).getTotalCoin());
        CoinBillRequest bills = new CoinBillRequest(false, false);
        assertEquals("每日签到", bills.execute(bills.buildBillParams(1, 1), NO_POST).getCheckItems().get(0).getAction());

        // 兑换券页提交兑换码，只能用一次
        assertTrue(body(HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Member&m=exchange"))).contains("exchangeDo"));
        int before = coin();
        String voucher = BaseRequest.buildUrl("c=App_Member&m=exchangeDo", params("vcode", "WPGIFT2024"), null);
        body(HttpClient2.get(voucher));
        assertTrue(body(HttpClient2.get(voucher)).contains("兑换码已使用"));
        assertEquals(before + 200, coin());
    }

    @Test
    public void mallExchangeSpendsCoinsAndIsRecorded() throws Exception {
        AppGlobals.loginType = 1001;
        AppGlobals.token = "tk1001";
        GoodsRepository goods = new GoodsRepository(false, false);
        assertEquals(3, goods.execute(goods.buildParams(1, "lol"), NO_POST).getGoodsItems().size());
        assertEquals(50, new MallGoodsDetailRequest(false, false).execute(params("goodsid", 1), NO_POST).getPayprice());
        int before = server.find("users", "uid", "1001").get("coin").getAsInt();
        body(HttpClient2.<String>post(BaseRequest.buildUrlFromPath("c=App_Mall&m=exchange")).params("goodsid", 1));
        assertEquals(before - 50, server.find("users", "uid", "1001").get("coin").getAsInt());
        ExchangeRepository records = new ExchangeRepository(false, false);
        GoodsExchangeModel mine = records.execute(records.buildParams(1), NO_POST);
        assertEquals("英雄皮肤兑换卡", mine.getExChangeItems().get(0).getTitle());
        assertEquals(2, mine.getExChangeItems().size());
    }

    @Test
    public void aBetSpendsCoinsAndShowsInMyGuesses() throws Exception {
        assertTrue(new GuessListRequest(false, false).execute(params("scheduleid", 7002), NO_POST).getData().getList().size() > 0);
        assertEquals(10, new GuessOptionInfoRequest(false, false).execute(params("optionid", 11), NO_POST).getData().getMinbet());
        int before = coin();
        assertEquals(10, new GuessConfirmApi(false, false).execute(params("optionid", 11, "money", 10), NO_POST).getData().getMoney());
        assertEquals(before - 10, coin());
        GuessRepository mine = new GuessRepository(false, false);
        MyGuessRecordsModel records = mine.execute(params("page", 1), NO_POST);
        assertEquals("谁将赢得比赛", records.getDataList().get(0).getTitle());
    }
}
