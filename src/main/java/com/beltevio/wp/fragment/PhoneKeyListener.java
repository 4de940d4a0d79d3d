/*
 * Accepts only the ten ASCII digits while reporting a phone input type, so the soft keyboard opens
 * in its phone layout.
 */
package com.beltevio.wp.fragment;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 验证码框只收数字
 */
class PhoneKeyListener extends NumberKeyListener {

    private static final char[] DIGITS = "0123456789".toCharArray();

    PhoneKeyListener(LoginRegisterCheckCodeFragment fragment) {
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DIGITS;
    }
}
