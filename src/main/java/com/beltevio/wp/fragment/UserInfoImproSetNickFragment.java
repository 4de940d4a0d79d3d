/*
 * Reuses the login and registration layout as a nickname form: the phone field becomes the
 * nickname input, and the password field and send-info text are hidden. The confirm bar starts
 * disabled. setConfirmEnabled switches it between enabled on a black background and disabled on
 * the gray login color. Tapping confirm posts the typed text as nickname to the member settings
 * action, with the reply handled by a new SetNickSubmitCallback.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class UserInfoImproSetNickFragment extends BaseFragment implements View.OnClickListener {
    private static final String thirdLoginAction = "c=App_Member&m=thirdLogin";
    private static final String settingAction = "c=App_Member&m=setting";
    /**
     * Holds the nickname text despite its name, and is package-visible.
     */
    ClearEditText phoneInput;
    private ClearEditText passwordInput;
    private TextView titleText;
    private RelativeLayout confirmLayout;

    /**
     * Listens to the nickname field from onCreateView onward.
     */
    private TextWatcher nickWatcher = new SetNickTextWatcher2(this);
    ApiRequest.HttpCallback submitCallback = new SetNickResultCallback(this);

    /**
     * newInstance为实例本类提供公共的方法
     *
     * @return 本类的实例
     */
    public static UserInfoImproSetNickFragment newInstance() {
        return new UserInfoImproSetNickFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_register_chech_code, null);
        phoneInput = (ClearEditText) view.findViewById(R.id.login_edittext_phone);
        passwordInput = (ClearEditText) view.findViewById(R.id.login_edittext_password);
        phoneInput.setHint("设置昵称");
        passwordInput.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.login_text_top)).setText(getActivity().getResources().getString(R.string.login_register_error_input));
        view.findViewById(R.id.login_regcheckcode_text_send_info).setVisibility(View.GONE);
        // The same view whose text was set just above.
        titleText = (TextView) view.findViewById(R.id.login_text_top);

        phoneInput.addTextChangedListener(nickWatcher);
        phoneInput.requestFocus();

        confirmLayout = (RelativeLayout) view.findViewById(R.id.login_layout_confirm);
        confirmLayout.setOnClickListener(this);
        // Confirm starts disabled, so the still-empty field cannot be submitted on the first tap.
        setConfirmEnabled(false);

        // Opens the soft keyboard on the nickname field right away.
        KeyboardUtils.openKeybord(getActivity(), phoneInput);

        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void clearData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_layout_confirm:
                HashMap<String, Object> params = new HashMap<>();
                // The text is sent as typed, with no trimming or length check here.
                params.put("nickname", phoneInput.getText().toString());
                // Each tap creates a new SetNickSubmitCallback and sends another request.
                ApiRequest.request(settingAction, params, new SetNickSubmitCallback(this));
                break;
        }
    }

    /**
     * 設置按鈕是否可用，根據參數的值修改背景
     * @param enable 是否可用
     */
    void setConfirmEnabled(boolean enable) {
        // Background color and enabled state change together, so the bar looks disabled exactly
        // when it ignores taps.
        if (enable) {
            confirmLayout.setBackgroundColor(Color.BLACK);
            confirmLayout.setEnabled(true);
        } else {
            confirmLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.login_register_layout_color_gray));
            confirmLayout.setEnabled(false);
        }
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
