/*
 * Shows one map URL as a web page, with a title bar, a load-progress bar and a share dialog. start
 * packs the URL, page id and referer into the intent. onInitView configures the WebView settings,
 * clients and a JavaScript bridge, then loads the URL. After each page finishes, injected script
 * sends the page's markup back through the bridge, and the share title taken from it is kept in
 * htmlSource for OnSharePlatformClick. Back, from both the hardware key and the toolbar button,
 * walks the WebView history before closing.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPProgressBar;

public class PubgMapWebActivity extends BaseNewActivity implements ShareDialog.OnSharePlatformListener {
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.web_activity_webview)
    WebView webActivityWebview;
    @BindView(R.id.web_activity_progressbar)
    WPProgressBar webActivityProgressbar;
    /**
     * Share title pulled from the last finished page. While it is empty, sharing uses the visible
     * title text instead.
     */
    public String htmlSource = "";

    /**
     * Platforms offered in the share dialog, in display order.
     */
    private final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA};

    /**
     * description becomes this screen's page id through the "reportPath" extra. referer becomes
     * the prefix for app-link jump reports.
     */
    static public void start(Context c, String url, String description, String referer) {
        Intent it = new Intent(c, PubgMapWebActivity.class);
        it.putExtra("url", url);
        it.putExtra("referer", referer);
        it.putExtra("reportPath", description);
        c.startActivity(it);
    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA share_media) {
        try {
            // Shares the WebView's current URL, which can differ from the URL the screen was
            // started with.
            ShareUtils.shareUrlWithImage(PubgMapWebActivity.this, share_media, webActivityWebview.getUrl(),
                    htmlSource.equals("") ? centerTitle.getText().toString() : htmlSource,
                    "星河竞技，讲道理的电竞社区", ShareUtils.getShareImage(PubgMapWebActivity.this, R.drawable.icon_share), null);
        } catch (Exception e) {
            // Any failure while sharing is only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    final class JsInterface {

        /**
         * JavaScript interface calls arrive off the main thread. This method only writes a field
         * and touches no views.
         */
        @JavascriptInterface
        public void showSource(String html) {
            // Pulling the title out of the markup is delegated to
            // DataReportActivity.extractShareTitle.
            htmlSource = DataReportActivity.extractShareTitle(html);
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
        return R.layout.avtivity_pubg_web;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The page id is the report tag chosen by the caller. It is null if the extra was never
        // set.
        setPageIdOnly(getIntent().getStringExtra("reportPath"));

        centerTitle.setText("星河竞技");

        webActivityWebview.getSettings().setJavaScriptEnabled(true);
        webActivityWebview.getSettings().setAllowContentAccess(true);
        webActivityWebview.getSettings().setDatabaseEnabled(true);
        webActivityWebview.getSettings().setDomStorageEnabled(true);
        webActivityWebview.getSettings().setAppCacheEnabled(true);
        // HTML app cache is stored in a fixed directory under the app's data path.
        webActivityWebview.getSettings().setAppCachePath("/data/data/com.beltevio.wp/cache/h5/");
        webActivityWebview.getSettings().setSavePassword(false);
        webActivityWebview.getSettings().setSaveFormData(false);
        // A cached copy is used whenever one exists, even if stale. The network is used only on a
        // cache miss.
        webActivityWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webActivityWebview.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { //对SDK版本进行判断
            webActivityWebview.getSettings().setDisplayZoomControls(false);
        }
        // getRefer is read once here, when the client is built.
        webActivityWebview.setWebViewClient(new ReportingWebViewClient(getRefer()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                centerTitle.setText(view.getTitle());
                // Runs script in the page that wraps the html element's inner markup in head tags
                // and passes it to the bridge registered below as local_obj. Because this runs
                // after every finished load, htmlSource follows the latest page.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled error asset.
                view.loadUrl("file:///android_asset/htm/html_error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Order matters. App links are tried first, reported with the referer plus
                // ".pubgThirdWeb". In-app URL jumps come next, then the no-op script link.
                // Everything else loads in this same WebView. Every branch returns true, so the
                // WebView never runs its own default navigation.
                if (UrlJumpUtil.doAlinkJump(view.getContext(), url, getIntent().getStringExtra("referer") + ".pubgThirdWeb"))
                    return true;
                if (UrlJumpUtil.doUrlJump(view.getContext(), url)) return true;
                if (url.equals("javescript:;")) return true;
                view.loadUrl(url);
                return true;
            }
        });

        String userAgent = webActivityWebview.getSettings().getUserAgentString();
        // Appends the suffix defined on WebActivity to the device's default user agent string.
        userAgent += WebActivity.USER_AGENT_SUFFIX;
        webActivityWebview.getSettings().setUserAgentString(userAgent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure
            // subresources instead of blocking all of them.
            webActivityWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webActivityWebview.getSettings().setLoadWithOverviewMode(true);

        // Registered before loadUrl below, so the script injected in onPageFinished finds
        // window.local_obj.
        webActivityWebview.addJavascriptInterface(new JsInterface(), "local_obj");

        webActivityWebview.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value shows it again with that value, so
                // each new navigation brings the bar back.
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
                // The page title replaces the fixed title set earlier. onPageFinished sets it
                // again when the load ends.
                centerTitle.setText(title);
            }
        });
        webActivityWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history before closing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webActivityWebview.canGoBack()) {
                webActivityWebview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The finish button mirrors the hardware back handling in onKeyDown. The share button opens
     * the dialog, which calls back OnSharePlatformClick.
     */
    @OnClick({R.id.finish, R.id.iv_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                if (webActivityWebview.canGoBack()) {
                    webActivityWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_right_share:
                new ShareDialog.ShareDialogBuilder()
                        .setListener(this)
                        .setTransparent(false)
                        .setFullScreen(false)
                        .setContext(PubgMapWebActivity.this)
                        .setPlatforms(shareMedias)
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }
}
