/*
 * Handles the result of a third-party sign-in in two rounds. An authorize callback asks the
 * activity to fetch the platform's profile. A profile callback copies the returned fields into the
 * activity's shared login info and shows the nickname step. Errors show a toast; start and cancel
 * do nothing.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.fragment.LoginRegisterSetNickFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 三方登录：授权成功后取该平台的资料，记下后到设置昵称页(昵称先填三方昵称)
 */
class LoginAuthListener implements UMAuthListener {

    private final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Any action other than authorize is treated as the profile result.
        if (action == ACTION_AUTHORIZE) {
            activity.fetchPlatformInfo(platform);
            return;
        }
        LoginActivity.ThirdPartyLoginInfo info = activity.getUserInfo();
        info.setPlatform(platform);
        // WeChat gives the account id under openid; every other platform gives it under uid.
        info.setOpenId(data.get(platform == SHARE_MEDIA.WEIXIN ? "openid" : "uid"));
        info.setUnionId(data.get("unionid"));
        info.setAccessToken(data.get("accessToken"));
        info.setNickName(data.get("screen_name"));
        info.setAvatarUrl(data.get("iconurl"));
        activity.showFragment(LoginRegisterSetNickFragment.newInstance(true, false));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastHelper.getInstance(activity).show("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
