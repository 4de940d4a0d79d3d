/*
 * Shows a hero, team or player detail page in a WebView, and picks the header title from which of
 * three query-string prefixes arrives in the EXTRA_BASE_URL extra. onCreate reads the prefix and
 * the int "id" extra, and DetailDataHandler builds the full URL once. setupWebView then attaches
 * the progress and page clients and starts a short thread that only posts a message; the handler,
 * bound to the main looper, loads the URL. The nested static classes read the activity's
 * package-private fields webView, progressBar and dataHandler directly, so those must be set
 * before the thread runs.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

/**
 * Data activity 详情页面，包括 英雄 战队和选手信息.
 * 使用时传入url参数，根据URL不同，标题也会改变 {@link #EXTRA_BASE_URL}.
 */
public class DataDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    WPWebView webView;
    ViewStub viewStub;
    WPProgressBar progressBar;
    Handler dataHandler;

    /**
     * Key of the intent extra carrying one of the three *_URL_PARAMS prefixes; onCreate compares
     * it by exact string equality to choose the title.
     */
    public static final String EXTRA_BASE_URL = "base_url";

    /**
     * Each prefix ends at '=' so the numeric id can be appended directly, e.g. TEAM_URL_PARAMS
     * plus 42 gives a string ending in teamid=42 before buildUrl runs.
     */
    public static final String TEAM_URL_PARAMS = "c=App_Common&m=team&teamid=";
    public static final String PLAYER_URL_PARAMS = "c=App_Common&m=player&playerid=";
    public static final String HERO_URL_PARAMS = "c=App_Common&m=hero&heroid=";

    private static final int DEFAULT_TYPE = 1;
    /**
     * Indexed 0 hero, 1 team, 2 player, which is not the order in which the prefixes are declared
     * above.
     */
    private static final String[] TITLES = {"英雄详情", "战队详情", "选手详情"};


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.data_detail_activity);

        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);

        // get params 根据传入参数，初始化url。
        int id = getIntent().getIntExtra("id", 0);
        // getIntExtra falls back to 0 when no id is passed; baseUrl must be non-null because the
        // title chain below calls equals on it.
        String baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);

        // Created before setupWebView starts the loader thread, since that thread reads
        // dataHandler from this activity.
        dataHandler = new DetailDataHandler(this, baseUrl, id);
        webView = (WPWebView) findViewById(R.id.data_detail_webview);

        // The center title text is set below only when baseUrl equals one of the three prefixes;
        // any other value leaves the layout's text.
        View view = findViewById(R.id.data_detail_title);

        view.findViewById(R.id.action_image_left).setOnClickListener(this);

        // 选择出标题
        if (baseUrl.equals(TEAM_URL_PARAMS)) {
            ((TextView) view.findViewById(R.id.action_text_center)).setText(TITLES[1]);
        } else if (baseUrl.equals(PLAYER_URL_PARAMS)) {
            ((TextView) view.findViewById(R.id.action_text_center)).setText(TITLES[2]);
        } else if (baseUrl.equals(HERO_URL_PARAMS)) {
            ((TextView) view.findViewById(R.id.action_text_center)).setText(TITLES[0]);
        }
        // Runs after webView is assigned, because the handler dereferences activity.webView when
        // the message arrives.
        setupWebView();
    }

    /**
     * The load goes through a message to DetailDataHandler rather than a direct loadUrl call; the
     * thread only sends the message and the main looper performs the load.
     */
    private void setupWebView() {
        webView.setWebChromeClient(new DetailChromeClient(this));
        webView.setWebViewClient(new DetailWebViewClient(this));
        DetailLoaderThread loaderThread = new DetailLoaderThread(this);
        loaderThread.start();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left image has a case; it closes this screen.
        switch (v.getId()) {
            case R.id.action_image_left:
                finish();
                break;
        }
    }

    /**
     * Opens another instance of this screen with the given prefix and id, under the same extra
     * keys that onCreate reads.
     */
    private void startDetail(String baseUrl, int id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BASE_URL, baseUrl);
        intent.putExtra("id", id);

        intent.setClass(this, DataDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Pairs with onPause so the analytics page session covers the time this screen is in the
     * foreground, named by the class's simple name.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * 在主线程加载 baseUrl 加 id 拼成的页面
     */
    static class DetailDataHandler extends Handler {
        private final DataDetailActivity activity;
        private final String url;

        DetailDataHandler(DataDetailActivity activity, String baseUrl, int id) {
            // Bound to the main looper whichever thread sends, so handleMessage and the WebView
            // call run on the UI thread.
            super(Looper.getMainLooper());
            this.activity = activity;
            // The URL is computed once here from prefix plus id, so every message reloads the same
            // URL.
            this.url = BaseRequest.buildUrl(baseUrl + id, null, null);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message contents are ignored; any message triggers the load.
            activity.webView.loadUrl(url);
        }
    }

    static class DetailLoaderThread extends Thread {
        private final DataDetailActivity activity;

        DetailLoaderThread(DataDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The what value 0 is never read by the handler; only the arrival of the message
            // matters.
            activity.dataHandler.sendEmptyMessage(0);
        }
    }

    static class DetailChromeClient extends WebChromeClient {
        private final DataDetailActivity activity;

        DetailChromeClient(DataDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activity.progressBar.setProgress(newProgress);
            // The bar shows while loading and hides once progress reaches 100, e.g. 60 keeps it
            // visible at 60 and 100 hides it.
            activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 页面内的链接仍在本页打开
     */
    static class DetailWebViewClient extends WebViewClient {
        DetailWebViewClient(DataDetailActivity activity) {
        }
    }
}
