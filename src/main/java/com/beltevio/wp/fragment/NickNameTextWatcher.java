package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称或签名有字时才能保存
 */
class NickNameTextWatcher implements TextWatcher {

    private final UserSettingNickNameFragment fragment;

    NickNameTextWatcher(UserSettingNickNameFragment fragment) {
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
