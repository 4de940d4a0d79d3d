/*
 * Toggles the forgot-password link on each password edit: any text hides it with GONE, which frees
 * its space, and an empty field shows it again.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;
import android.view.View;

/**
 * 填了密码就收起“忘记密码”，清空后再显示
 */
class LoginPasswordWatcher extends SimpleTextWatcher {

    private final LoginLoginFragment fragment;

    LoginPasswordWatcher(LoginLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.forgotPasswordText.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
