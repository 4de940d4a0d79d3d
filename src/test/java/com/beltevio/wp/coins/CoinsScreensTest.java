package com.beltevio.wp.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.MyGuessActivity;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.activity.WPSignInActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;

import server.StubServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coins screens as ActivityLauncher opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoinsScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // 应用类尚未在清单里登记，由测试代为准备它在启动时建好的数据库；登录为用户 1001
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        AppGlobals.loginType = 1001;
        AppGlobals.token = "tk1001";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppToast.getInstanceForActivity(activity);
        return activity;
    }

    private static int count(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void signInScreenShowsTheMonthAndOffersTodaysReward() {
        WPSignInActivity screen = open(WPSignInActivity.class, new Intent().putExtra("refer", "MainUser"));
        Button sign = screen.findViewById(R.id.button_submit);
        TestServer.idleUntil(() -> sign.getText().toString().startsWith("签到领"), 5000);
        assertTrue(sign.isEnabled());
        assertEquals(String.valueOf(server.find("users", "uid", "1001").get("coin").getAsInt()), ((TextView) screen.findViewById(R.id.coin_num)).getText().toString());
        assertTrue(count(screen, R.id.calendarView) >= 29);
    }

    @Test
    public void mallListsGoodsAndItsDetailOffersTheExchange() {
        WPMallActivity mall = open(WPMallActivity.class, new Intent().putExtra("referer", "push"));
        TestServer.idleUntil(() -> count(mall, R.id.mall_list) == 4, 5000);

        WPMallActivity detail = open(WPMallActivity.class, new Intent().putExtra("fragKey", "goodsDetail").putExtra("goodsId", 1));
        TextView title = detail.findViewById(R.id.wpmall_goods_detail_title);
        TestServer.idleUntil(() -> "英雄皮肤兑换卡".equals(title.getText().toString()), 5000);
        assertEquals("立即兑换", ((Button) detail.findViewById(R.id.wpmall_goods_detail_button)).getText().toString());
    }

    @Test
    public void myGuessesListTheUsersBets() {
        MyGuessActivity screen = open(MyGuessActivity.class, new Intent().putExtra("tabIndex", 0));
        TestServer.idleUntil(() -> count(screen, R.id.recycler_view) == 1, 5000);
    }
}
