/*
 * Handles the password field's editor action: only Done logs in and returns true, so the
 * keyboard's default handling is skipped; any other action returns false and goes on as usual.
 */
package com.beltevio.wp.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.beltevio.wp.tools.KeyboardUtils;

/**
 * 密码框按键盘上的“完成”即登录
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {

    private final LoginLoginFragment fragment;

    LoginEditorActionListener(LoginLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Both fields are read at the moment of the action and passed to validateAndLogin as plain
        // strings.
        KeyboardUtils.closeKeybord(fragment.getActivity(), fragment.passwordEdit);
        fragment.validateAndLogin(fragment.phoneEdit.getText().toString(), fragment.passwordEdit.getText().toString());
        return true;
    }
}
