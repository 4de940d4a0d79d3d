/*
 * Shows the user splash as a full-screen web page. onCreate sets a translucent status bar, blanks
 * the title and wires the left image to onClick. loadBanner then shows a loading view and installs
 * a banner client. It also adds a chrome client that exposes JsBridge as "JsUtils", and loads the
 * URL of the splash stored in SplashDao. A tap on the left image opens MainActivity.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.database.SplashDao;
import com.beltevio.wp.model.UserSplashModel;
import com.beltevio.wp.tools.JsBridge;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.view.WPWebView;

public class SplashBannerActivity extends BaseActivity implements View.OnClickListener {

	WPWebView bannerWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			// FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(R.layout.user_setting_about_artical);
		bannerWebView = (WPWebView) findViewById(R.id.live_detail_event_webview);
		View title = findViewById(R.id.live_detail_event_title);
		TextView txtTitle = (TextView) title.findViewById(R.id.action_text_center);
		// The title bar from the shared layout is kept but shows no text.
		txtTitle.setText("");
		title.findViewById(R.id.action_image_left).setOnClickListener(this);
		loadBanner();

	}

	@Override
	protected void initViews() {
		// NO-OP
	}

	@Override
	protected void initData() {
		// NO-OP
	}

	private void loadBanner() {

		showLoading("", R.id.main_container);
		bannerWebView.setWebViewClient(new BannerWebViewClient(this));
		// Both clients are installed before loadUrl, so the bridge is in place when the page
		// starts running.
		bannerWebView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsBridge.class));

		// SplashDao must already hold a user splash with a URL when this screen opens.
		UserSplashModel model = SplashDao.getInstance().loadSplash();

		bannerWebView.loadUrl(model.getUrl());
	}

	@Override
	public void onClick(View v) {
		// This activity is not finished, so it stays on the back stack under MainActivity.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
}
