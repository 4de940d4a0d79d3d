package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 三个密码框都有字时才能保存
 */
class PasswordTextWatcher implements TextWatcher {

    private final UserSettingNewPasswordFragment fragment;

    PasswordTextWatcher(UserSettingNewPasswordFragment fragment) {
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
        fragment.setConfirmEnabled(fragment.oldPassword.length() > 0
                && fragment.newPassword.length() > 0 && fragment.repeatPassword.length() > 0);
    }
}
