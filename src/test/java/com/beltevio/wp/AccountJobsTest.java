package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.activity.ScrollingImageActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

/** The me tab's jobs from where a user starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivityNew openPhoneLogin() {
        ScrollingImageActivity landing = Robolectric.setupActivity(ScrollingImageActivity.class);
        AppToast.getInstanceForActivity(landing);
        landing.findViewById(R.id.login_image_phone).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivityNew.class, next).setup().get();
    }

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
        TestServer.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null, 10000);
        assertEquals(server.find("users", "uid", "1001").get("token").getAsString(),
                GlobalKvStore.getInstance().getValue("token"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivityNew login = signInWith("654321");
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null
                && "账号或密码错误".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()), 10000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unfollowingFromAUsersPage() {
        GlobalKvStore.getInstance().saveValue("uid", "1001");
        GlobalKvStore.getInstance().saveValue("token", "tk1001");
        GlobalKvStore.getInstance().saveAuthKey("ak1001");
        OtherMainPageActivity page = Robolectric.buildActivity(OtherMainPageActivity.class,
                new Intent().putExtra("uid", 1002).putExtra("referer", "test")).setup().get();
        TextView follow = page.findViewById(R.id.user_follow_button);
        TestServer.idleUntil(() -> "已关注".contentEquals(follow.getText()), 10000);
        follow.performClick();
        TestServer.idleUntil(() -> "+关注".contentEquals(follow.getText()), 10000);
        assertFalse(server.find("users", "uid", "1001").getAsJsonArray("follows").contains(new JsonPrimitive(1002)));
    }
}
