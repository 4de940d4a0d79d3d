/*
 * Creates a WebView in code as the whole screen, with JavaScript on and a plain WebViewClient so
 * links open inside the view. It loads the "url" extra and destroys the view when the activity is
 * destroyed.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 直播观看页: 在页面内打开 intent 里 "url" 指向的直播地址。
 */
public class LiveSeeActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
