/*
 * Shows the user agreement page in a web view. onInitView finds the web view and the title bar,
 * makes the left title image finish the activity, sets the title text, and then calls onRetry.
 * onRetry shows a loading view and loads the agreement page from a URL built from
 * AppGlobals.apiBaseUrl. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPWebView;

import app.location.Logger2;

/**
 * 用户协议
 */
public class UserTermActivity extends BaseNewActivity implements View.OnClickListener {

	private WPWebView webView;

	@Override
	protected void onRetry() {
		showLoading("", R.id.activity_base_layout);
		Logger2.log(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "agreement.html");
		// The URL keeps all but the last 8 characters of apiBaseUrl and then appends
		// "/agreement.html". For a 30-character base, the first 22 characters are kept. A base
		// shorter than 8 characters makes subSequence throw.
		webView.loadUrl(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "/agreement.html");
		webView.setWebChromeClient(new WebChromeClient(){

            public void onProgressChanged(WebView view, int newProgress) {
                // The progress indicator is hidden on the first progress report of any value, so
                // it can go away before the page has finished loading.
                hideProgress();
                super.onProgressChanged(view, newProgress);
            }

        });
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_setting_about_artical;
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		webView = (WPWebView) findViewById(R.id.live_detail_event_webview);
		View titleBar = findViewById(R.id.live_detail_event_title);
		titleBar.findViewById(R.id.action_image_left).setOnClickListener(this);
		((TextView) titleBar.findViewById(R.id.action_text_center)).setText
                ("示例平台用户协议");
		// This call must come after webView is assigned above, because onRetry dereferences it.
		onRetry();
	}

	@Override
	protected void onReload() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_image_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(UserTermActivity.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(UserTermActivity.class.getSimpleName());
	}

	
}
