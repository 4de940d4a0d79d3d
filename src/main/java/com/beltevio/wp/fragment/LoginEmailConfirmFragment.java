/*
 * Shows a confirmation screen with one next button; pressing it asks the hosting LoginActivityNew
 * to return to the login screen, and the back and retry hooks do nothing here.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;

public class LoginEmailConfirmFragment extends BaseFragment {

    /**
     * The arguments are an empty Bundle, and the fragment reads nothing from them.
     */
    public static LoginEmailConfirmFragment newInstance() {
        Bundle args = new Bundle();
        LoginEmailConfirmFragment fragment = new LoginEmailConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email_confirm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.fragment_login_email_confirm_next)
    void onConfirmButtonClick() {
        Context context = getContext();
        // If the host is any other activity, or the context is null because the fragment is
        // detached, the click does nothing.
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).returnToLogin();
        }
    }

    /**
     * Both base-class hooks are overridden with empty bodies, so back and retry add no behaviour
     * of their own on this screen.
     */
    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }
}
