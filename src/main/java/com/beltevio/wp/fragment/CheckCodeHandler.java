/*
 * Turns countdown messages into the state of the resend text; it is bound to the main looper so a
 * background countdown thread can post to it.
 */
package com.beltevio.wp.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * 倒计时每秒一条(what 1，obj 为剩余秒数)：数完前“重新发送”不可点
 */
class CheckCodeHandler extends Handler {

    private final TextView sendInfoText;

    CheckCodeHandler(LoginRegisterCheckCodeFragment fragment) {
        this(fragment.sendInfoText);
    }

    CheckCodeHandler(TextView sendInfoText) {
        super(Looper.getMainLooper());
        this.sendInfoText = sendInfoText;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        int seconds = (Integer) msg.obj;
        // For 5 the text is disabled and shows the countdown; at 0 or below it becomes clickable
        // and shows the resend prompt.
        sendInfoText.setEnabled(seconds <= 0);
        sendInfoText.setText(seconds > 0 ? seconds + "秒后可重新发送" : "重新发送验证码");
    }
}
