/*
 * Enables the save button as soon as the watched field holds any character, and disables it again
 * when the field is emptied.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 昵称或签名有字时才能保存
 */
class NickNameTextWatcher extends SimpleTextWatcher {

    private final UserSettingNickNameFragment fragment;

    NickNameTextWatcher(UserSettingNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(s.length() > 0);
    }
}
