/*
 * Posts the typed feedback to the common feedback endpoint; code 0 thanks the user and closes the
 * page, while any other code keeps it open with a retry message.
 */
package com.beltevio.wp.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.request.RequestHelper;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class UserFeedbackActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("my_feedback");
        ((TextView) findViewById(R.id.account_title)).setText("意见反馈");
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        final EditText content = findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            // Only the trimmed text is checked for emptiness; the untrimmed text is what gets
            // sent.
            if (TextUtils.isEmpty(content.getText().toString().trim())) {
                AppToast.getInstance().showMessage("请填写反馈内容");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("content", content.getText().toString());
            RequestHelper.postParams("c=App_Common&m=feedback&type=1", params, new RequestHelper.ResultCallback() {
                @Override
                public void onPostExecute(String result) {
                    // The response is parsed through an anonymous BaseModel, and only its code is
                    // read.
                    if (new BaseModel(result) {
                    }.getCode() == 0) {
                        AppToast.getInstance().showMessage("已经收到你的反馈了");
                        finish();
                    } else {
                        AppToast.getInstance().showMessage("发表失败，网络繁忙，请重试");
                    }
                }

                // A transport failure shows nothing and leaves the text in place; no progress
                // indicator is shown for this request either.
                @Override
                public void onProgressFailed(String result) {
                }
            });
        });
    }
}
