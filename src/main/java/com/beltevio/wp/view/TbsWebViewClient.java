/*
 * Gives the Tencent X5 WebView the same navigation routing and SSL handling as the stock-WebView
 * client, with the fixed referer "webview". Navigation tries the alink jump, then the URL jump,
 * then whitelisted URLs opened in WebActivity, and otherwise loads the URL in the same view.
 */
package com.beltevio.wp.view;

import android.annotation.TargetApi;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.UrlJumpUtil;

public class TbsWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any certificate error cancels the load.
        sslErrorHandler.cancel();
    }

    @TargetApi(25)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Routes the request form through the String overload so both callbacks behave the same.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UrlJumpUtil.doAlinkJump(view.getContext(), url, "webview")) return true;
        if (UrlJumpUtil.doUrlJump(view.getContext(), url)) return true;
        if (AdUrlUtil.isUrlInWhiteList(url)) {
            WebActivity.start(view.getContext(), url, "webview");

            return true;
        }
        // Returning true after loadUrl keeps the X5 view from running its default navigation as
        // well.
        view.loadUrl(url);
        return true;
    }
}
