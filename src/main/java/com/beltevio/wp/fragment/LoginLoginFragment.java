/*
 * Builds the password login screen and relies on its host being LoginActivity, which it casts to
 * in order to show the bottom bar, switch to the forgot-password fragment and start third-party
 * authorization. A non-empty email argument pre-fills the account field. The confirm button hides
 * the keyboard and passes both field texts to validateAndLogin. validateAndLogin checks the
 * account and then the password, and starts a LoginTask only when both checks pass.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.activity.UserTermActivity;
import com.beltevio.wp.model.LoginLoginModel;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.tools.CheckUserAccountUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class LoginLoginFragment extends BaseFragment implements OnClickListener {
	TextView forgotPasswordText;
	
	LoginLoginModel model;
	
	ClearEditText phoneEdit;
	
	ClearEditText passwordEdit;
	
	private ImageView sinaIcon;
	
	private ImageView wxIcon;
	
	private ImageView qqIcon;
	
	private TextView agreementText;
	
	private TextWatcher	passwordWatcher = new LoginPasswordWatcher(this);
	
	/**
	 * Stores the email under the "email" key, which onCreateView reads from the arguments without
	 * a null check, so the fragment should be created through this factory rather than the bare
	 * constructor.
	 */
	public static LoginLoginFragment newInstanceWithEmail(String email){
		LoginLoginFragment fragment = new LoginLoginFragment();
		Bundle args = new Bundle();
		args.putString("email", email);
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
		View parentView = inflater.inflate(R.layout.login_fragment, null);
		passwordEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_password);
		phoneEdit = (ClearEditText) parentView.findViewById(R.id.login_edittext_phone);
		passwordEdit.setHint("密码");
		// Text class combined with the password variation hides the typed characters.
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		passwordEdit.addTextChangedListener(passwordWatcher);
		TextView beforeLoginText1 = (TextView) parentView.findViewById(R.id.login_text_beforelogin_read1);
		beforeLoginText1.setText("登录或注册代表你同意");
		agreementText = (TextView) parentView.findViewById(R.id.login_text_beforelogin_read2);
		agreementText.setText("星河竞技协议");
		forgotPasswordText = (TextView) parentView.findViewById(R.id.login_text_forgot_password);
		forgotPasswordText.setOnClickListener(this);
		((LoginActivity)getActivity()).setBottomVisible(true);
		// Only a non-empty email replaces the account field's text; an empty string leaves the
		// field as inflated.
		if (!getArguments().getString("email").equals("")) {
			phoneEdit.setText(getArguments().getString("email"));
		}
		sinaIcon = (ImageView) parentView.findViewById(R.id.login_image_sina);
		wxIcon = (ImageView) parentView.findViewById(R.id.login_image_wx);
		qqIcon = (ImageView) parentView.findViewById(R.id.login_image_qq);
		sinaIcon.setOnClickListener(this);
		wxIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		parentView.findViewById(R.id.login_layout_confirm).setOnClickListener(this);
		// Done as the IME action makes the keyboard's action key reach the
		// LoginEditorActionListener set below.
		passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		// The agreement label is handled in onClick, where it opens UserTermActivity.
		parentView.findViewById(R.id.login_text_beforelogin_read2).setOnClickListener(this);
		return parentView;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; each social icon hands a different SHARE_MEDIA platform to
		// LoginActivity.authorize, and ids without a case do nothing.
		switch (v.getId()){
			case R.id.login_text_forgot_password:
				((LoginActivity)getActivity()).showFragment(LoginForgotPasswordFragment.newInstance());
				break;
			case R.id.login_layout_confirm:
				// The keyboard is hidden for both fields because either one may hold focus when
				// confirm is tapped.
				KeyboardUtils.closeKeybord(getActivity(), phoneEdit);
				KeyboardUtils.closeKeybord(getActivity(), passwordEdit);
				validateAndLogin(phoneEdit.getText().toString(), passwordEdit.getText().toString());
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
	 * The account is checked first, and a failure shows a toast and returns before the password is
	 * looked at. The password check through CheckUserAccountUtils.isPassword comes second. Only a
	 * true result starts a LoginTask holding this fragment and the raw credentials.
	 */
	void validateAndLogin(String account, String password){
		if (!CheckUserAccountUtils.checkUserAccount(account)) {
			ToastHelper.getInstance(getActivity())
					.show("用户名不合法", 1);
			return;
		}
		boolean tip = CheckUserAccountUtils.isPassword(getActivity(), password);
		if (tip){
			new LoginTask(this, account, password).execute();
		}
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
