/*
 * Sends an account login through LoginRequest and handles the result for a fragment. A usable
 * model opens MainActivity and finishes the current activity, an unusable one shows the server
 * message as a toast, and a failed request shows a fixed message.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.framework.util.Utils;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.model.LoginLoginModel;
import com.beltevio.wp.request.LoginRequest;

import java.util.HashMap;

/**
 * 用账号密码登录(登录成功时 LoginLoginModel 存下 uid、token)，成功进首页并关闭登录页，失败提示服务器的话
 */
class LoginTask implements AsyncListener<LoginLoginModel> {

    private final BaseFragment fragment;
    private final String account;
    private final String password;

    LoginTask(BaseFragment fragment, String account, String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    void execute() {
        // The password goes through Utils.encode before sending, while the account is sent as
        // typed; the first map passed to execute is empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", Utils.encode(password));
        new LoginRequest(false, false).execute(new HashMap<String, Object>(), params, this);
    }

    @Override
    public void onProgressUpdate(LoginLoginModel model, boolean isFinish) {
    }

    @Override
    public void onSucceed(LoginLoginModel model, boolean isFinish) {
        // A null model, or a fragment no longer attached to an activity, ends the callback with no
        // message.
        if (model == null || fragment.getActivity() == null) {
            return;
        }
        if (!model.isAvailable()) {
            ToastHelper.getInstance(fragment.getActivity()).show(model.getMsg(), Toast.LENGTH_SHORT);
            return;
        }
        // MainActivity starts before finish, so the login activity is replaced rather than just
        // closed.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
    }

    @Override
    public void onFailed(String msg) {
        // The msg argument is not shown; the same fixed text appears, and only while the fragment
        // is still attached.
        if (fragment.getActivity() != null) {
            ToastHelper.getInstance(fragment.getActivity()).show("登录失败", Toast.LENGTH_SHORT);
        }
    }
}
