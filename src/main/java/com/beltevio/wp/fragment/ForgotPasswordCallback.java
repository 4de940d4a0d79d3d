/*
 * Handles the forgot-password response. It parses the response into a ForgotPasswordResult,
 * ignores it once the fragment is detached, and toasts the server message on failure. On success
 * it stores the typed account in the LoginActivity's model and moves to the email page or the
 * phone code page.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.tools.CheckUserAccountUtils;

/**
 * 找回密码已发出：邮箱账号到“已发邮件”页，手机号到填验证码重置页；失败提示服务器的话
 */
class ForgotPasswordCallback implements ApiRequest.HttpCallback {

    private final LoginForgotPasswordFragment fragment;

    ForgotPasswordCallback(LoginForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ForgotPasswordResult result = new ForgotPasswordResult(this, response);
        // A detached fragment has no activity to toast on or switch pages in, so the response is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        // The account is read from the edit box when the response arrives, so that text is what
        // gets stored and checked.
        String account = fragment.accountEdit.getText().toString();
        LoginActivity activity = (LoginActivity) fragment.getActivity();
        // Saved for later pages; ResetPasswordCallback reads it back as the phone.
        activity.getLoginModel().setPhone(account);
        // Any account that isEmailAdress rejects is treated as a phone number.
        if (CheckUserAccountUtils.isEmailAdress(account)) {
            activity.showFragment(LoginForgotPasswordEmailFragment.newInstance());
        } else {
            activity.showFragment(LoginForgotPasswordPhone1Fragment.newInstance());
        }
    }
}
