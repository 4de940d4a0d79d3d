/*
 * Two removeCache overloads, one for the platform WebView and one for the com.tencent.smtt.sdk
 * WebView, both with empty bodies that do nothing.
 */
package com.beltevio.wp.tools;

import android.webkit.WebView;

public class WebViewCacheUtil {

    public static void removeCache(WebView webview) {
    }

    public static void removeCache(com.tencent.smtt.sdk.WebView webview) {
    }
}
