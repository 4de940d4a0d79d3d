/*
 * Intercepts web view requests to two reporting endpoints and replays selected ones natively with
 * added refer and referurl query parameters. Both shouldInterceptRequest overloads match the
 * hottag ping and page-view URLs by substring. Hottag requests, and page views whose action is
 * 100, go through fetchResponse, which issues a GET through HttpClient2 and wraps the result as a
 * WebResourceResponse. pageRefer and referUrl come from the constructors or setters and are read
 * on every replayed request.
 */
package com.beltevio.wp.view;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.lib.base.http.request.RequestBuilder;
import lib.net.http.client.HttpClient2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Response;

public class StatReportWebViewClient extends WebViewClient {
    static String tag = "WPInjectableWebViewClient";

    /**
     * Sent as the refer parameter on every replayed request.
     */
    String pageRefer;
    /**
     * Sent as referurl only when it is not null.
     */
    String referUrl;

    public StatReportWebViewClient(String refer) {
        super();
        this.pageRefer = refer;
    }

    public String getPageRefer() {
        return pageRefer;
    }

    public void setPageRefer(String pageRefer) {
        this.pageRefer = pageRefer;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public StatReportWebViewClient(String refer, String referer) {
        super();
        this.pageRefer = refer;
        this.referUrl = referer;
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle extra) {
        Uri uri = request.getUrl();
        // Matching is by substring over the whole URL string, so a pattern that appears anywhere,
        // including inside a query string, counts as a match.
        if (uri.toString().contains("ping.esports-portal.example/hottag")) {
            return fetchResponse(uri, request.getRequestHeaders());
        } else if (uri.toString().contains("esports-portal.example/pv")){
            // Only an action of exactly 100 is replayed. Any other or missing action returns null
            // here, which leaves the request to the web view; the two-argument overload answers
            // with an empty body instead.
            String action = uri.getQueryParameter("action");
            if((!TextUtils.isEmpty(action)) && action.equals("100")){
                return fetchResponse(uri, request.getRequestHeaders());
            }
            return null;
        } else {
            return super.shouldInterceptRequest(view, request, extra);
        }
    }

    // Re-issues the request natively with the refer parameters and hands the result back to the page.
    private WebResourceResponse fetchResponse(Uri uri, Map<String, String> headers) {
        try {
            RequestBuilder<Object> builder = HttpClient2.get(uri.toString())
                    .params("refer", getPageRefer(), true);
            if (referUrl != null) {
                builder = builder.params("referurl", getReferUrl(), true);
            }
            // execute returns the Response itself, so the request completes on the thread that
            // called shouldInterceptRequest.
            Response response = builder.execute();

            // The Content-Type header falls back to the body's content type. The charset=utf-8
            // part is removed without regard to case, and semicolons are dropped, so only the MIME
            // type is left. Example: "application/json; charset=UTF-8" becomes "application/json;
            // ", then "application/json" after the semicolon is removed and the result trimmed.
            String mimeType = response.header("Content-Type", response.body().contentType().toString());
            if (mimeType.toLowerCase().contains("charset=utf-8")) {
                mimeType = mimeType.replaceAll("(?i)charset=utf-8", "");
            }
            if (mimeType.contains(";")) {
                mimeType = mimeType.replaceAll(";", "").trim();
            }
            Log.d("ReportService", builder.getUrl());
            return new WebResourceResponse(mimeType, response.header("Content-Encoding", "utf-8"), response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri.toString().contains("ping.esports-portal.example/hottag")) {
            return fetchResponse(uri, request.getRequestHeaders());
        } else if (uri.toString().contains("esports-portal.example/pv")){
            String action = uri.getQueryParameter("action");
            if((!TextUtils.isEmpty(action)) && action.equals("100")){
                return fetchResponse(uri, request.getRequestHeaders());
            }
            // Other page-view pings are answered with an empty response.
            WebResourceResponse response = null;
            ByteArrayInputStream inputStream;
            try {
                // An empty UTF-8 stream answers the request without any network call.
                inputStream = new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8));
                response = new WebResourceResponse("text/plain", "UTF-8", inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
        // Requests that match neither pattern get the default handling.
        return super.shouldInterceptRequest(webView, request);
    }
}
