package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 填了昵称才能提交
 */
class SetNickTextWatcher2 implements TextWatcher {

    private final UserInfoImproSetNickFragment fragment;

    SetNickTextWatcher2(UserInfoImproSetNickFragment fragment) {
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
