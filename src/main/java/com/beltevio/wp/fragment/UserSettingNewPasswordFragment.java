/*
 * Shows a password-change screen with old, new and repeat fields and a confirm button that starts
 * disabled. One PasswordTextWatcher, built with this fragment, is attached to all three fields. On
 * confirm, each field's text is passed through Utils.encode and sent with ApiRequest.request, and
 * a PasswordModifyCallback holding this fragment receives the reply. Both back paths hide the
 * keyboard for each field and ask the host UserSettingActivity to show a new UserSettingFragment.
 * The view fields are set in onCreateView, so setConfirmEnabled and onClick rely on it having run
 * first.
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

import com.beltevio.framework.util.Utils;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class UserSettingNewPasswordFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * Request string handed to ApiRequest.request when confirm is pressed.
	 */
	private static final String modifyPasswordUrl = "c=App_Member&m=modifyPwd";
	
	/**
	 * Package-private and null until onCreateView assigns them.
	 */
	ClearEditText oldPassword ;
	ClearEditText newPassword ;
	ClearEditText repeatPassword ;
	
	private RelativeLayout confirmLayout ;
	
	/**
	 * This single watcher instance is shared by all three fields.
	 */
	private TextWatcher textWatcher = new PasswordTextWatcher(this);
	
	public static UserSettingNewPasswordFragment newInstance() {
		
		UserSettingNewPasswordFragment fragment = new UserSettingNewPasswordFragment() ;
		return fragment ;
	}
	
	@Override
	protected void loadAccountStatus() {

	}

	@Override
	protected void initViews() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's layout_* attributes are not applied
		// against the container.
		View v = inflater.inflate(R.layout.user_setting_password, null) ;
	    oldPassword = (ClearEditText) v.findViewById(R.id.user_setting_password1);
	    // Disabling long-click on each field blocks the long-press text menu, so copy and paste
	    // are not offered there.
	    oldPassword.setLongClickable(false);
		newPassword = (ClearEditText) v.findViewById(R.id.user_setting_password2);
		newPassword.setLongClickable(false);
		repeatPassword = (ClearEditText) v.findViewById(R.id.user_setting_password3);
		repeatPassword.setLongClickable(false);
		confirmLayout = (RelativeLayout) v.findViewById(R.id.user_setting_nickname_confrim);
		confirmLayout.setOnClickListener(this);
		
		//为三个输入框添加监听事件
		oldPassword.addTextChangedListener(textWatcher);
		newPassword.addTextChangedListener(textWatcher);
		repeatPassword.addTextChangedListener(textWatcher);
		//刚开始时，按钮处于不可用状态
		this.setConfirmEnabled(false);
		return v ;
	}
	
	/**
	 * 
	* @Description: 根据布尔值,设置按钮是否可用，并改变按钮颜色
	* @param state 是否可用
	 */
	void setConfirmEnabled(boolean state) {
		// When disabling, getActivity() must be non-null because the gray color is read from the
		// activity's resources.
		if(state) {
			//保存按钮可用 
			confirmLayout.setBackgroundColor(Color.BLACK);
			confirmLayout.setEnabled(true);
		}else {
			//保存按钮不可用 
			confirmLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.login_register_layout_color_gray));
			confirmLayout.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm id is handled; clicks from any other view do nothing.
		switch(v.getId()){
		//确定按钮 修改密码
		case R.id.user_setting_nickname_confrim :
			HashMap<String , Object> param = new HashMap<String , Object>();
			param.put("oldpwd", Utils.encode(oldPassword.getText().toString()));
			param.put("newpwd", Utils.encode(newPassword.getText().toString()));
			// The repeat value is sent as its own parameter; no match check against the new
			// password happens here.
			param.put("rnewpwd", Utils.encode(repeatPassword.getText().toString()));
			ApiRequest.request(modifyPasswordUrl, param, new PasswordModifyCallback(this));
			break ;
		}
		
	}
	
	@Override
	public void navigateBack() {
		// Calls super first, then hides the keyboard for each field before swapping the screen.
		super.navigateBack();
		KeyboardUtils.closeKeybord(getActivity(), oldPassword);
		KeyboardUtils.closeKeybord(getActivity(), newPassword);
		KeyboardUtils.closeKeybord(getActivity(), repeatPassword);
		((UserSettingActivity)getActivity()).showFragment(UserSettingFragment.newInstance()) ;
	}
	
	@Override
	protected boolean onBackPressed() {
		// Repeats navigateBack's keyboard and screen steps but does not call super.navigateBack.
		KeyboardUtils.closeKeybord(getActivity(), oldPassword);
		KeyboardUtils.closeKeybord(getActivity(), newPassword);
		KeyboardUtils.closeKeybord(getActivity(), repeatPassword);
		((UserSettingActivity)getActivity()).showFragment(UserSettingFragment.newInstance()) ;
		return true ;
	}

	/**
	 * Required BaseFragment hooks, left empty here.
	 */
	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
