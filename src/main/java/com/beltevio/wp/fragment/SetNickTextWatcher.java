/*
 * Keeps the registration nickname screen's confirm button enabled only while the input holds at
 * least one character, spaces included.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 填了昵称才能提交
 */
class SetNickTextWatcher extends SimpleTextWatcher {

    private final LoginRegisterSetNickFragment fragment;

    SetNickTextWatcher(LoginRegisterSetNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(s.length() > 0);
    }
}
