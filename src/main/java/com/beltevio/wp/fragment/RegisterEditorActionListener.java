/*
 * Only IME Done sends the code and consumes the action by returning true; any other action returns
 * false so the system handles it as usual.
 */
package com.beltevio.wp.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 手机号框按键盘上的“完成”即发验证码
 */
class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    private final LoginRegisterFragment fragment;

    RegisterEditorActionListener(LoginRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        fragment.sendSms();
        return true;
    }
}
