/*
 * Rechecks both vcodeEdit and passwordEdit on any edit, so confirm is enabled only while each of
 * them holds text.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 验证码和新密码都填了才能重置
 */
class ResetPasswordWatcher extends SimpleTextWatcher {

    private final LoginForgotPasswordPhone1Fragment fragment;

    ResetPasswordWatcher(LoginForgotPasswordPhone1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(fragment.vcodeEdit.length() > 0 && fragment.passwordEdit.length() > 0);
    }
}
