/*
 * Lets the user type and send free-text feedback, with a live character count against a
 * 200-character guide. The host activity changes the behaviour. Inside BBSAllGroupActivity the
 * hint, request type, success message and back navigation are group-specific, and the keyboard
 * listener is skipped. Inside UserSettingActivity the right-hand action is disabled on creation
 * and back returns to the settings menu. submitFeedback posts the text box's content and reports
 * the outcome in a toast.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.BBSAllGroupActivity;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.tools.KeyboardUtils;

import java.util.HashMap;

public class UserSettingFeedBackFragment extends BaseFragment {

    EditText feedbackEdit;
    TextView textNumView;
    public static UserSettingFeedBackFragment newInstance() {
        return new UserSettingFeedBackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_setting_feedback_fragment, null);
        feedbackEdit = (EditText) view.findViewById(R.id.set_feedback_edit);
        if (getActivity() instanceof BBSAllGroupActivity){
            feedbackEdit.setHint("想玩什么小组或战队专区，或对小组有什么建议，快告诉我们！");
        } else if (getActivity() instanceof UserSettingActivity) {
            ((UserSettingActivity)getActivity()).setRightEnabled(false);
        }
        // textNumView must be assigned before the first text change, since afterTextChanged writes
        // to it without a null check.
        feedbackEdit.addTextChangedListener(textWatcher);
        feedbackEdit.requestFocus();
        KeyboardUtils.openKeybord(getActivity(), feedbackEdit);

        textNumView = (TextView) view.findViewById(R.id.feedback_text_num);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //监听输入法是否打开
        if (getActivity() != null && textNumView != null && !(getActivity() instanceof BBSAllGroupActivity)) {
            // Only added when the host exists, the counter view has been built and the host is not
            // BBSAllGroupActivity. A visible 700 px keyboard moves the counter by -700, and hiding
            // the keyboard resets it to 0.
            KeyboardUtils.addOnSoftKeyBoardVisibleListener(getActivity(), new KeyboardUtils.OnSoftKeyBoardVisibleListener() {
                @Override
                public void onSoftKeyBoardVisible(boolean visible, int windowBottom, int softKeyboardHeight) {
                    // 输入法打开时把字数提示移到输入法上方
                    textNumView.setTranslationY(visible ? -softKeyboardHeight : 0);
                }
            });
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //计算输入字数
            int len = s.length();
            // The counter always shows the typed length over 200, and the length is not capped
            // here; for example, 205 characters show "205/200".
            textNumView.setText(len + "/200");
            //当字数大于200时，显示红色
            if (200 < len) {
                // Rebuilt from the text just set so that only the count digits are coloured: for
                // 205 the span covers indices 0 to 3, "205", and "/200" keeps the default colour.
                SpannableStringBuilder ssb = new SpannableStringBuilder(textNumView.getText());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF3608);
                ssb.setSpan(redSpan, 0, String.valueOf(len).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textNumView.setText(ssb);
            }
        }
    };
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * 提交反馈
     */
    public void submitFeedback(){
        // Sends whatever is in the box as it stands; the host picks type=2 for BBSAllGroupActivity
        // and type=1 for any other host.
        String content = feedbackEdit.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        String reqUri;
        if (getActivity() instanceof BBSAllGroupActivity) {
            reqUri = "c=App_Common&m=feedback&type=2";
        } else {
            reqUri = "c=App_Common&m=feedback&type=1";
        }
        ApiRequest.post(reqUri, params, new ApiRequest.HttpCallback() {
            @Override
            public void onSuccess(String string) {
                // The response can arrive after the fragment is detached; with no activity there
                // is nothing to show a toast in, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Any response that is not available gets the generic retry message.
                SubmitFeedbackResult result = new SubmitFeedbackResult(string);
                if (result.isAvailable()) {
                    if (getActivity() instanceof BBSAllGroupActivity) {
                        Toast.makeText(getActivity(), "已经收到你的小组建议了，我们会努力开发让大家都喜欢的小组", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "已经收到你的反馈了，我们会努力把Gamebox做得更好", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "发表失败，网络繁忙，请重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void navigateBack() {
        // Back navigation and this method share the same host-based routing; under any other host
        // only the keyboard is closed.
        KeyboardUtils.closeKeybord(getActivity(), feedbackEdit);
        if (getActivity() instanceof UserSettingActivity) {
            ((UserSettingActivity)getActivity()).showFragment(UserSettingNewFragment.newInstance(""));
        } else if (getActivity() instanceof BBSAllGroupActivity) {
            ((BBSAllGroupActivity)getActivity()).goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.closeKeybord(getActivity(), feedbackEdit);
    }

    @Override
    protected boolean onBackPressed(){
        KeyboardUtils.closeKeybord(getActivity(), feedbackEdit);
        if (getActivity() instanceof UserSettingActivity) {
            ((UserSettingActivity)getActivity()).showFragment(UserSettingNewFragment.newInstance(""));
        } else if (getActivity() instanceof BBSAllGroupActivity) {
            ((BBSAllGroupActivity)getActivity()).goBack();
        }
        // Returns true for every host, including hosts that neither branch handles.
        return true;
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
