/*
 * Validates the new password locally, passes all three fields through Utils.encode and posts them
 * to the modify-password endpoint. On code 0 it confirms and closes the page; otherwise it shows
 * the server's message.
 */
package com.beltevio.wp.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.framework.util.Utils;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.request.RequestHelper;

import java.util.HashMap;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class UserSettingPasswordActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting_password;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("my_setting_password");
        ((TextView) findViewById(R.id.account_title)).setText("修改密码");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        findViewById(R.id.setting_password_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Fields are read without trim, so spaces count toward length and matching.
        String oldPwd = ((EditText) findViewById(R.id.setting_password_old)).getText().toString();
        String newPwd = ((EditText) findViewById(R.id.setting_password_new)).getText().toString();
        String repeatPwd = ((EditText) findViewById(R.id.setting_password_repeat)).getText().toString();
        // Only the new password's length is checked; "abc12" (5 characters) is rejected, and the
        // old password may be empty, leaving that to the server.
        if (newPwd.length() < 6) {
            AppToast.getInstance().showMessage("密码至少6位");
            return;
        }
        // This runs after the length check, so a short pair that also differs reports the length
        // first.
        if (!newPwd.equals(repeatPwd)) {
            AppToast.getInstance().showMessage("两次输入的新密码不一致");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldpwd", Utils.encode(oldPwd));
        params.put("newpwd", Utils.encode(newPwd));
        // The repeat is sent as well, although at this point it always equals the new password.
        params.put("rnewpwd", Utils.encode(repeatPwd));
        // The indicator started here is cleared by hideProgress in both callbacks.
        showTip("");
        RequestHelper.postParams("c=App_Member&m=modifyPwd", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                hideProgress();
                BaseModel model = new BaseModel(result) {
                };
                if (model.getCode() == 0) {
                    AppToast.getInstance().showMessage("密码修改成功");
                    finish();
                } else {
                    // A nonzero code shows the server message and keeps the inputs for another
                    // try.
                    AppToast.getInstance().showMessage(model.getMsg());
                }
            }

            @Override
            public void onProgressFailed(String result) {
                hideProgress();
            }
        });
    }
}
