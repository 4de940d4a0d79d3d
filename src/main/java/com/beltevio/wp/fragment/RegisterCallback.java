/*
 * Parses the register response as a LoginLoginModel. A parse error or an unusable model stops the
 * flow, and only a usable model stops the code countdown and moves the login activity to the
 * nickname page.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.model.LoginLoginModel;

import org.json.JSONException;

/**
 * 注册结果：成功即登录(LoginLoginModel 存下 uid、token)，停下倒计时到设置昵称页；失败提示服务器的话
 */
class RegisterCallback implements ApiRequest.HttpCallback {

    private final LoginRegisterCheckCodeFragment fragment;

    RegisterCallback(LoginRegisterCheckCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            LoginLoginModel model = LoginLoginModel.parseJson(response);
            if (model == null || !model.isAvailable()) {
                // A null parse result gets a fixed failure text; otherwise the server's own
                // message is shown.
                ToastHelper.getInstance(fragment.getActivity()).show(model == null ? "注册失败" : model.getMsg());
                return;
            }
        } catch (JSONException e) {
            // A JSON error is only logged, so the user sees no message and stays on this page.
            e.printStackTrace();
            return;
        }
        fragment.countdownThread.setRunning(false);
        ((LoginActivity) fragment.getActivity()).showFragment(LoginRegisterSetNickFragment.newInstance(false, false));
    }
}
