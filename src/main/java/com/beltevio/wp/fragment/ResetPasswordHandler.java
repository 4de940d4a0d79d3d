/*
 * Reuses CheckCodeHandler's tick handling, bound to this fragment's sendInfoText.
 */
package com.beltevio.wp.fragment;

/**
 * 找回密码页的验证码倒计时，同注册页
 */
class ResetPasswordHandler extends CheckCodeHandler {

    ResetPasswordHandler(LoginForgotPasswordPhone1Fragment fragment) {
        super(fragment.sendInfoText);
    }
}
