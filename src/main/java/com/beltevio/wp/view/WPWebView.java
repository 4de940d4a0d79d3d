/*
 * Web view that installs a ReportingWebViewClient when it is built and limits which URLs loadUrl
 * will open. setPageRefer stores the refer value and passes it on to that client. loadUrl lets
 * through only the error asset page, a fixed set of prefixes and URLs accepted by AdUrlUtil; it
 * drops every other URL, and a null one, without error.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.tools.AdUrlUtil;

public class WPWebView extends BaseWebView {
    private boolean imageViewMode = false;
    private String pageRefer;
    private ReportingWebViewClient client;
    public WPWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }

    public WPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public WPWebView(Context context) {
        super(context);
        setupWebView();
    }

    /**
     * Every constructor calls this, so client is set before setPageRefer can be called on a
     * constructed view.
     */
    private void setupWebView() {
        client = new ReportingWebViewClient("");
        this.setWebViewClient(client);
    }

    public boolean isImageView() {
        return imageViewMode;
    }

    public String getPageRefer() {
        return pageRefer;
    }

    // Trusted prefixes load directly; any other URL must pass the whitelist.
    @Override
    public void loadUrl(String url) {
        if (url == null) return;
        // The API prefix is AppGlobals.apiBaseUrl without its last eight characters, so that value
        // needs at least eight characters or subSequence throws.
        if (url.equals("file:///android_asset/htm/html_error.html") || url.startsWith(AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8).toString())
                || url.startsWith("http://partner-site.example/champion?a=appchampion")
                || url.startsWith(AppGlobals.statsUrl) || url.startsWith("alink://reply?")
                || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else if (AdUrlUtil.isUrlInWhiteList(url)) {
            super.loadUrl(url);
        }
    }

    public void setPageRefer(String refer) {
        this.pageRefer = refer;
        client.setReferer(refer);
    }

    public void setmIsImageView(boolean imageViewMode) {
        this.imageViewMode = imageViewMode;
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }
}
