/*
 * Asks for a nickname by reusing the check-code layout, with the phone field as the nickname input
 * and the password field and resend text hidden. Two arguments choose the behavior. After
 * third-party authorization the field is pre-filled from LoginActivity's ThirdPartyLoginInfo, and
 * confirm is enabled at once unless the nickname already exists. Confirm posts the nickname either
 * with the third-party account data to THIRD_LOGIN_API, or alone to SETTING_API.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class LoginRegisterSetNickFragment extends BaseFragment implements OnClickListener {
	private static final String THIRD_LOGIN_API = "c=App_Member&m=thirdLogin";
	
	ClearEditText nickEdit;
	
	private ClearEditText passwordEdit;
	
	private TextView titleText;

	private RelativeLayout confirmLayout;
	
	private static final String SETTING_API = "c=App_Member&m=setting";
	
	private boolean useThird;
	
	private boolean nickExist;
	
	private TextWatcher nickWatcher = new SetNickTextWatcher(this);
	
	/**
	 * Used only on the third-party path; the setting path creates a new SetNickCallback on each
	 * click.
	 */
	ApiRequest.HttpCallback setNickCallback = new ThirdLoginCallback(this);
	
	/**
	 * Both flags go into arguments that onCreateView reads directly, so the fragment should come
	 * from this factory.
	 */
	public static LoginRegisterSetNickFragment newInstance(boolean useThird, boolean nickExist){
		LoginRegisterSetNickFragment fragment = new LoginRegisterSetNickFragment();
		Bundle args = new Bundle();
		args.putBoolean("isUseThird", useThird);
		args.putBoolean("nickExist", nickExist);
		fragment.setArguments(args);
		return fragment;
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
		View parentView = inflater.inflate(R.layout.login_register_chech_code, null);
		useThird = getArguments().getBoolean("isUseThird");
		nickExist = getArguments().getBoolean("nickExist");
		nickEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_phone);
		passwordEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_password);
		nickEdit.setHint("设置昵称");
		passwordEdit.setVisibility(View.GONE);
		((TextView) parentView.findViewById(R.id.login_text_top)).setText(getActivity().getResources().getString(R.string.login_register_error_input));
		parentView.findViewById(R.id.login_regcheckcode_text_send_info).setVisibility(View.GONE);
		titleText = (TextView) parentView.findViewById(R.id.login_text_top);
		nickEdit.addTextChangedListener(nickWatcher);
		nickEdit.requestFocus();
		confirmLayout = (RelativeLayout) parentView.findViewById(R.id.login_layout_confirm);
		confirmLayout.setOnClickListener(this);
		setConfirmEnabled(false);
		// Confirm starts disabled; when both useThird and nickExist are true, the pre-filled name
		// is shown but confirm stays disabled until something else enables it.
		if (useThird) {
			nickEdit.setText(((LoginActivity)getActivity()).getUserInfo().getNickName());
			if (!nickExist) {
				setConfirmEnabled(true);
			}
		}
		KeyboardUtils.openKeybord(getActivity(), nickEdit);
		// Places the cursor after any pre-filled nickname; for a six-character name the selection
		// index is 6.
		nickEdit.setSelection(nickEdit.getText().toString().length());
		((LoginActivity)getActivity()).setBottomVisible(true);
		return parentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.login_layout_confirm:
				HashMap<String, Object> params = new HashMap<>();
				params.put("nickname", nickEdit.getText().toString());
				// After a third-party authorization confirm signs in through THIRD_LOGIN_API with
				// that account and the chosen nickname; otherwise it posts to the setting endpoint.
				if (useThird) {
					LoginActivity.ThirdPartyLoginInfo info = ((LoginActivity)getActivity()).getUserInfo();
					params.put("accesstoken", info.getAccessToken());
					params.put("openid", info.getOpenId());
					params.put("platform", info.getPlatform());
					params.put("avatar", info.getAvatarUrl());
					params.put("unionid", info.getUnionId());
					params.put("action", "login");
					ApiRequest.post(THIRD_LOGIN_API, params, setNickCallback);
					// This break leaves the switch so that the third-party request is not followed
					// by a setting request.
					break;
				}
				ApiRequest.post(SETTING_API, params, new SetNickCallback(this));
				break;
		}
	}
	
	/**
	 * Black and clickable when enabled, gray and unclickable when disabled.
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
