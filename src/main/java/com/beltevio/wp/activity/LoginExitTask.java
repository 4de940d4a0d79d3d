/*
 * Timer task that resets the login screen's back-press count to 0 when it runs on the timer's
 * thread.
 */
package com.beltevio.wp.activity;

import java.util.TimerTask;

/**
 * 按返回键 3 秒后未再按，重新计数
 */
class LoginExitTask extends TimerTask {

    private final LoginActivity activity;

    LoginExitTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
