/*
 * Handles the response to resending the reset code. Success toasts that the code was sent, failure
 * toasts the server message, and a detached fragment ignores the response.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.api.ApiRequest;

/**
 * 重发重置验证码后提示已发送；失败提示服务器的话
 */
class ResetPasswordSubmitCallback implements ApiRequest.HttpCallback {

    private final LoginForgotPasswordPhone1Fragment fragment;

    ResetPasswordSubmitCallback(LoginForgotPasswordPhone1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ResetPasswordSubmitResult result = new ResetPasswordSubmitResult(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        // Only a toast; the fragment stays where it is so the user can enter the code.
        ToastHelper.getInstance(fragment.getActivity()).show("验证码已发送");
    }
}
