/*
 * Collects the account for a code-based login, or the new number when rebinding a phone. The next
 * button is enabled only while the text looks like an eleven-digit number starting with 1 or an
 * email-style address. A click on it asks LoginActivityNew to send either the login SMS or the
 * bind SMS, depending on loginType. With type "changeBindPhone", the switch link is hidden and the
 * title changes. The switch link returns the host to the other login form and reports the click,
 * and the contract link opens UserTermActivity.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.UserTermActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyLoginFragment extends BaseFragment {
    @BindView(R.id.fragment_login_title)
    TextView fragment_login_title;
    @BindView(R.id.code_login)
    TextView code_login;
    @BindView(R.id.fragment_login_next)
    TextView mConfirmButton;
    @BindView(R.id.phone)
    ClearEditText mAccount;

    /**
     * Read from the arguments in onCreateView, and only the value "changeBindPhone" changes
     * behaviour.
     */
    private String loginType;
    
    public VerifyLoginFragment() {
    }

    /**
     * loginType is kept in the arguments, so a fragment the system recreates still has it.
     */
    public VerifyLoginFragment(String type){
        Bundle args = new Bundle();
        args.putString("loginType", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading it here rather than keeping constructor state means a recreated fragment gets
        // the value from its saved arguments.
        loginType = getArguments().getString("loginType");
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        ButterKnife.bind(this, view);
        setTitle("PhoneSignIn");
        if ("changeBindPhone".equals(loginType)) {
            code_login.setVisibility(View.GONE);
            fragment_login_title.setText("输入你要绑定的手机号");
        }
        return view;
    }
    
    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAccountTextChanged(Editable editable){
        String text = editable.toString();
        String regex = "(?:^(?:1[0-9]{10})$)|(?:^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        // Runs on every edit, so deleting one character of a valid account disables the button
        // again.
        if (matcher.matches()) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.fragment_login_next)
    void onConfirmButtonClick(){
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew){
            if ("changeBindPhone".equals(loginType)){
                ((LoginActivityNew) context).sendBindPhoneSms(mAccount.getText().toString());
            } else {
                ((LoginActivityNew) context).sendLoginSms(mAccount.getText().toString());
            }
        }
    }

    @OnClick(R.id.code_login)
    void onSwitch(View view) {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).returnToLogin();
            // Both the referer argument and the "refer" entry come from getReferer.
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
            put("path","PhoneSignIn");
            put("slot_id","AccountSignIn");
            put("refer",getReferer());
        }});
        }
    }

    @OnClick(R.id.fragment_register_user_contract)
    void onUserContractClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),UserTermActivity.class);
        // Starts the terms screen from the hosting activity, adding no extras.
        getActivity().startActivity(intent);
    }
}
