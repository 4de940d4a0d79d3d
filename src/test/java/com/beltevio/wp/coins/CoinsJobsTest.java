package com.beltevio.wp.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.SignInCalendarAdapter;
import com.beltevio.wp.dialog.SignDialogFragment;
import com.beltevio.wp.model.UserSignModel;
import com.beltevio.wp.model.WPSignInRecordModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.SignInRecordRequest;
import com.beltevio.wp.request.SignInRequest;

import java.util.HashMap;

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

/** The daily check-in through the app's own requests and the views it shows them in, against the stand-in server, signed in as user 1003. */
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
}
