/*
 * Settings screen that wires each row to its target screen through ActivityLauncher, passing this
 * page's id as the referrer where the launcher takes one. Logout clears local login data, starts
 * the login screen in a fresh task that replaces the old one, and finishes this screen.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.SpHelper;

/**
 * 设置：个人资料、账号绑定、修改密码、意见反馈、退出登录
 */
public class UserSettingActivityNew extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_new;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Sets the id that getPageId returns for the launcher calls below.
        setPageIdOnly("my_setting");
        ((TextView) findViewById(R.id.account_title)).setText("设置");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        findViewById(R.id.setting_profile).setOnClickListener(v -> ActivityLauncher.startUserProfileActivity(this, null, getPageId()));
        findViewById(R.id.setting_account).setOnClickListener(v -> ActivityLauncher.startUserSettingAccountActivity(this, getPageId()));
        findViewById(R.id.setting_password).setOnClickListener(v -> ActivityLauncher.startUserSettingPasswordActivity(this, getPageId()));
        findViewById(R.id.setting_feedback).setOnClickListener(v -> ActivityLauncher.startUserFeedbackActivity(this));
        findViewById(R.id.setting_logout).setOnClickListener(v -> {
            logout(this, getPageId());
            Intent intent = new Intent(this, ScrollingImageActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity underneath, so back from the login
            // screen cannot reach pages of the logged-out account.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    /**
     * 清除本地登录信息
     */
    public static void logout(Context context, String referer) {
        GlobalKvStore.getInstance().logout();
        // Resets isVip, the same key SplashActivity fills from the config response, so the next
        // account does not inherit the vip state.
        SpHelper.saveData(context, "isVip", "0");
    }
}
