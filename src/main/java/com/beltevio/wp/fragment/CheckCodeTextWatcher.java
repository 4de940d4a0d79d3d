package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码和密码都填了才能注册
 */
class CheckCodeTextWatcher implements TextWatcher {

    private final LoginRegisterCheckCodeFragment fragment;

    CheckCodeTextWatcher(LoginRegisterCheckCodeFragment fragment) {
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
        fragment.setConfirmEnabled(fragment.phoneEdit.length() > 0 && fragment.passwordEdit.length() > 0);
    }
}
