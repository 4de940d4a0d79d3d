/*
 * Reuses the login layout as the first registration step. The account field is hidden, and the
 * password field becomes the phone-number entry, whose text sendSms posts to SEND_SMS_API with
 * RegisterSendSmsCallback. The confirm button starts disabled, and setConfirmEnabled switches its
 * color and clickability. The social icons call LoginActivity.authorize and the agreement label
 * opens UserTermActivity, so the host must be LoginActivity.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.activity.UserTermActivity;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class LoginRegisterFragment extends BaseFragment implements OnClickListener {
	/**
	 * Also used by LoginRegisterCheckCodeFragment to resend the code.
	 */
	public static final String SEND_SMS_API = "c=App_Member&m=sendSms";
	
	private TextView agreementText;
	
	/**
	 * Despite its name, this field holds the phone number entered for registration.
	 */
	ClearEditText passwordEdit;
	
	private TextWatcher textWatcher = new RegisterTextWatcher(this);
	
	private RelativeLayout confirmLayout;
	
	private ApiRequest.HttpCallback sendSmsCallback = new RegisterSendSmsCallback(this);
	
	public static LoginRegisterFragment newInstance(){
		return new LoginRegisterFragment();
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.login_fragment, null);
		// INVISIBLE keeps the hidden field's space in the layout, while GONE removes the
		// forgot-password link entirely.
		parentView.findViewById(R.id.login_edittext_phone).setVisibility(View.INVISIBLE);
		parentView.findViewById(R.id.login_text_forgot_password).setVisibility(View.GONE);
		passwordEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_password);
		passwordEdit.setHint("输入手机号码");
		// This input type is overridden by the later setInputType call after the editor listener,
		// which leaves phone input as the final type.
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordEdit.addTextChangedListener(textWatcher);
		TextView beforeLoginRead1 = (TextView) parentView.findViewById(R.id.login_text_beforelogin_read1);
		beforeLoginRead1.setText("登录或注册代表你同意");
		agreementText = (TextView) parentView.findViewById(R.id.login_text_beforelogin_read2);
		agreementText.setText("星河竞技协议");
		TextView thirdLoginText = (TextView) parentView.findViewById(R.id.login_text_third);
		thirdLoginText.setText("使用第三方账号注册星河竞技");
		confirmLayout = (RelativeLayout) parentView.findViewById(R.id.login_layout_confirm);
		confirmLayout.setOnClickListener(this);
		setConfirmEnabled(false);
		((LoginActivity)getActivity()).setBottomVisible(true);
		parentView.findViewById(R.id.login_image_sina).setOnClickListener(this);
		parentView.findViewById(R.id.login_image_wx).setOnClickListener(this);
		parentView.findViewById(R.id.login_image_qq).setOnClickListener(this);
		// Done as the IME action makes the keyboard's action key reach
		// RegisterEditorActionListener.
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
		passwordEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		parentView.findViewById(R.id.login_text_beforelogin_read2).setOnClickListener(this);
		return parentView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.login_layout_confirm:
				sendSms();
				break;
			case R.id.login_text_beforelogin_read2:
				Intent intent = new Intent();
				intent.setClass(getActivity(), UserTermActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.login_image_sina:
				((LoginActivity)getActivity()).authorize(SHARE_MEDIA.SINA);
				break;
			case R.id.login_image_wx:
				((LoginActivity)getActivity()).authorize(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.login_image_qq:
				((LoginActivity)getActivity()).authorize(SHARE_MEDIA.QQ);
				break;
		}
	}

	/**
	 * Posts the field text unchanged as mobile; the response goes to the sendSmsCallback field
	 * created with this fragment.
	 */
	final void sendSms() {
		HashMap<String, Object> data = new HashMap<>();
		data.put("mobile", passwordEdit.getText().toString());
		ApiRequest.post(SEND_SMS_API, data, sendSmsCallback);
	}

	/**
	 * Enabled shows black and accepts clicks; disabled uses the gray register color and ignores
	 * them.
	 */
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
