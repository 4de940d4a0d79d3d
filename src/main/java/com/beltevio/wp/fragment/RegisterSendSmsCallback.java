/*
 * Parses the send-code response. If the fragment is still attached and the result is usable, it
 * stores the number in the activity's shared login model and opens the code page.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;

/**
 * 验证码发出后记下手机号，到填验证码页；失败提示服务器的话
 */
class RegisterSendSmsCallback implements ApiRequest.HttpCallback {

    private final LoginRegisterFragment fragment;

    RegisterSendSmsCallback(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        RegisterSendSmsModel result = new RegisterSendSmsModel(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        LoginActivity activity = (LoginActivity) fragment.getActivity();
        // The number saved is the text of the fragment's passwordEdit field; it is kept in
        // LoginActivity rather than passed to newInstance.
        activity.getLoginModel().setPhone(fragment.passwordEdit.getText().toString());
        activity.showFragment(LoginRegisterCheckCodeFragment.newInstance());
    }
}
