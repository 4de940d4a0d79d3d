/*
 * Shows the set-new-password step on the shared code-check layout. The first field takes the new
 * password, and the second field and the send-info line are hidden. The keyboard opens on the
 * new-password field, and clicking confirm closes that keyboard.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class LoginForgotPasswordPhone2Fragment extends BaseFragment implements View.OnClickListener{

	private TextView titleText;
	private ClearEditText newPasswordEdit;
	private ClearEditText passwordEdit;
	
	public static LoginForgotPasswordPhone2Fragment newInstance(){
		return new LoginForgotPasswordPhone2Fragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_register_chech_code, null);
		// The layout's phone field is reused here as the new-password input.
		newPasswordEdit = ((ClearEditText) view.findViewById(R.id.login_edittext_phone));
		passwordEdit = ((ClearEditText) view.findViewById(R.id.login_edittext_password));
		newPasswordEdit.setHint("输入六位以上新密码");
		passwordEdit.setVisibility(View.GONE);
		titleText = (TextView) view.findViewById(R.id.login_text_top);
		showTitle("设置新的密码");
		view.findViewById(R.id.login_regcheckcode_text_send_info).setVisibility(View.GONE);
		// Focus comes first so the keyboard opened next attaches to this field.
		newPasswordEdit.requestFocus();
		KeyboardUtils.openKeybord(getActivity(), newPasswordEdit);
		view.findViewById(R.id.login_layout_confirm).setOnClickListener(this);
		return view;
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout_confirm:
			// Closes the keyboard against the same field that onCreateView opened it for.
			KeyboardUtils.closeKeybord(getActivity(), newPasswordEdit);
			break;
		}
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
