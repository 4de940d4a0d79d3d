/*
 * Older launch screen. onCreate asks the Xiaomi update agent to check for updates, starts a
 * StartupTask and registers the app with the WeChat API. fetchIndexStart sends version, device and
 * splash id to the index/start API and yields null on any exception. showUpdateDialog offers a
 * forced or an optional upgrade when the server version is newer than the current one. goToMain
 * sets the main launch flag and opens MainActivity. onActivityResult either finishes or goes to
 * main, depending on finishOnResult.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.async.AsyncTaskCallback;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.dialog.ConfirmDialog;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.BuildFlags;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.IndexStartModel;
import com.beltevio.wp.model.UpdateCheckModel;
import com.beltevio.wp.model.UpdateSplashModel;

import java.util.HashMap;

public class SplashActivityOld extends FragmentActivity {

	/**
	 * Set true by both branches of showUpdateDialog that show a dialog.
	 */
	boolean forceUpdate = false;
	boolean finishOnResult = false;
	ImageConfig prefs = ImageConfig.getInstance();
	private IWXAPI wxApi;
	/**
	 * Created at construction and started once in onCreate.
	 */
	private AsyncTaskCallback<Void, Boolean> startupTask = new 
			StartupTask(this, 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		 com.xiaomi.market.sdk.XiaomiUpdateAgent.update(this);
		 initView();
		startupTask.start();

		Logger.log("register wx");
		wxApi = WXAPIFactory
				.createWXAPI(this, "YOUR_WECHAT_APP_ID", BuildFlags.debugMode);
		// The same app id is passed to createWXAPI and registerApp. The boolean result is only
		// logged.
		boolean regres = wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Logger.log("register wx result:" + regres);

	}

	private void initView() {
	}

	/**
	 * 跳转到主页，设置全局变量
	 */
	final void goToMain() {
		// The global launch flag is set before MainActivity starts.
		AppConstants.mainLaunchFlag = "1";
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 读取开屏启动和更新信息
	 */
	final IndexStartModel fetchIndexStart() {
		// Stays null when building the payload or the API call throws, so callers must handle a
		// null model.
		IndexStartModel model = null;
		try {
			HashMap<String, Object> payload = new HashMap<String, Object>();
			payload.put("versionId", AppConstants.currentVersionId);
			// Brand and model are joined with one space.
			payload.put("device", Build.BRAND + " " + Build.MODEL);
			payload.put("splashId", AppConstants.splashId);
			model = ApiFactory.getInstance()
					.getIndexStartApi(true, true).execute(payload, null);
		} catch (Exception e) {
			Logger.log("Read index/start Error.", e);
		}
		return model;
	}

	/**
	 * 更新提示
	 * 
	 * @param model
	 */
	void showUpdateDialog(UpdateCheckModel model) {
		// A null model, or a version not above the current one, skips all dialogs.
		if (model != null
				&& model.getVersionId() > AppConstants.currentVersionId) {
			AppConstants.updateAvailable = true;
			String newVersionId = prefs.getString("new_version");
			final String downloadUrl = model.getDownloadUrl();
			final ConfirmDialog dialog = ConfirmDialog.newInstance();
			dialog.setMessage(model.getBrief());
			dialog.setTitle("升级提示");

			// A force value of 1 shows only an upgrade button, whatever version was last offered.
			if (model.getForce() == 1) {
				// 强制升级，只显示升级按钮
				forceUpdate = true;
				dialog.setPositiveButton("升级", new ForceUpdateListener(
						this, dialog, downloadUrl));

				dialog.show(getSupportFragmentManager(), "confirm_dialog");
			} else {
				// 只有服务器返回的最新版本号大于上次提醒的版本号～～
				if (model.getVersionId() > Integer.parseInt(newVersionId)) {
					forceUpdate = true;
					prefs.putString("new_version", "" + model.getVersionId());
					dialog.setPositiveButton("升级", new OptionalUpdateListener(
							this, dialog, downloadUrl));
					dialog.setNegativeButton(null, new UpdateCancelListener(
							this, dialog));
					dialog.show(getSupportFragmentManager(), "confirm_dialog");
				}
			}
		}
	}

	void applySplashUpdate(UpdateSplashModel model) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from any request are treated the same way.
		if (finishOnResult) {
			this.finish();
		} else {
			// 其他转发点回主页
			goToMain();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both the older and the current analytics agent classes receive resume and pause.
		com.mobclick.android.MobclickAgent.onResume(this);
		MobclickAgent.onResume(this);

		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
		MobclickAgent.onPause(this);

		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}



}
