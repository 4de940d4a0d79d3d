package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 填了手机号才能发验证码
 */
class RegisterTextWatcher implements TextWatcher {

    private final LoginRegisterFragment fragment;

    RegisterTextWatcher(LoginRegisterFragment fragment) {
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
        fragment.setConfirmEnabled(s.length() > 0);
    }
}
