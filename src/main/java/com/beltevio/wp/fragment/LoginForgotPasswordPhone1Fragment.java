/*
 * Handles the phone branch of password reset: the user enters the received verification code and a
 * new password while a background countdown reports the seconds left once per second. onCreateView
 * builds the form, attaches one ResetPasswordWatcher to both fields, leaves confirm disabled and
 * starts CountdownThread. onActivityCreated then creates the ResetPasswordHandler that the thread
 * posts to. Confirm posts the login model's phone, the encoded password and the code to the reset
 * endpoint. The fragment must be hosted by LoginActivity, whose login model supplies the phone
 * number.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.util.Utils;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastUtils;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.model.LoginLoginModel;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.tools.CheckUserAccountUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class LoginForgotPasswordPhone1Fragment extends BaseFragment implements View.OnClickListener{

	private static final String RESET_PWD_PATH = "c=App_Member&m=resetPwd";
	ClearEditText vcodeEdit;
	ClearEditText passwordEdit;
	private TextView titleText;
	private RelativeLayout confirmLayout;
	private Handler handler;
	/**
	 * Package-private, like the edit fields, sendInfoText and loginModel, so same-package classes
	 * built with this fragment can reach them.
	 */
	CountdownThread countdownThread;
	TextView sendInfoText;
	LoginLoginModel loginModel;
	private ApiRequest.HttpCallback callback = new ResetPasswordSubmitCallback(this);
	private TextWatcher watcher = new ResetPasswordWatcher(this);
	
	public static LoginForgotPasswordPhone1Fragment newInstance(){
		return new LoginForgotPasswordPhone1Fragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_register_chech_code, null);
		vcodeEdit = ((ClearEditText) view.findViewById(R.id.login_edittext_phone));
		passwordEdit = ((ClearEditText) view.findViewById(R.id.login_edittext_password));
		confirmLayout = (RelativeLayout)view.findViewById(R.id.login_layout_confirm);
		sendInfoText = (TextView) view.findViewById(R.id.login_regcheckcode_text_send_info);
		vcodeEdit.setHint("输入验证码");
		passwordEdit.setHint("重置密码");
		titleText = (TextView) view.findViewById(R.id.login_text_top);
		showTitle("验证码已发送至"+((LoginActivity)getActivity()).getLoginModel().getPhone());
		view.findViewById(R.id.login_layout_confirm).setOnClickListener(this);
		
		setConfirmEnabled(false);
		
		vcodeEdit.requestFocus();
		KeyboardUtils.openKeybord(getActivity(), vcodeEdit);
		vcodeEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		
		// Dropping the reference does not stop a thread started earlier. Only setRunning(false) or
		// reaching zero ends its loop.
		if (countdownThread != null) {
			countdownThread = null;
		}
		countdownThread = new CountdownThread();
		countdownThread.start();
		
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, after onCreateView has started the countdown. The thread first uses
		// handler only after its first one-second sleep.
		handler = new ResetPasswordHandler(this);
	}
	
	private void showTitle(String title){
		titleText.setText(title);
	}
	
	@Override
	protected void loadData() {
		
	}

	@Override
	protected void clearData() {
		
	}
	
	/**
	 * Counts down from CODE_COUNTDOWN_SECONDS and posts the remaining seconds as message what 1
	 * after each one-second sleep. Starting from 2, it posts 1, then 0, then 0 again as it sets
	 * running to false and leaves the loop.
	 */
	class CountdownThread extends Thread{
		int secondsLeft = AppConstants.CODE_COUNTDOWN_SECONDS;
		boolean running = true;
		public CountdownThread(){
		}
		public void setRunning(boolean running){
			this.running = running;
		}
		@Override
		public void run() {
			super.run();
			while(running){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt only cuts the sleep short. The loop still counts down and posts
					// a tick.
					e.printStackTrace();
				}
				if(secondsLeft>0){
					secondsLeft--;
				}else{
					running = false;
				}
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = secondsLeft;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout_confirm:
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", ((LoginActivity)getActivity()).getLoginModel().getPhone());
			// Only the password passes through Utils.encode. The phone and the code are sent as
			// plain strings.
			params.put("password", Utils.encode(passwordEdit.getText().toString()));
			params.put("vcode", vcodeEdit.getText().toString());
			// Each click creates a new ResetPasswordCallback, unlike the callback field, which
			// holds a ResetPasswordSubmitCallback.
			ApiRequest.post(RESET_PWD_PATH, params, new ResetPasswordCallback(this));
			break;
		}
	}
	
	/**
	 * Checks the account first and shows a toast if it fails. LoginTask runs only when isPassword
	 * also accepts the password. If isPassword rejects it, this method does nothing more.
	 */
	void submitReset(String account,String password){
		if (!CheckUserAccountUtils.checkUserAccount(account)) {
			ToastUtils.make(getActivity()).show("用户名不合法", 1);
		} else if (CheckUserAccountUtils.isPassword(
				getActivity(), password)) {
			new LoginTask(this, account, password).execute();
		}
	}
	
	void setConfirmEnabled(boolean flag){
		if(flag){
			confirmLayout.setBackgroundColor(Color.BLACK);
			confirmLayout.setEnabled(true);
		}else{
			// Reads the colour through getActivity(), so this needs an attached fragment.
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
