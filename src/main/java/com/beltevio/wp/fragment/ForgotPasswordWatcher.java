/*
 * Enables confirm whenever the edited text is not empty; clearing the field disables it again.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 填了账号才能找回
 */
class ForgotPasswordWatcher extends SimpleTextWatcher {

    private final LoginForgotPasswordFragment fragment;

    ForgotPasswordWatcher(LoginForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(s.length() > 0);
    }
}
