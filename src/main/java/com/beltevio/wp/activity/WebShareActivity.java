/*
 * Shows one web page in an embedded WebView with a share button, back handling and
 * pull-to-refresh. onInitView configures the view, installs a client that keeps every link out of
 * this view, and loads the "url" extra. When a page finishes, an injected script passes the page
 * HTML to SourceBridge, and the title it stores in pageSource becomes the share title. A link tap
 * is either handled by the jump helpers or opens another instance of this screen through
 * startWebShare. The share icon opens a dialog that returns the chosen platform to
 * OnSharePlatformClick.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.tools.SafeWebViewBrige.SafeWebChromeClient;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.SwipeRefreshLayout;
import com.beltevio.wp.view.WPProgressBar;

/**
 * 打开一个分享页面的界面
 */

public class WebShareActivity extends BaseNewActivity implements ShareDialog.OnSharePlatformListener,
        SwipeRefreshLayout.PullRefreshListener 
{
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.web_activity_webview)
    WebView webActivityWebview;
    @BindView(R.id.web_activity_progressbar)
    WPProgressBar webActivityProgressbar;
    @BindView(R.id.listview_header_ball)
    ImageView listviewHeaderBall;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    /**
     * Set only when a load fails, and nothing here clears it. After one error, the back key and
     * the finish button close the screen instead of stepping back in history.
     */
    private boolean pageError;
    /**
     * Written from the script bridge and read when sharing. When it is empty, the visible header
     * title is shared instead.
     */
    public String pageSource = "";

    /**
     * Platforms offered in the share dialog, in this order.
     */
    private final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private AnimationDrawable loadingAnimation;
    /**
     * Created on the activity's thread, so anything posted to it runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA platform)
    {
        try {
            // Shares the web view's current URL with a fixed description and icon. The title is
            // pageSource unless that is empty; for example, pageSource "" with header text "Match"
            // shares "Match". A NullPointerException while building the share is printed, and that
            // share is dropped.
            ShareUtils.shareUrlWithImage(WebShareActivity.this, platform, webActivityWebview.getUrl(),
                    pageSource.equals("") ? centerTitle.getText().toString() : pageSource,
                    "玩加电竞，讲道理的电竞社区",
                    ShareUtils.getShareImage(WebShareActivity.this, R.drawable.icon_share),
                    null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_web_share;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The "pageType" extra becomes the page id that the reporting client below is created
        // with.
        setPageIdOnly(getIntent().getStringExtra("pageType"));
        centerTitle.setText("玩加电竞");
        listviewHeaderBall.setBackgroundResource(R.drawable.refresh_loading);
        // The cast needs the refresh_loading background to be an animation list. The pull and
        // refresh callbacks start this animation, and onRefresh stops it.
        loadingAnimation = (AnimationDrawable) listviewHeaderBall.getBackground();

        swipeContainer.setOnRefreshListener(this);
        webActivityWebview.getSettings().setJavaScriptEnabled(true);
        webActivityWebview.getSettings().setAllowContentAccess(true);
        webActivityWebview.getSettings().setDatabaseEnabled(true);
        webActivityWebview.getSettings().setDomStorageEnabled(true);
        webActivityWebview.getSettings().setSavePassword(false);
        webActivityWebview.getSettings().setSaveFormData(false);
        webActivityWebview.getSettings().setUseWideViewPort(true);
        // setDisplayZoomControls is only available above this API level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webActivityWebview.getSettings().setDisplayZoomControls(false);
        }

        webActivityWebview.setWebViewClient(new ReportingWebViewClient(getPageId()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A non-empty "title" extra wins over the page's own title. startWebShare passes
                // "", so screens opened through it show the page title.
                if (null != getIntent().getStringExtra("title") && !getIntent().getStringExtra("title").equals("")) {
                    centerTitle.setText(getIntent().getStringExtra("title"));

                } else {
                    centerTitle.setText(view.getTitle());
                }
                // Runs inside the page and calls the "local_obj" interface registered below,
                // handing the whole document's markup to SourceBridge.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0]" +
                        ".innerHTML+'</head>');");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Shows the bundled error page. pageError then makes back close the screen instead
                // of returning to the failing URL.
                pageError = true;
                view.loadUrl("file:///android_asset/htm/html_error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning true for every URL keeps all navigation out of this view. The first
                // helper that handles the link wins, and any unhandled link opens a new
                // WebShareActivity with an empty referer and page type. A null "referer" extra is
                // concatenated as "null.ThirdWeb".
                if (UrlJumpUtil.doAlinkJump(view.getContext(), url, getIntent().getStringExtra("referer") + ".ThirdWeb") || UrlJumpUtil.doUrlJump(view.getContext(), url) ||
                        url.equals("javescript:;")) {

                } else {
                    startWebShare(WebShareActivity.this, url, "", "");
                }
                return true;
            }
        });

        String ua = webActivityWebview.getSettings().getUserAgentString();
        // Appends WebActivity.H to the default user agent string.
        webActivityWebview.getSettings().setUserAgentString(ua + WebActivity.H);
        // Mixed content mode is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21)
            webActivityWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webActivityWebview.getSettings().setLoadWithOverviewMode(true);
        // The name must match window.local_obj in the script injected by onPageFinished.
        webActivityWebview.addJavascriptInterface(new SourceBridge(), "local_obj");

        webActivityWebview.setWebChromeClient(new SafeWebChromeClient("JsUtils", JsUtils.class) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows the bar at that value, for
                // example 40.
                if (newProgress == 100) {
                    webActivityProgressbar.setVisibility(View.GONE);
                } else {
                    webActivityProgressbar.setProgress(newProgress);
                    webActivityProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the header text, and onPageFinished may
                // overwrite it again.
                centerTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Pull-to-refresh is disabled for the three artifact pages. A null or empty URL skips
        // these checks and is still passed to loadUrl.
        if (!TextUtils.isEmpty(url) && (url.contains("static/app/artifact_data/artifact_list.html")
                || url.contains("static/app/artifact_data/artifact_detail.html")
                || url.contains("static/app/artifact_data/artifact_data.html"))) {
            swipeContainer.setEnabled(false);
        }
        webActivityWebview.loadUrl(url);
    }

    public static void startWebShare(Context context, String url, String referer, String pageType)
    {
        // The empty title makes the opened screen show the page's own title.
        startWebShareWithTitle(context, url, referer, pageType, "");
    }

    public static void startWebShareWithTitle(Context context, String url, String referer, String pageType, String title)
    {
        Intent intent = new Intent(context, WebShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("referer", referer);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    // Receives the page HTML from the script injected in onPageFinished and keeps its share title
    final class SourceBridge
    {
        @JavascriptInterface
        public void showSource(String html)
        {
            // Runs on the WebView's JavaScript thread rather than the UI thread, and only updates
            // pageSource.
            pageSource = DataReportActivity.extractShareTitle(html);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears JsUtils.Select when this screen is destroyed.
        JsUtils.Select.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. It steps back in web history while possible and no
            // error has occurred; otherwise it finishes the activity.
            if (webActivityWebview.canGoBack() && !pageError)
                webActivityWebview.goBack();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // After 1.5 s the refresh state is reset and the current URL is reloaded. The ball
        // animation stops 50 ms after that.
        new Handler().postDelayed(() ->
        {
            handler.postDelayed(() -> loadingAnimation.stop(), 50);
            swipeContainer.setRefreshing(false);
            swipeContainer.finishRefresh();
            webActivityWebview.loadUrl(webActivityWebview.getUrl());
        }, 1500);
    }

    @OnClick({R.id.finish, R.id.iv_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                // Same rule as the back key.
                if (webActivityWebview.canGoBack() && !pageError)
                    webActivityWebview.goBack();
                else
                    finish();
                break;
            case R.id.iv_right_share:
                // The dialog reports the chosen platform to OnSharePlatformClick on this activity.
                new ShareDialog.ShareDialogBuilder()
                        .setListener(this)
                        .setTransparent(false)
                        .setFullScreen(false)
                        .setContext(this)
                        .setPlatforms(shareMedias)
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void startPullAnimation() {
        new Handler().postDelayed(() ->
        {
            // Starting only when the animation is not running avoids restarting it on repeated
            // pull callbacks.
            if (!loadingAnimation.isRunning())
                loadingAnimation.start();
        }, 50);
    }

    @Override
    public void startRefreshAnimation() {
        new Handler().postDelayed(() ->
        {
            if (!loadingAnimation.isRunning())
                loadingAnimation.start();
        }, 50);
    }


}
