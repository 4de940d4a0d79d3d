/*
 * Shows the confirmation screen after a reset email has been sent, reusing the shared code-check
 * layout. It hides both input fields, the send-info line and the confirm image, shows the confirm
 * text, and enables the confirm button from the start. Tapping confirm opens LoginLoginFragment
 * with the account held in the LoginActivity's login model. The fragment must be hosted by
 * LoginActivity.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;

public class LoginForgotPasswordEmailFragment extends BaseFragment implements View.OnClickListener{

	private TextView messageText;
	private RelativeLayout confirmLayout;
	
	public static LoginForgotPasswordEmailFragment newInstance(){
		return new LoginForgotPasswordEmailFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		View view = inflater.inflate(R.layout.login_register_chech_code, null);
		confirmLayout = (RelativeLayout)view.findViewById(R.id.login_layout_confirm);
		messageText = (TextView)view.findViewById(R.id.login_text_top);
		// messageText and the later topText both look up login_text_top, so the text set here is
		// replaced by the one set a few lines below.
		showMessage("验证码已发送至"+((LoginActivity)getActivity()).getLoginModel().getPhone());
		view.findViewById(R.id.login_layout_confirm).setOnClickListener(this);
		view.findViewById(R.id.login_edittext_phone).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.login_edittext_password).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.login_regcheckcode_text_send_info).setVisibility(View.GONE);
		TextView topText = (TextView) view.findViewById(R.id.login_text_top);
		topText.setText("已发送密码重置邮件到你的邮箱,请通过邮件中的链接重置密码。");
		view.findViewById(R.id.login_text_confrim).setVisibility(View.VISIBLE);
		view.findViewById(R.id.login_image_confirm).setVisibility(View.GONE);	
		
		// Enabled at once because this screen needs no input before confirming.
		setConfirmEnabled(true);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void showMessage(String msg){
		messageText.setText(msg);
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
			((LoginActivity)getActivity()).showFragment(LoginLoginFragment.newInstanceWithEmail(((LoginActivity)getActivity()).getLoginModel().getPhone()));
			break;
		}
	}
	

	/**
	 * Enabled means a black background. Disabled uses the gray login colour and reads resources
	 * through getActivity(), so the fragment must be attached.
	 */
	private void setConfirmEnabled(boolean flag){
		if(flag){
			confirmLayout.setBackgroundColor(Color.BLACK);
			confirmLayout.setEnabled(true);
		}else{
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
