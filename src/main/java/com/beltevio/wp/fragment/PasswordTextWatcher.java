/*
 * Ignores which field changed and rechecks all three password fields of the fragment, so the same
 * watcher can be attached to each of them.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;

/**
 * 三个密码框都有字时才能保存
 */
class PasswordTextWatcher extends SimpleTextWatcher {

    private final UserSettingNewPasswordFragment fragment;

    PasswordTextWatcher(UserSettingNewPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setConfirmEnabled(fragment.oldPassword.length() > 0
                && fragment.newPassword.length() > 0 && fragment.repeatPassword.length() > 0);
    }
}
