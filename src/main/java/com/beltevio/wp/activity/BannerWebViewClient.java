/*
 * Web view client for the splash banner screen that calls the activity's hideLoading each time a
 * page finishes, after the base class handling.
 */
package com.beltevio.wp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 开屏横幅页的网页加载完成后关闭加载提示
 */
class BannerWebViewClient extends WebViewClient {

    private final SplashBannerActivity activity;

    BannerWebViewClient(SplashBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
