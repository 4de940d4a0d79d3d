package com.beltevio.wp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** For the data tests: the web pages the data screens show. */
public final class DataPages {

    /** The page at the URL, as the web view gets it. */
    public static String page(String url) throws Exception {
        // The stream is closed on every exit, and the whole body is decoded as UTF-8 whatever
        // charset the server declares.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first web view under v, or null. */
    public static WebView webView(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        // v itself is checked only after its children, so a nested web view wins over v.
        return v instanceof WebView ? (WebView) v : null;
    }
}
