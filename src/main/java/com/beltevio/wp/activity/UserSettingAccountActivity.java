/*
 * Shows which phone number and which third-party accounts are bound to the signed-in member, and
 * lets the member bind WeChat, QQ or Weibo, change the phone, or delete the account. Tapping a
 * platform row asks the share SDK for that platform's profile. bindListener posts the profile to
 * thirdLogin with action bind and, on success, reruns onRetry. onRetry fetches accountStatus and
 * writes each platform's name or 未绑定 into its row. Deletion is confirmed in a dialog; the confirm
 * callback posts deregister, signs out locally and restarts the task at the landing screen.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.UserDeregisterDialog;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.UserInfoCheckBindModel;
import com.beltevio.wp.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 账号绑定：手机号、微信、QQ、微博的绑定状态，更换手机号与注销账号
 */
public class UserSettingAccountActivity extends BaseNewActivity implements UserDeregisterDialog.DeregisterListener {

    /**
     * All three bind rows share this listener. The platform arrives as media, and the fields read
     * from data depend on it.
     */
    private final UMAuthListener bindListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("accesstoken", data.get("accessToken"));
            // Weibo and QQ give the id under uid; any other platform, WeChat here, gives it under
            // openid.
            params.put("openid", data.get(media == SHARE_MEDIA.SINA || media == SHARE_MEDIA.QQ ? "uid" : "openid"));
            params.put("nickname", data.get("name"));
            // Server platform codes are Weibo 1 and WeChat 2, with 3 for anything else, so QQ is
            // sent as 3.
            params.put("platform", media == SHARE_MEDIA.SINA ? 1 : media == SHARE_MEDIA.WEIXIN ? 2 : 3);
            params.put("action", "bind");
            RequestHelper.postParams("c=App_Member&m=thirdLogin", params, new RequestHelper.ResultCallback() {
                @Override
                public void onPostExecute(String result) {
                    // An empty anonymous subclass is enough because only the code and the message
                    // are read.
                    BaseModel model = new BaseModel(result) {
                    };
                    // Any nonzero code is a failure. The server's message is shown, or 绑定失败 when
                    // that message is empty.
                    if (model.getCode() != 0) {
                        AppToast.getInstance().showMessage(TextUtils.isEmpty(model.getMsg()) ? "绑定失败" : model.getMsg());
                        return;
                    }
                    // A successful bind reloads the status, so the row switches from 未绑定 to the
                    // platform name.
                    onRetry();
                }

                @Override
                public void onProgressFailed(String result) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable t) {
            AppToast.getInstance().showMessage("绑定失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            AppToast.getInstance().showMessage("取消授权");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_account;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("my_setting_account");
        ((TextView) findViewById(R.id.account_title)).setText("账号绑定");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        findViewById(R.id.account_mobile_layout).setOnClickListener(v ->
                LoginActivityNew.startChangeBindPhone(this, GlobalKvStore.getInstance().getUid() + ""));
        findViewById(R.id.account_wechat_layout).setOnClickListener(v -> bind(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.account_qq_layout).setOnClickListener(v -> bind(SHARE_MEDIA.QQ));
        findViewById(R.id.account_weibo_layout).setOnClickListener(v -> bind(SHARE_MEDIA.SINA));
        findViewById(R.id.account_deregister).setOnClickListener(v ->
                UserDeregisterDialog.newInstance("").show(getSupportFragmentManager(), UserDeregisterDialog.class.getSimpleName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mobile is read from local storage, not from the server, each time the page comes to
        // the front.
        String mobile = GlobalKvStore.getInstance().getValue("mobile");
        ((TextView) findViewById(R.id.account_mobile)).setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        // Status is fetched again on every resume, so a change made on another screen shows when
        // the user returns.
        onRetry();
    }

    /**
     * Also the refresh after a bind. A failed request or an unparsable reply leaves the rows as
     * they were.
     */
    @Override
    protected void onRetry() {
        RequestHelper.fetch("c=App_Member&m=accountStatus", new HashMap<String, Object>(), new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                UserInfoCheckBindModel model = null;
                try {
                    model = UserInfoCheckBindModel.parseJson(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null model means parsing threw. Either case returns before any row is touched.
                if (model == null || model.getCode() != 0) {
                    return;
                }
                showStatus(R.id.account_wechat, model.getWechatstatus(), model.getWechat());
                showStatus(R.id.account_qq, model.getQqstatus(), model.getQqconn());
                showStatus(R.id.account_weibo, model.getWbstatus(), model.getWeibo());
            }

            @Override
            public void onProgressFailed(String result) {
            }
        });
    }

    /**
     * Status 1 means bound and shows the name. Any other value, 0 included, shows 未绑定.
     */
    private void showStatus(int viewId, int status, String name) {
        ((TextView) findViewById(viewId)).setText(status == 1 ? name : "未绑定");
    }

    private void bind(SHARE_MEDIA media) {
        // Asks for the profile directly, so bindListener's onComplete receives profile fields such
        // as name and uid.
        UMShareAPI.get(this).getPlatformInfo(this, media, bindListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish an authorization that came back through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeregisterConfirmed() {
        RequestHelper.postParams("c=App_Member&m=deregister", new HashMap<String, Object>(), new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                BaseModel model = new BaseModel(result) {
                };
                // Unlike binding, there is no fallback text here if the server's message is empty.
                if (model.getCode() != 0) {
                    AppToast.getInstance().showMessage(model.getMsg());
                    return;
                }
                // The local sign-out runs before the landing screen starts, so the new task begins
                // signed out.
                UserSettingActivityNew.logout(UserSettingAccountActivity.this, getPageId());
                Intent intent = new Intent(UserSettingAccountActivity.this, ScrollingImageActivity.class);
                // NEW_TASK with CLEAR_TASK drops the old task's screens, so Back cannot return to
                // signed-in pages.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onProgressFailed(String result) {
            }
        });
    }

    @Override
    public void onDeregisterCancelled() {
    }
}
