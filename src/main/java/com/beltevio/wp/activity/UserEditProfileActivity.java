/*
 * Edits one field of the user model passed in the intent; editType chooses the title, the initial
 * text and the request key. Save posts the trimmed value to the member settings endpoint. On code
 * 0 it writes the value into the same UserInfoModel, returns that model as a RESULT_OK extra and
 * finishes.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.request.RequestHelper;

import java.util.HashMap;

/**
 * 编辑昵称(1)、签名(2)或个人介绍(4)，保存后把修改过的资料返回给个人资料页
 */
public class UserEditProfileActivity extends BaseNewActivity {

    private UserInfoModel userInfo;
    private int editType;
    private EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_profile;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("PersonalInfo_edit");
        // The model extra must be present: its getData() is used right away below.
        userInfo = (UserInfoModel) getIntent().getSerializableExtra(UserProfileActivity.PARAM_MODEL_KEY);
        // A missing extra defaults to 1, the nickname.
        editType = getIntent().getIntExtra("editType", 1);
        editText = findViewById(R.id.user_edit_profile_text);
        TextView title = findViewById(R.id.account_title);
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        findViewById(R.id.user_edit_profile_save).setOnClickListener(v -> save());
        UserInfoModel.DataBean data = userInfo.getData();
        if (editType == 1) {
            title.setText("修改昵称");
            // Only the nickname is capped, at 12 characters; the other types get no length filter
            // here.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            editText.setText(data.getNickname());
        } else if (editType == 2) {
            title.setText("修改签名");
            editText.setText(data.getSightml());
        } else {
            title.setText("个人介绍");
            editText.setText(data.getIntroduce());
        }
    }

    private void save() {
        final String value = editText.getText().toString().trim();
        // Only the nickname must be non-empty; a blank signature or introduction is sent as an
        // empty string.
        if (editType == 1 && TextUtils.isEmpty(value)) {
            AppToast.getInstance().showMessage("昵称不能为空");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The key follows the same split as onInitView: 1 gives nickname, 2 gives sightml,
        // anything else gives introduce.
        params.put(editType == 1 ? "nickname" : editType == 2 ? "sightml" : "introduce", value);
        showTip("");
        RequestHelper.postParams("c=App_Member&m=setting", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                hideProgress();
                BaseModel model = new BaseModel(result) {
                };
                // Any nonzero code shows the server message and keeps the page open with the edit
                // intact.
                if (model.getCode() != 0) {
                    AppToast.getInstance().showMessage(model.getMsg());
                    return;
                }
                // The local model changes only after the server accepts, so the returned copy
                // matches what was saved.
                if (editType == 1) {
                    userInfo.getData().setNickname(value);
                } else if (editType == 2) {
                    userInfo.getData().setSightml(value);
                } else {
                    userInfo.getData().setIntroduce(value);
                }
                AppToast.getInstance().showMessage("修改成功");
                Intent data = new Intent();
                // The whole model goes back under the same key it arrived with, so the caller
                // reads it the way it built the launch intent.
                data.putExtra(UserProfileActivity.PARAM_MODEL_KEY, userInfo);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onProgressFailed(String result) {
                // A failed request only clears the indicator; no message is shown.
                hideProgress();
            }
        });
    }
}
