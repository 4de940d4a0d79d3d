package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码和新密码都填了才能重置
 */
class ResetPasswordWatcher implements TextWatcher {

    private final LoginForgotPasswordPhone1Fragment fragment;

    ResetPasswordWatcher(LoginForgotPasswordPhone1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(fragment.vcodeEdit.length() > 0 && fragment.passwordEdit.length() > 0);
    }
}
