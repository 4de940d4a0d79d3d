/*
 * Runs the login screen: tapping the WEIXIN, QQ or SINA icon shows a progress dialog and asks
 * UMShareAPI for that platform's user info. authListener copies the returned fields into a
 * ThirdPartyUserInfo and posts them to the server's thirdLogin action. On a zero result code,
 * analytics and stores are updated, and a second update request picks the next screen from the
 * returned mobile number and two first-run flags. The progressDialog field is shared: onClick
 * shows it, and the callback that ends the flow dismisses it and sets it to null. shareApi is
 * created lazily and also receives activity results so the SDK can finish authorization.
 */
package com.beltevio.wp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.bean.TextBundle;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.LoginRegisterModel;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.AppMetaUtils;
import com.beltevio.wp.tools.GameListLoader;
import com.beltevio.wp.tools.SpHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrollingImageActivity extends BaseNewActivity implements View.OnClickListener {

	/**
	 * Holds the fields from one authorization. A single instance is created in onInitView and
	 * reused, so a value from an earlier attempt stays in place when a later result map lacks that
	 * key.
	 */
	public class ThirdPartyUserInfo {

		private String accessToken;
		private String openId;

		public String getAccessToken() {
			return this.accessToken;
		}

		private String gender;
		private String iconUrl;

		public String getGender() {
			return this.gender;
		}

		public String getIconUrl() {
			return this.iconUrl;
		}

		public String getOpenId() {
			return this.openId;
		}

		private String nickname;

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		private String unionId;

		public void setUnionId(String unionId) {
			this.unionId = unionId;
		}

		public String getUnionId() {
			return this.unionId;
		}

		/**
		 * Numeric platform code sent to the server; it stays 0 until setPlatform maps a known
		 * platform.
		 */
		private int platform;

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setOpenId(String openId) {
			this.openId = openId;
		}

		public int getPlatform() {
			return this.platform;
		}

		public String getNickname() {
			return this.nickname;
		}

		/**
		 * Maps by enum name: QQ gives 3, WEIXIN gives 2 and SINA gives 1; any other platform keeps
		 * the previous value, which is 0 on a fresh instance.
		 */
		public void setPlatform(SHARE_MEDIA share_media) {
			if (share_media.name().equals("QQ")) {
				this.platform = 3;
			} else if (share_media.name().equals("WEIXIN")) {
				this.platform = 2;
			} else if (share_media.name().equals("SINA")) {
				this.platform = 1;
			}
		}

	}

	/**
	 * 0 means the next back press only warns; handleBack sets it to 1, and a timer task clears it
	 * again after 3000 ms.
	 */
	private int backPressCount = 0;

	private TextBundle loginHelper;

	/**
	 * Receives UMShareAPI results for requestPlatformInfo; the paths that end the flow dismiss
	 * progressDialog and set it to null, so the next tap starts with a fresh dialog.
	 */
	private UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onCancel(SHARE_MEDIA share_media, int action) {
			AppToast.getInstance().showFormattedMessage("取消授权", 0);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
			// The platform is set first so the code sent below matches this result, even on the
			// reused instance.
			getUserInfo().setPlatform(share_media);
			// SINA and QQ return the openId under uid; the other platforms here (WEIXIN) return it
			// under openid.
			if (SHARE_MEDIA.SINA.equals(share_media) || SHARE_MEDIA.QQ.equals(share_media)) {
				if (!(map.get("uid") == null || map.get("uid").equals(""))) {
					getUserInfo().setOpenId(map.get("uid"));
				}
			} else if (!(map.get("openid") == null || map.get("openid").equals(""))) {
				getUserInfo().setOpenId(map.get("openid"));
			}
			// For WEIXIN the uid key is stored as the unionId, not the openId.
			if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
				if (!(map.get("uid") == null || map.get("uid").equals(""))) {
					getUserInfo().setUnionId(map.get("uid"));
				}
			}
			if (SHARE_MEDIA.QQ.equals(share_media)) {
				if (!(map.get("unionid") == null || map.get("unionid").equals(""))) {
					getUserInfo().setUnionId(map.get("unionid"));
				}
			}
			// Optional fields are copied only when present and non-empty, so an empty value never
			// overwrites one kept from an earlier attempt.
			if (!(map.get("accessToken") == null || map.get("accessToken").equals(""))) {
				getUserInfo().setAccessToken(map.get("accessToken"));
			}
			if (!(map.get("name") == null || map.get("name").equals(""))) {
				getUserInfo().setNickname(map.get("name"));
			}
			if (!(map.get("iconurl") == null || map.get("iconurl").equals(""))) {
				getUserInfo().setIconUrl(map.get("iconurl"));
			}
			if (!(map.get("gender") == null || map.get("gender").equals(""))) {
				getUserInfo().setGender(map.get("gender"));
			}
			// The server call only happens when openId, nickname and accessToken are all set.
			// Otherwise nothing is sent, a failure message is shown and the progress dialog is dismissed.
			if (!(getUserInfo().getOpenId() == null || getUserInfo().getNickname() == null
					|| getUserInfo().getAccessToken() == null)) {
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("accesstoken", getUserInfo().getAccessToken());
				hashMap.put("openid", getUserInfo().getOpenId());
				hashMap.put("nickname", getUserInfo().getNickname());
				hashMap.put("platform", getUserInfo().getPlatform());
				// channel is read by AppMetaUtils under the UMENG_CHANNEL key; avatar and sex stay
				// null if the platform never returned them.
				hashMap.put("channel", AppMetaUtils.getAppMetaData(ScrollingImageActivity.this, "UMENG_CHANNEL"));
				hashMap.put("avatar", getUserInfo().getIconUrl());
				hashMap.put("sex", getUserInfo().getGender());
				// unionid is sent only when non-empty; otherwise the key is left out of the
				// request entirely.
				if (!(getUserInfo().getUnionId() == null || getUserInfo().getUnionId().equals(""))) {
					hashMap.put("unionid", getUserInfo().getUnionId());
				}
				hashMap.put("action", "login");
				RequestHelper.postParams("c=App_Member&m=thirdLogin", hashMap, new RequestHelper.ResultCallback() {
					@Override
					public void onPostExecute(String response) {
						// parseJsonNoSave only reads the result code; the saving parse further
						// down runs only when that code is 0.
						LoginRegisterModel loginRegisterModel = null;
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						try {
							loginRegisterModel = LoginRegisterModel.parseJsonNoSave(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// If the response cannot be parsed, the flow ends silently; the dialog has
						// already been dismissed above.
						if (loginRegisterModel == null) {
							return;
						}
						if (loginRegisterModel.getCode() == 0) {
							try {
								loginRegisterModel= LoginRegisterModel.parseJson(response);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// The returned uid keys the Baidu statistics user and the game list
							// load, and an isadmin value of "1" sets the splash flag to true.
							StatService.setUserId(ScrollingImageActivity.this, String.valueOf(loginRegisterModel.getUid()));
							BelteVioApp.setSplashShown(String.valueOf(loginRegisterModel.getIsadmin()).equals("1"));
							GameListLoader.getGameLists(ScrollingImageActivity.this, loginRegisterModel.getUid());
							GlobalKvStore.getInstance().setTestStatus(String.valueOf(loginRegisterModel.getIsPassTest()));
							AppToast.getInstance().showFormattedMessage("授权成功", 0);
							HashMap<String, Object> params = new HashMap<String, Object>();
							String appMetaData = AppMetaUtils.getAppMetaData(ScrollingImageActivity.this, "UMENG_CHANNEL");
							if (!TextUtils.isEmpty(appMetaData)) {
								params.put("channel", appMetaData);
							}
							// A uid of -1 is treated as absent and left out of the update request;
							// an empty channel is omitted the same way.
							if (loginRegisterModel.getUid() != -1) {
								params.put("uid", loginRegisterModel.getUid());
							}
							// The update response's data object supplies vipid, gameList and
							// mobile, which decide what is stored and where the user goes next.
							RequestHelper.fetch("c=App_Common&m=update",
									params, new RequestHelper.ResultCallback() {
										@Override
										public void onProgressFailed(String error) {
										}
										@Override
										public void onPostExecute(String result) {
											try {
												JSONObject jsonObject = new JSONObject(result);

												SpHelper.saveData(ScrollingImageActivity.this, "isVip", jsonObject.getJSONObject("data").getString("vipid"));
												String gameListStr = String.valueOf(jsonObject.getJSONObject("data").getJSONArray("gameList"));
												GlobalKvStore.getInstance().setGameBeanList(gameListStr);

												boolean firstSplach = SpHelper.getFirstSplash(ScrollingImageActivity.this);
												String mobile = new JSONObject(result).getJSONObject("data").optString("mobile");
												GlobalKvStore.getInstance().saveValue("mobile", mobile);
												// A missing or empty mobile (optString returns "")
												// clears the game-select flag and opens phone
												// binding; unlike the other branches, this one does
												// not finish the activity.
												if (TextUtils.isEmpty(mobile)) {//判断手机号
													SpHelper.clearFirstfirstGameSelect(context);
													LoginActivityNew.startBindPhone(context, GlobalKvStore.getInstance().getUid() + "");
												} else {
													// With a mobile number, an unset game-select flag
													// always leads to SelectGameActivity. Otherwise
													// firstSplash picks the screen: true opens
													// MainActivity with CLEAR_TOP, and false opens
													// WellcomeActivity.
													if (firstSplach) {
														if (!SpHelper.getFirstfirstGameSelect(ScrollingImageActivity.this)) {
															SelectGameActivity.start(ScrollingImageActivity.this, getPageId());
															finish();
														} else {
															Intent intent = new Intent();
															intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															intent.setClass(ScrollingImageActivity.this, MainActivity.class);
															startActivity(intent);
															finish();
														}
													} else {
														if (!SpHelper.getFirstfirstGameSelect(ScrollingImageActivity.this)) {
															SelectGameActivity.start(ScrollingImageActivity.this, getPageId());
															finish();
														} else {
															Intent intent = new Intent();
															intent.setClass(ScrollingImageActivity.this, WellcomeActivity.class);
															startActivity(intent);
															finish();
														}
													}
												}
											} catch (JSONException e) {
												// A JSON error, such as data lacking vipid or
												// gameList (getString throws), stops before any
												// navigation and leaves the user on this screen.
												e.printStackTrace();
											}
										}
									});
						} else {
							// A nonzero code shows the failure toast and stores nothing.
							AppToast.getInstance().showFormattedMessage("授权失败", 0);
						}
					}

					@Override
					public void onProgressFailed(String error) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});
			} else {
				AppToast.getInstance().showFormattedMessage("授权失败", 0);
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
			// The throwable's message follows a CRLF so the toast shows it on its own line.
			AppToast.getInstance().showFormattedMessage("授权失败\r\n" + throwable.getMessage(), 0);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
			// For WEIXIN the dialog is dismissed as soon as authorization starts; for QQ and SINA
			// it stays until a later callback ends the flow.
			if (SHARE_MEDIA.WEIXIN.equals(share_media) && progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	};

	private ProgressDialog progressDialog;
	private ThirdPartyUserInfo userInfo;

	/**
	 * The first press consumes back by returning true and shows a warning. A second press within
	 * 3000 ms sets isExiting and defers to the base class.
	 */
	@Override
	protected boolean handleBack() {
		if (this.backPressCount == 0) {
			this.backPressCount = 1;
			AppToast.getInstance().showFormattedMessage("再按一次退出", 1);
			// Each first press starts a new Timer whose task resets the count after 3 seconds.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					backPressCount = 0;
				}
			}, 3000);
			return true;
		}else if(backPressCount == 1){
			isExiting = true;
			return super.handleBack();
		}
		return super.handleBack();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		setPageIdOnly("login_page");
		ImmersionBar.with(this).statusBarDarkFont(false).init();
		this.loginHelper = new TextBundle();
		this.userInfo = new ThirdPartyUserInfo();
		ImageView wxImage = (ImageView) findViewById(R.id.login_image_wx);
		ImageView qqImage = (ImageView) findViewById(R.id.login_image_qq);
		ImageView sinaImage = (ImageView) findViewById(R.id.login_image_sina);
		ImageView phoneImage = (ImageView) findViewById(R.id.login_image_phone);
		TextView textRegister = (TextView) findViewById(R.id.login_text_register);
		wxImage.setOnClickListener(this);
		qqImage.setOnClickListener(this);
		sinaImage.setOnClickListener(this);
		phoneImage.setOnClickListener(this);
		textRegister.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		// Full screen is set here because getLayoutId runs during view setup.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_scrolling_image;
	}

	public TextBundle getLoginHelper() {
		return this.loginHelper;
	}

	public ThirdPartyUserInfo getUserInfo() {
		return this.userInfo;
	}

	/**
	 * Forwards activity results to UMShareAPI so an authorization that returns through an activity
	 * result can complete; shareApi is created here if no login has been requested yet.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Every target intent carries refer=login_page in its extras, but only the phone and
		// register branches start an activity with it.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("refer", "login_page");
		intent.putExtras(bundle);
		switch (view.getId()) {
		case R.id.login_image_phone:
			// Each sign-in branch reports the click with its own slot_id before acting.
			ReportService.reportClickWithRefer(this,getRefer(),new HashMap<String,String>() {
				{
					put("path", "login_page");
					put("slot_id", "AccountSignIn");
					put("refer", getRefer());
				}
			});
			intent.setClass(this, LoginActivityNew.class);
			startActivity(intent);
			return;
		case R.id.login_image_sina:
			ReportService.reportClickWithRefer(this,getRefer(),new HashMap<String,String>() {
				{
					put("path", "login_page");
					put("slot_id", "WeiboSignIn");
					put("refer", getRefer());
				}
			});
			// The dialog is shown before the request starts, so a callback that runs synchronously
			// finds it and can dismiss it.
			this.progressDialog = ProgressDialog.show(this, "", "加载中", true, false);
			requestPlatformInfo(SHARE_MEDIA.SINA);
			return;
		case R.id.login_image_wx:
			ReportService.reportClickWithRefer(this,getRefer(),new HashMap<String,String>() {
				{
					put("path", "login_page");
					put("slot_id", "WechatSignin");
					put("refer", getRefer());
				}
			});
			this.progressDialog = ProgressDialog.show(this, "", "加载中", true, false);
			requestPlatformInfo(SHARE_MEDIA.WEIXIN);
			return;
		case R.id.login_image_qq:
			ReportService.reportClickWithRefer(this,getRefer(),new HashMap<String,String>() {
				{
					put("path", "login_page");
					put("slot_id", "QQSignIn");
					put("refer", getRefer());
				}
			});
			this.progressDialog = ProgressDialog.show(this, "", "加载中", true, false);
			requestPlatformInfo(SHARE_MEDIA.QQ);
			return;
		// Register opens RegisterActivity without a click report.
		case R.id.login_text_register:
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			return;
		default:
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}

	@Override
	protected void onPause() {
		// Page timing is paired with onPageStart in onResume under the class's simple name.
		MobclickAgent.onPageEnd(ScrollingImageActivity.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onReload() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ScrollingImageActivity.class.getSimpleName());
	}

	@Override
	protected void onRetry() {
	}

	/**
	 * Created lazily by requestPlatformInfo or onActivityResult.
	 */
	UMShareAPI shareApi;

	/**
	 * Starts authorization and user-info retrieval for the given platform; the outcome arrives in
	 * authListener.
	 */
	public void requestPlatformInfo(SHARE_MEDIA share_media) {
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		shareApi.getPlatformInfo(this, share_media, this.authListener);
	}

	public void setLoginHelper(TextBundle textBundle) {
		this.loginHelper = textBundle;
	}

	/**
	 * authListener reads fields through getUserInfo, so the instance set here must be non-null
	 * before a login result arrives.
	 */
	public void setUserInfo(ThirdPartyUserInfo thirdPartyUserInfo) {
		this.userInfo = thirdPartyUserInfo;
	}
}
