/*
 * Web view that installs a TbsWebViewClient when it is built and opens only allowed URLs through
 * loadUrl. It loads bundled asset pages under the htm folder, a fixed set of prefixes and URLs
 * accepted by AdUrlUtil, and ignores every other URL without error.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.tools.AdUrlUtil;

public class X5WPWebView extends WebView {
    private boolean imageViewMode = false;

    public X5WPWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClient();
    }

    public X5WPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClient();
    }

    public X5WPWebView(Context context) {
        super(context);
        initClient();
    }

    private void initClient() {
        this.setWebViewClient(new TbsWebViewClient());
    }

    public boolean isImageView() {
        return imageViewMode;
    }

    // Local assets and trusted prefixes load directly; any other URL must pass the whitelist.
    @Override
    public void loadUrl(String url) {
        // This test matches only at the start of the URL, as the checks below do.
        if (url.startsWith("file:///android_asset/htm/")) {
            // url must not be null, since startsWith is called on it before any other check.
            super.loadUrl(url);
        } else if (url.startsWith(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8).toString())
                || url.startsWith("http://partner-site.example/champion?a=appchampion")
                || url.startsWith(AppGlobals.statsUrl) || url.startsWith("alink://reply?")
                || url.startsWith("javascript:")) {
            // The API prefix is AppGlobals.apiBaseUrl without its last eight characters, the same
            // prefix WPWebView accepts.
            super.loadUrl(url);
        } else if (AdUrlUtil.isUrlInWhiteList(url)) {
            super.loadUrl(url);
        }
    }

    /**
     * Sets the flag returned by isImageView; loadUrl here does not read it.
     */
    public void setmIsImageView(boolean imageViewMode) {
        this.imageViewMode = imageViewMode;
    }
}
