/*
 * Shows one web page in a WebView. The static starters pack the URL, the referer, the optional
 * test flag and an optional POST body into an Intent. onInitView then wires the toolbar, progress
 * bar and centered title, and hands the first load to onRetry. Back presses step through the
 * WebView history before leaving the screen, and the WebView is paused, resumed and destroyed in
 * step with the activity.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.view.BaseWebView;

/**
 * 通用网页容器：标题取网页标题，网页经 JsUtils 调用原生功能
 */
public class WebActivity extends BaseNewActivity {

    public static final String USER_AGENT_SUFFIX = BaseWebView.USER_AGENT_SUFFIX;
    public static final String H = USER_AGENT_SUFFIX;

    /**
     * Intent extra keys read back in onInitView and onRetry; the referer key comes from the parent
     * activity.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TEST = "isTest";
    private static final String KEY_POST_DATA = "postData";

    private BaseWebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Read once in onInitView and reused by every later onRetry and retryTest call.
     */
    private String url;

    /**
     * Opens a normal, non-test page; launch and open are aliases that end up here.
     */
    public static void start(Context context, String url, String referer) {
        start(context, url, false, referer);
    }

    /**
     * @param isTest 答题页：答错后可 retryTest 重新作答
     */
    public static void start(Context context, String url, boolean isTest, String referer) {
        // Same Intent as the other starters plus the test flag; no POST body is added, so this
        // page loads with GET.
        context.startActivity(intent(context, url, referer).putExtra(KEY_TEST, isTest));
    }

    public static void launch(Context context, String url, String referer) {
        start(context, url, referer);
    }

    public static void launch(Context context, String url, boolean isTest, String referer) {
        start(context, url, isTest, referer);
    }

    public static void open(Context context, String url, String referer) {
        start(context, url, referer);
    }

    /**
     * 以 POST 打开网页，postData 为表单正文
     */
    public static void startWithPostData(Context context, String url, String referer, byte[] postData) {
        // The body stays in the Intent, so onRetry finds it again on every retry and repeats the
        // POST.
        context.startActivity(intent(context, url, referer).putExtra(KEY_POST_DATA, postData));
    }

    /**
     * Shared builder for every starter; it puts the URL and referer extras on an Intent aimed at
     * this activity.
     */
    private static Intent intent(Context context, String url, String referer) {
        return new Intent(context, WebActivity.class).putExtra(KEY_URL, url).putExtra(KEY_REFERER, referer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Stored before the WebView is set up so that onRetry can decide between the empty state
        // and a load.
        url = getIntent().getStringExtra(KEY_URL);
        setPageIdWithFlag("webview", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the action bar's own title because the page title is written into the separate
        // center_title view instead.
        getSupportActionBar().setTitle("");
        titleView = findViewById(R.id.center_title);
        progressBar = findViewById(R.id.web_activity_progressbar);
        webView = findViewById(R.id.web_activity_webview);
        // Set before any load starts, so the bridge already has this referer when the page first
        // calls in.
        JsUtils.REFER_URL = getReferer();
        // The bridge client is built with the JavaScript name "JsUtils" and the JsUtils class;
        // progress and title callbacks are layered on top after calling super.
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar stays visible for any value below 100 and is hidden only at exactly 100,
                // for example shown at 80 and gone at 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });
        // The first load goes through the same path as a user retry, so the empty-state and POST
        // rules apply from the start.
        onRetry();
    }

    @Override
    protected void onRetry() {
        // Fetched on each call rather than cached, so a retry of a POST page sends the same body
        // again.
        byte[] postData = getIntent().getByteArrayExtra(KEY_POST_DATA);
        // An empty or missing URL shows the empty state and loads nothing, even when a POST body
        // exists.
        if (TextUtils.isEmpty(url)) {
            showEmptyState();
        } else if (postData != null) {
            webView.postUrl(url, postData);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onReload() {
    }

    /**
     * 答题未通过时重新打开答题页
     */
    public void retryTest() {
        // Always reloads the stored URL with a plain GET, whichever starter opened the page.
        webView.loadUrl(url);
    }

    @Override
    protected boolean handleBack() {
        // Web history comes first: one press goes back one page, and only when none is left does
        // the activity's own back handling run.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow closes the screen at once, without walking the web history the
            // way handleBack does.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed after it, so it only runs while
        // the activity is active.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity tears down; no WebView call may follow this.
        webView.destroy();
        super.onDestroy();
    }
}
