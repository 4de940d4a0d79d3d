/*
 * After a successful resend it replaces the fragment's countdown thread with a new one. The
 * response is parsed before the activity check, so parsing happens even when the fragment has been
 * detached.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.api.ApiRequest;

/**
 * 重发验证码后重新倒计时；失败提示服务器的话
 */
class CheckCodeSendSmsCallback implements ApiRequest.HttpCallback {

    private final LoginRegisterCheckCodeFragment fragment;

    CheckCodeSendSmsCallback(LoginRegisterCheckCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        CheckCodeSendSmsModel result = new CheckCodeSendSmsModel(this, response);
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        // The old thread is told to stop before a new CountdownThread starts the count again from
        // the beginning.
        fragment.countdownThread.setRunning(false);
        fragment.countdownThread = fragment.new CountdownThread();
        fragment.countdownThread.start();
    }
}
