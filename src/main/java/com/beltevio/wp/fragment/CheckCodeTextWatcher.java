/*
 * Rechecks the confirm button on every edit, reading both fields from the fragment rather than the
 * edited text s, so it can watch either field.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 验证码和密码都填了才能注册
 */
class CheckCodeTextWatcher extends SimpleTextWatcher {

    private final LoginRegisterCheckCodeFragment fragment;

    CheckCodeTextWatcher(LoginRegisterCheckCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(fragment.phoneEdit.length() > 0 && fragment.passwordEdit.length() > 0);
    }
}
