/*
 * Login screen with two tabs, login and register, each shown as a fragment in one container.
 * Tapping a tab recolours both tabs and swaps the fragment. If a stored uid and token are both
 * non-empty, onCreate opens MainActivity and finishes at once. Third-party sign-in goes through a
 * lazily created UMShareAPI that reports to one shared auth listener. Fragments exchange state
 * through the LoginModel and ThirdPartyLoginInfo accessors. Exiting takes two back presses, and
 * the first one starts a 3-second timer task.
 */
package com.beltevio.wp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.fragment.LoginLoginFragment;
import com.beltevio.wp.fragment.LoginRegisterFragment;
import com.beltevio.wp.login.LoginModel;

import java.util.Timer;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab ids read by setTabSelected. Any other value leaves both tab colours unchanged.
	 */
	private static final int TYPE_LOGIN = 1;
	private static final int TYPE_REGISTER = 2;

	private static final String THIRD_LOGIN_API = "c=App_Member&m=thirdLogin";

	private RelativeLayout loginLayout;
	private RelativeLayout registerLayout;

	/**
	 * Starts on the login tab, which onCreate selects and shows first.
	 */
	private int tabIndex = TYPE_LOGIN;
	private LoginModel loginModel;
	private ThirdPartyLoginInfo userInfo;
	UMShareAPI shareApi;
	/**
	 * Built with this activity at construction and shared by the authorize and fetchPlatformInfo
	 * calls.
	 */
	private UMAuthListener authListener = new LoginAuthListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.login_activity);

		loginLayout = (RelativeLayout) this.findViewById(R.id.login_layout_login);
		registerLayout = (RelativeLayout) this.findViewById(R.id.login_layout_register);
		loginLayout.setOnClickListener(this);
		registerLayout.setOnClickListener(this);

		// The login tab and fragment are set up before the auto-login check, so they are built
		// even when the activity finishes straight after.
		setTabSelected(tabIndex);
		showFragment(LoginLoginFragment.newInstanceWithEmail(""));
		loginModel = new LoginModel();
		userInfo = new ThirdPartyLoginInfo();
		// auto login
		String uid = ImageConfig.getInstance().readString("uid");
		String token = ImageConfig.getInstance().readString("token");
		// Both values must be non-null and non-empty. For example, a stored uid with an empty
		// token keeps the user on the login screen.
		if (uid != null && !uid.equals("") && token != null
				&& !token.equals("")) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		}

	}

	@Override
	protected void initViews() {
		// NO-OP

	}

	@Override
	protected void initData() {
		// NO-OP

	}

	public void showFragment(BaseFragment fragment) {
		// Detaches whatever fragment is in tag_container, then adds and attaches the new one,
		// tagged with its toString. Detached fragments stay in the fragment manager.
		// commitAllowingStateLoss lets this run after state is saved, but the change is then not
		// kept in that saved state.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment curFragment = fragmentManager
				.findFragmentById(R.id.tag_container);
		if (curFragment != null) {
			ft.detach(curFragment);
		}
		ft.add(R.id.tag_container, fragment,
				fragment.toString());
		ft.attach(fragment);
		ft.commitAllowingStateLoss();

	}

	@SuppressLint("ResourceAsColor")
	private void setTabSelected(int index) {

		// The selected tab gets a white background and the other tab gets the click colour.
		if (index == TYPE_LOGIN) {

			registerLayout.setBackgroundColor(getResources().getColor(
					R.color.login_color_text_click));
			loginLayout.setBackgroundColor(Color.WHITE);

		} else if (index == TYPE_REGISTER) {

			loginLayout.setBackgroundColor(getResources().getColor(
					R.color.login_color_text_click));
			registerLayout.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout_register:
			setTabSelected(TYPE_REGISTER);
			showFragment(LoginRegisterFragment.newInstance());
			break;
		case R.id.login_layout_login:
			setTabSelected(TYPE_LOGIN);
			showFragment(LoginLoginFragment.newInstanceWithEmail(""));
			break;

		default:
			break;
		}
	}

	public void setUserInfo(ThirdPartyLoginInfo userInfo) {
		this.userInfo = userInfo;
	}

	public ThirdPartyLoginInfo getUserInfo() {
		return userInfo;
	}

	public void setBottomVisible(boolean isVisible) {
		if (isVisible) {
			this.findViewById(R.id.login_layout_bottpm).setVisibility(
					View.VISIBLE);
		} else {
			this.findViewById(R.id.login_layout_bottpm).setVisibility(View.GONE);
		}

	}

	/**
	 * 显示或隐藏左上角的返回键
	 */
	public void setBackVisible(boolean isVisible) {
		if (isVisible) {
			this.findViewById(R.id.activity_login_go_back).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.activity_login_go_back).setVisibility(View.GONE);
		}
	}

	public void authorize(SHARE_MEDIA platform) {
		// Created on first use. authorize, fetchPlatformInfo and onActivityResult all check for
		// null, so any of them can be called first.
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.doOauthVerify(this, platform, authListener);
	}

	public void fetchPlatformInfo(SHARE_MEDIA plat) {
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.getPlatformInfo(this, plat, authListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to the share API so an OAuth flow started by
		// authorize can deliver its result to authListener.
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	public void setLoginModel(LoginModel loginModel) {
		this.loginModel = loginModel;
	}

	public LoginModel getLoginModel() {
		return loginModel;
	}

	/**
	 * Non-static inner class, so each instance holds a reference to the enclosing activity.
	 */
	public class ThirdPartyLoginInfo {
		private String openId;
		private String nickName;
		private String avatarUrl;
		private int platform;
		private String unionId;
		private String accessToken;

		public ThirdPartyLoginInfo() {

		}

		public void setAccessToken(String token) {

			this.accessToken = token;
		}

		public String getAccessToken() {

			return this.accessToken;
		}

		public String getOpenId() {
			return openId;
		}

		public void setOpenId(String uid) {
			this.openId = uid;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public int getPlatform() {
			return platform;
		}

		public void setPlatform(SHARE_MEDIA plat) {
			// Matches on the enum constant name: QQ gives 3, WEIXIN gives 2 and SINA gives 1. Any
			// other platform leaves the previous value, which is 0 if it was never set.
			if (plat.name().equals("QQ")) {
				this.platform = 3;
			} else if (plat.name().equals("WEIXIN")) {
				this.platform = 2;
			} else if (plat.name().equals("SINA")) {
				this.platform = 1;
			}
		}

		public String getUnionId() {
			return unionId;
		}

		public void setUnionId(String unionId) {
			this.unionId = unionId;
		}

	}

	/**
	 * 0 means no back press is pending and 1 means the first press has been made.
	 */
	int backPressCount = 0;

	@Override
	protected boolean handleBackPress() {
		boolean ret = true;
		// The first press sets the count to 1, shows a toast and schedules LoginExitTask on a new
		// Timer after 3000 ms. It returns true so the press is consumed without leaving.
		if (backPressCount == 0) {
			backPressCount = 1;
			ToastHelper.getInstance(this).show("再按一次退出", 1);

			Timer timer = new Timer();
			timer.schedule(new LoginExitTask(this), 3000);
		} else if (backPressCount == 1) {
			// A second press within that state marks the activity as exiting before the base class
			// handles back.
			isExiting = true;
			ret = super.handleBackPress();
		} else {
			ret = super.handleBackPress();
		}
		return ret;
	}

}
