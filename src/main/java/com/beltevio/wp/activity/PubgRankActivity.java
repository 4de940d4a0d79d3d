/*
 * Shows a team ranking web page for one schedule, with link sharing and screen capture. start puts
 * the schedule id, number and title into the intent. onInitView builds the page URL from the API
 * base URL and those extras, then setupWebView configures the settings and clients and loads it. A
 * non-empty title extra takes precedence over the page's own title. The MORE share option and the
 * save-picture button both call ScreenCapture.captureWebViewScreen with the WebView and the
 * layout_wp container.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ScreenCapture;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.tools.WebViewCacheUtil;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPWebView;

public class PubgRankActivity extends BaseNewActivity implements ShareDialog.OnSharePlatformListener {
    @BindView(R.id.actionbar_image_left)
    ImageView actionbarImageLeft;
    @BindView(R.id.bbs_honor_image_bottom_icon)
    ImageView bbsHonorImageBottomIcon;
    @BindView(R.id.actionbar_text_center)
    TextView actionbarTextCenter;
    @BindView(R.id.actionbar_image_right)
    ImageView actionbarImageRight;
    @BindView(R.id.actionbar_text_right)
    TextView actionbarTextRight;
    @BindView(R.id.match_after_wv)
    WPWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.layout_wp)
    RelativeLayout layoutWp;
    @BindView(R.id.match_after_text_save_pic)
    TextView matchAfterTextSavePic;
    @BindView(R.id.bbs_honor_card_qrcode)
    ImageView bbsHonorCardQrcode;
    /**
     * Settings handle obtained in setupWebView.
     */
    private WebSettings webSettings;
    /**
     * Set in onInitView and read by setupWebView, so onInitView must build it before that call.
     */
    private String url;
    /**
     * Platforms offered in the share dialog, in display order.
     */
    final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA};

    /**
     * The extras are read back in onInitView (sid, number) and in onReceivedTitle (title).
     */
    static public void start(Context c, String sid, String number, String referer, String title) {
        Intent it = new Intent(c, PubgRankActivity.class);
        it.putExtra("sid", sid);
        it.putExtra("number", number);
        it.putExtra("title", title);
        c.startActivity(it);
    }

    private void setupWebView() {
        webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        //设置webview布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With wide viewport off, the layout width follows the WebView's own width rather than a
        // page-declared viewport.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启localStorage （H5的本地存储的支持）

        mWebView.setWebViewClient(new ReportingWebViewClient(getRefer()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error switches the WebView to the URL from UrlJumpUtil.getErorrUrl.
                mWebView.loadUrl(UrlJumpUtil.getErorrUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so no page with a certificate problem is
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every clicked link is loaded into this same WebView.
                mWebView.loadUrl(url);
                return false;
            }
        });
        mWebView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //网页加载进度为100%，隐藏进度条
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title extra wins only when present and non-empty. For example, a screen
                // started with title "" shows the page's own title.
                if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
                    actionbarTextCenter.setText(getIntent().getStringExtra("title"));
                } else {
                    actionbarTextCenter.setText(title);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA share_media) {
        // MORE captures the page instead of sharing a link. Every other platform shares the
        // current URL, using the header text as its title.
        if (share_media.equals(SHARE_MEDIA.MORE)) {
            ScreenCapture.captureWebViewScreen(mWebView, (RelativeLayout) findViewById(R.id.layout_wp));
        } else {
            try {
                ShareUtils.shareUrlWithImage(PubgRankActivity.this, share_media, mWebView.getUrl(),
                        actionbarTextCenter.getText().toString(), "星河竞技，讲道理的电竞社区", ShareUtils.getShareImage(PubgRankActivity.this, R.drawable.icon_share), null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pubg_rank;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Above Lollipop, this makes the WebView draw the whole document rather than just the
            // visible area, so a capture can include off-screen content.
            WebView.enableSlowWholeDocumentDraw();
        }
        ButterKnife.bind(this);
        actionbarImageRight.setImageResource(R.drawable.ic_open_in_new_black_24dp);
        // Drops the last 8 characters of apiBaseUrl and appends the ranking page path. For
        // example, a 10-character base "ABCDEFGHIJ" leaves "AB". The scheduleid and nameNumber
        // values are taken straight from the extras, so a missing extra becomes the text "null".
        url = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "act/20180508/team_ranking.html?scheduleid="
                + getIntent().getStringExtra("sid") + "&nameNumber=" + getIntent().getStringExtra("number");
        setupWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's cache through WebViewCacheUtil before the base class tears down the
        // activity.
        WebViewCacheUtil.removeCache(mWebView);
        super.onDestroy();
    }

    @OnClick({R.id.actionbar_image_left, R.id.actionbar_image_right, R.id.match_after_text_save_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left header icon closes the screen directly, without stepping back through
            // WebView history.
            case R.id.actionbar_image_left:
                finish();
                break;
            case R.id.actionbar_image_right:
                new ShareDialog.ShareDialogBuilder()
                        .setContext(this)
                        .setListener(PubgRankActivity.this)
                        .setFullScreen(false)
                        .setTransparent(false)
                        .setPlatforms(shareMedias)
                        .build()
                        .show();
                break;
            case R.id.match_after_text_save_pic:
                ScreenCapture.captureWebViewScreen(mWebView, (RelativeLayout) findViewById(R.id.layout_wp));
                break;
            default:
                break;
        }
    }
}
