package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 填了密码就收起“忘记密码”，清空后再显示
 */
class LoginPasswordWatcher implements TextWatcher {

    private final LoginLoginFragment fragment;

    LoginPasswordWatcher(LoginLoginFragment fragment) {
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
        fragment.forgotPasswordText.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
