/*
 * Keeps the send button enabled exactly while the watched field has at least one character.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 填了手机号才能发验证码
 */
class RegisterTextWatcher extends SimpleTextWatcher {

    private final LoginRegisterFragment fragment;

    RegisterTextWatcher(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(s.length() > 0);
    }
}
