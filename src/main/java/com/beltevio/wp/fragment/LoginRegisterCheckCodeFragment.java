/*
 * Shows the verification step of phone registration. The title names the phone held by
 * LoginActivity's login model, so that model must have a phone before this fragment is created. A
 * CountdownThread started in onCreateView reports the remaining seconds to CheckCodeHandler once a
 * second. Confirm posts the phone, encoded password and entered code to the register endpoint. The
 * send-info text re-posts the phone to the shared send-SMS endpoint. The confirm button starts
 * disabled, and setConfirmEnabled switches its look and clickability.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.util.Utils;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class LoginRegisterCheckCodeFragment extends BaseFragment implements OnClickListener {
	private TextView titleText;
	
	private RelativeLayout confirmLayout;
	
	ClearEditText phoneEdit;
	
	ClearEditText passwordEdit;
	
	TextView sendInfoText;
	
	private static final String REGISTER_API = "c=App_Member&m=register";
	
	/**
	 * Replaced on each onCreateView; the thread stops by itself once its count reaches zero, or
	 * earlier through setRunning(false).
	 */
	CountdownThread countdownThread;
	
	private Handler handler;
	
	private TextWatcher	textWatcher = new CheckCodeTextWatcher(this);
	
	private ApiRequest.HttpCallback sendSmsCallback = new CheckCodeSendSmsCallback(this);
	
	public static LoginRegisterCheckCodeFragment newInstance(){
		return new LoginRegisterCheckCodeFragment();
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler is created here, after onCreateView has already started the thread; the
		// thread sleeps for one second before it first posts, which leaves room for this
		// assignment.
		handler = new CheckCodeHandler(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.login_register_chech_code, null);
		parentView.findViewById(R.id.login_layout_confirm).setOnClickListener(this);
		titleText = (TextView) parentView.findViewById(R.id.login_text_top);
		((LoginActivity) getActivity()).setBottomVisible(true);
		sendInfoText = (TextView) parentView.findViewById(R.id.login_regcheckcode_text_send_info);
		sendInfoText.setOnClickListener(this);
		confirmLayout = (RelativeLayout) parentView.findViewById(R.id.login_layout_confirm);
		setConfirmEnabled(false);
		phoneEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_phone);
		passwordEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_password);
		phoneEdit.setKeyListener(new PhoneKeyListener(this));
		phoneEdit.requestFocus();
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		// The phone comes from the activity's login model, not from a field on this screen.
		titleText.setText("验证码已发送到" + ((LoginActivity) getActivity()).getLoginModel().getPhone());
		if (countdownThread != null) {
			countdownThread = null;
		}
		countdownThread = new CountdownThread();
		countdownThread.start();
		return parentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.login_layout_confirm:
				HashMap<String, Object> data = new HashMap<>();
				data.put("mobile", ((LoginActivity) getActivity()).getLoginModel().getPhone());
				// In this layout the field named phoneEdit carries the SMS code, sent as vcode.
				// The password is sent only after Utils.encodePassword.
				data.put("password", Utils.encodePassword(passwordEdit.getText().toString()));
				data.put("vcode", phoneEdit.getText().toString());
				ApiRequest.post(REGISTER_API, data, new RegisterCallback(this));
				break;
			case R.id.login_regcheckcode_text_send_info:
				HashMap<String, Object> data2 = new HashMap<>();
				data2.put("mobile", ((LoginActivity) getActivity()).getLoginModel().getPhone());
				// Resending reuses LoginRegisterFragment's endpoint and this fragment's
				// sendSmsCallback; the running countdown is not restarted here.
				ApiRequest.post(LoginRegisterFragment.SEND_SMS_API, data2, sendSmsCallback);
				break;
		}
	}
	
	// Ticks once a second and posts the remaining seconds to the handler.
	class CountdownThread extends Thread{
		/**
		 * Starts at SMS_COUNTDOWN_SECONDS and only decreases; it never goes below zero.
		 */
		int secondsLeft = AppConstants.SMS_COUNTDOWN_SECONDS;
		boolean running = true;
		
		public CountdownThread(){
		}
		
		public void setRunning(boolean running) {
			this.running = running;
		}
		
		@Override
		public void run() {
			super.run();
			while (running) {
				// An interrupt is only printed and the loop goes on, so setRunning(false) is the
				// way to end it early.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Each pass sleeps, then decrements; once the count is already zero it clears
				// running but still posts. Starting from 3, the messages carry 2, 1, 0 and a final
				// 0, and then the loop ends.
				if (secondsLeft > 0) {
					secondsLeft--;
				} else {
					running = false;
				}
				// what 1 marks a countdown tick, and obj carries the seconds left as an Integer
				// for CheckCodeHandler.
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = secondsLeft;
				handler.sendMessage(message);
			}
		}
		
	}
	
	void setConfirmEnabled(boolean enabled){
		if (enabled) {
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
