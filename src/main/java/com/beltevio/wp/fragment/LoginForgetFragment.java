/*
 * Lets the user enter a phone number or email address to recover a password. The next button is
 * enabled only while the text matches one of those two forms, and pressing it hands the text to
 * the hosting LoginActivityNew's forgetPassword. Back presses are also routed to that activity.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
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
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginForgetFragment extends BaseFragment {


    @BindView(R.id.fragment_login_forget_phone)
    ClearEditText mAccount;

    @BindView(R.id.fragment_login_forget_next)
    TextView mConfirmButton;

    public static LoginForgetFragment newInstance(){
        LoginForgetFragment fragment = new LoginForgetFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_forget, container, false);
        ButterKnife.bind(this, view);
        setTitle("input_account");
        return view;
    }

    @Override
    protected void onRetry() {
    }

    @OnTextChanged(value = R.id.fragment_login_forget_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAccountTextChanged(Editable editable){
        String account = editable.toString();
        Matcher m = Pattern.compile("(?:^(?:1[0-9]{10})$)|(?:^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$)").matcher(account);
        if (m.matches()){
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    @Override
    protected boolean shouldHandleBack() {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).onGoBackClick();
        }
        // The back press is always reported as handled, after being passed to the host activity
        // when that activity is a LoginActivityNew.
        return true;
    }

    @Override
    protected void onBackAction() {

    }

    @OnClick(R.id.fragment_login_forget_next)
    public void onButtonPressed() {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            Matcher m = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$").matcher(mAccount.getText().toString());
            ((LoginActivityNew) context).forgetPassword( mAccount.getText().toString(),m.matches(),false);
        }
    }
}
