/*
 * Receives the server's answer to a nickname chosen at registration and, while the fragment is
 * still attached, either toasts the server message or moves the host on to the game picker; the
 * host must be a LoginActivity for that cast to succeed.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;

/**
 * 昵称设好后到选游戏页；失败(如昵称已被占用)提示服务器的话
 */
class SetNickCallback implements ApiRequest.HttpCallback {

    private final LoginRegisterSetNickFragment fragment;

    SetNickCallback(LoginRegisterSetNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        SetNickModel result = new SetNickModel(this, response);
        // The model is parsed first, but with no activity there is nowhere to toast or navigate,
        // so the reply is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!result.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(result.getMsg());
            return;
        }
        ((LoginActivity) fragment.getActivity()).showFragment(LoginRegisterSelectGameFragment.newInstance());
    }
}
