/*
 * Lets the user type a phone number or e-mail address, enables the confirm button only while the
 * text matches the pattern, and hands the text to the hosting LoginActivityNew to send a bind SMS.
 * ButterKnife.bind in onCreateView wires the annotated fields and handlers, so the text handler
 * runs on every edit once the view exists. The switch and confirm actions do nothing unless the
 * fragment sits in a LoginActivityNew.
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
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.phone)
    ClearEditText mAccount;
    @BindView(R.id.code_login)
    TextView code_login;
    @BindView(R.id.fragment_login_next)
    TextView mConfirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAccountTextChanged(Editable s) {
        String content = s.toString();
        // Accepts an 11-digit phone number starting with 1 or an e-mail address
        Pattern pattern = Pattern.compile("(?:^(?:1[0-9]{10})$)|(?:^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$)");
        Matcher matcher = pattern.matcher(content);
        boolean match = matcher.matches();

        // The button state is recomputed on each edit, so deleting one character from a valid
        // number disables it again.
        if (match) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    @OnClick(R.id.code_login)
    void onSwitch(View view) {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).returnToLogin();
        }
    }

    @OnClick(R.id.fragment_login_next)
    void onConfirmButtonClick() {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).sendBindPhoneSms(mAccount.getText().toString());
        }
    }

    @OnClick(R.id.fragment_register_user_contract)
    void onUserContractClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserTermActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }
}
