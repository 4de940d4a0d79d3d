/*
 * Intercepts WebView traffic for two kinds of report URLs and sends page navigation to app-side
 * handlers. A hottag URL, and a pv URL whose action is "100", is fetched again through HttpClient2
 * with query parameters built from the referer field, and that response is handed back to the
 * WebView. A pv URL with any other action gets an empty text/plain response, and every other
 * request goes through the default WebViewClient handling. Navigation goes through the jump
 * helpers, then the whitelist, then loads in the same view. Any SSL error cancels the load.
 */
package com.beltevio.wp.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.UrlJumpUtil;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.request.HttpRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Response;

/** 可进行网络请求重放的WebViewClient */
public class ReportingWebViewClient extends WebViewClient {

    /**
     * Turned into query parameters by fetchWithReferer and passed as the referer to the jump
     * helpers and to WebActivity; can be replaced at any time through setReferer.
     */
    String referer;

    public ReportingWebViewClient(String referer) {
        this.referer = referer;
    }

    @TargetApi(21)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptRequest(view, request);
    }

    protected WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        final Uri uri = request.getUrl();
        Log.d("shouldInterceptRequest", uri.toString());
        // hottag不作过滤
        if (uri.toString().contains("ping.esports.example/hottag")) {

            // The request headers are passed in, but the refetch builds its query only from the
            // URL and the referer.
            return fetchWithReferer(uri, request.getRequestHeaders());
        } else if (uri.toString().contains("esports.example/pv")) {
            String action = uri.getQueryParameter("action");
            boolean filted = true;
            // Only action=100 is fetched again; for example action=200 or a missing action gets
            // the empty response below.
            if (!TextUtils.isEmpty(action) && action.equals("100")) {
                filted = true;
            } else {
                filted = false;
            }
            Log.d("ReportService", "WPWebViewClient-PV: filted-" + !filted + " " + uri.toString());
            if (filted) {
                return fetchWithReferer(uri, request.getRequestHeaders());
            } else {
                try {
                    // An empty UTF-8 body answers the request inside the app, so the WebView gets
                    // a blank response and does not fetch the URL itself.
                    ByteArrayInputStream osNull = new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8));
                    WebResourceResponse resourceResponse = new WebResourceResponse("text/plain", "UTF-8", osNull);
                    return resourceResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        // Any other URL falls through to the default handling, so the WebView loads it normally.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error aborts the load instead of proceeding.
        handler.cancel();
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(25)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the String overload so both callback versions share one routing path.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Checked in order: an alink jump with the referer, then a generic URL jump, then a
        // whitelisted URL opened in a new WebActivity. Every branch returns true, so the WebView
        // never runs its own default navigation.
        if (UrlJumpUtil.doAlinkJump(view.getContext(), url, getReferer())) return true;
        if (UrlJumpUtil.doUrlJump(view.getContext(), url)) return true;
        if (AdUrlUtil.isUrlInWhiteList(url)) {
            WebActivity.start(view.getContext(), url, getReferer());
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    private WebResourceResponse fetchWithReferer(Uri uri, Map<String, String> headers) {
        try {
            HttpRequest<Object> bl = HttpClient2.get(uri.toString());
            if (!TextUtils.isEmpty(referer)) {
                // Example: "a=1&b" adds a=1 and b="", and a part like "x=y=z" splits into three
                // pieces and is skipped. A referer with no "&", such as "home" or even "a=1", is
                // sent whole as the single parameter refer.
                String[] refers = referer.split("&");
                if (refers.length > 1) {
                    for (String refer : refers) {
                        String refer_child[] = refer.split("=");
                        if (refer_child.length == 2) {
                            bl.params(refer_child[0], refer_child[1]);
                        } else if (refer_child.length == 1) {
                            bl.params(refer_child[0], "");
                        }
                    }
                } else {
                    bl.params("refer", referer, true);
                }
            }
            Response response = bl.execute();
            // Uses the Content-Type header and falls back to the body's media type. For example,
            // "text/html; charset=UTF-8" loses its charset, becoming "text/html; ", and then its
            // semicolon, leaving "text/html" as the MIME type.
            String contentType = response.header("Content-Type", response.body().contentType().toString());
            if (contentType.toLowerCase().contains("charset=utf-8")) {
                contentType = contentType.replaceAll("(?i)charset=utf-8", "");
            }
            if (contentType.contains(";")) {
                contentType = contentType.replaceAll(";", "").trim();
            }
            Log.d("ReportService", bl.getUrl());
            // The encoding argument comes from the Content-Encoding header and defaults to
            // "utf-8"; the body stream is passed straight through to the WebView.
            return new WebResourceResponse(contentType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
        } catch (Exception ex) {
            // Any failure returns null, which makes the WebView load the request itself.
            return null;
        }
    }
    
    public String getReferer() {
        return referer;
    }
    
    public void setReferer(String referer) {
        this.referer = referer;
    }
}
