/*
 * Collects the account to recover on the shared code-check layout, with the password field hidden.
 * A ForgotPasswordWatcher built with this fragment listens to the account field. The confirm
 * button starts disabled, so setConfirmEnabled controls whether a request can be sent. Confirm
 * posts the account text to the forget-password endpoint, and the response goes to the single
 * ForgotPasswordCallback held in a field.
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

public class LoginForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

	public static final String FORGET_PWD_PATH = "c=App_Member&m=forgetPwd";

	/**
	 * Package-private so same-package classes that are given this fragment, such as the watcher
	 * and callback, can reach it.
	 */
	ClearEditText accountEdit;
	private ClearEditText passwordEdit;
	private RelativeLayout confirmLayout;
	/**
	 * Created once with the fragment and reused for every request, so each response goes to the
	 * same callback object.
	 */
	private ApiRequest.HttpCallback callback = new ForgotPasswordCallback(this);
	private TextWatcher watcher = new ForgotPasswordWatcher(this);

	public static LoginForgotPasswordFragment newInstance() {
		return new LoginForgotPasswordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_register_chech_code, null);
		accountEdit = (ClearEditText) view.findViewById(R.id.login_edittext_phone);
		passwordEdit = (ClearEditText) view.findViewById(R.id.login_edittext_password);
		accountEdit.setHint("邮箱或手机号码");
		passwordEdit.setVisibility(View.GONE);
		accountEdit.addTextChangedListener(watcher);
		TextView topText = (TextView) view.findViewById(R.id.login_text_top);
		topText.setText("填写需要找回的账号");
		view.findViewById(R.id.login_regcheckcode_text_send_info).setVisibility(View.GONE);
		confirmLayout = (RelativeLayout)view.findViewById(R.id.login_layout_confirm);
		confirmLayout.setOnClickListener(this);
		
		// Focus is requested before opening the keyboard so that the soft keyboard targets the
		// account field.
		accountEdit.requestFocus();
		KeyboardUtils.openKeybord(getActivity(), accountEdit);
		
		// A disabled layout receives no clicks, so no request goes out until something calls
		// setConfirmEnabled(true).
		setConfirmEnabled(false);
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
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The text is sent as entered, with no trimming or format check here. An empty field
			// sends an empty account.
			params.put("account", accountEdit.getText().toString());
			ApiRequest.post(FORGET_PWD_PATH, params, callback);
			break;
		}
	}
	
	void setConfirmEnabled(boolean flag){
		if(flag){
			confirmLayout.setBackgroundColor(Color.BLACK);
			confirmLayout.setEnabled(true);
		}else{
			// Reads the colour through getActivity(), so this needs the fragment to be attached.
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
