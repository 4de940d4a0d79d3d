/*
 * Shows a system notification page: the web address comes from the "url" intent extra and is
 * loaded once, during onCreate, into a web view with JavaScript turned on. A chrome client drives
 * the progress bar until loading finishes. A web view client swaps the progress bar for the
 * loading layout when the load fails. The back image in the custom action bar closes the activity,
 * and onResume and onPause bracket the page for analytics.
 */
package com.beltevio.wp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.JsBridge;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.tools.SafeWebViewBrige.SafeWebChromeClient;
import com.beltevio.wp.view.WPWebView;

public class UserMyNotificationWebActivity extends BaseActivity implements View.OnClickListener {

    WPProgressBar progressBar;
    WPWebView webView;
    private View actionBar;
    private ImageView actionBarLeftImage;
    private TextView actionBarTitle;
    private ImageView actionBarRightImage;
    private RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, the status bar is made translucent so the layout can draw beneath it;
        // older versions keep the opaque bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.user_my_notification_web_activity);

        actionBar = findViewById(R.id.user_mynotification_web_activity_actionbar);
        actionBarLeftImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_left);
        actionBarTitle = (TextView) actionBar.findViewById(R.id.actionbar_text_center);
        actionBarRightImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_right);

        // Only the left image gets a listener and the right one is hidden, so onClick has just one
        // id to handle.
        actionBarLeftImage.setOnClickListener(this);
        actionBarTitle.setText("系统通知");
        actionBarRightImage.setVisibility(View.GONE);


        progressBar = (WPProgressBar) findViewById(R.id.user_mynotification_web_activity_progressbar);
        // The bar starts visible because initWebView begins loading at once; the chrome client
        // hides it later.
        progressBar.setVisibility(View.VISIBLE);
        webView = (WPWebView) findViewById(R.id.user_mynotification_web_activity_webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.user_mynotification_web_activity_layout_loading);


        // Every view the web clients touch must be bound before this call, since their callbacks
        // use progressBar and loadingLayout.
        initWebView(getIntent().getStringExtra("url"));


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPage() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_image_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 初始化WebView
     */
    private void initWebView(String url) {
        // The range covers API 11, where removeJavascriptInterface first exists, through 16; on
        // those levels the interface under this name is removed before JavaScript is switched on.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new SafeWebChromeClient("JsUtils", JsBridge.class) {
            public void onProgressChanged(WebView view, int newProgress) {

                // Values below 100 only move the bar; reaching 100 hides it, and the value is
                // still written afterwards.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load replaces the progress bar with the loading layout, which stays
                // visible because nothing here hides it again.
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
        Logger.log(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name is the page key, and onPause ends the same key, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());      //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
