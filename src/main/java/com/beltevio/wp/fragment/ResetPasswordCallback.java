/*
 * Handles the password-reset response. On success it calls submitReset with the phone that
 * ForgotPasswordCallback stored on LoginActivity's model and the new password from the edit box.
 * On failure it toasts the server message; a detached fragment ignores the response.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;

/**
 * 密码重置后用新密码登录；失败提示服务器的话
 */
class ResetPasswordCallback implements ApiRequest.HttpCallback {

    private final LoginForgotPasswordPhone1Fragment fragment;

    ResetPasswordCallback(LoginForgotPasswordPhone1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ResetPasswordResult result = new ResetPasswordResult(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        // The password is read from the edit box at response time.
        fragment.submitReset(((LoginActivity) fragment.getActivity()).getLoginModel().getPhone(),
                fragment.passwordEdit.getText().toString());
    }
}
