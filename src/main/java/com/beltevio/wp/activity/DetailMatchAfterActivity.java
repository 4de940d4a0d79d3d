package com.beltevio.wp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ScreenCapture;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.tools.WebViewCacheUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.ReportingWebViewClient;

import app.location.Logger2;

import java.util.HashMap;
import java.util.HashSet;

public class DetailMatchAfterActivity extends BaseNewActivity implements View.OnClickListener, ShareDialog.OnSharePlatformListener {

    private static final int MATCH_AFTER_TITLE_ID = R.id.match_after_title;
    private static final int ACTIONBAR_LEFT_IMAGE_ID = R.id.actionbar_image_left;
    private static final int ACTIONBAR_CENTER_TEXT_ID = R.id.actionbar_text_center;
    private static final int ACTIONBAR_RIGHT_IMAGE_ID = R.id.actionbar_image_right;
    private static final int WEBVIEW_ID = R.id.match_after_wv;
    private static final int SAVE_PIC_TEXT_ID = R.id.match_after_text_save_pic;


    public static final String TITLE_CENTER_NAME_EXTRA = "titleCenterName";

    public static final String WEB_URL_EXTRA = "webUrl";

    private ImageView backButton;
    private TextView savePicButton;
    private ImageView openInBrowserButton;
    private TextView titleCenterText;
    private WPWebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    private String titleCenterName;
    private String webUrl;
    private String referer;
    private String gameMode;
    private String cpMatchId;
    private String scheduleId;
    /**
     * Platforms offered by the share dialog, in this order; MORE takes the screenshot path in
     * OnSharePlatformClick instead of a direct share.
     */
    final SHARE_MEDIA shareMediums[] = new SHARE_MEDIA[] {
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.MORE
    };

    //分享结果的监听
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Share outcomes are only logged; success, failure and cancel leave every field of the
        // activity unchanged.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger2.log(share_media + " 分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger2.log(share_media + " 分享失败啦");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger2.log(share_media + " 分享取消啦");

        }
    };

    /**
     * Reads the title and start URL; either is null when its extra is missing.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        titleCenterName = intent.getStringExtra(TITLE_CENTER_NAME_EXTRA);
        webUrl = intent.getStringExtra(WEB_URL_EXTRA);
    }

    @Override
    protected void onInitView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .statusBarColor(R.color.dark_black)
                .init();
        // These optional extras feed link navigation (gm), share event names (referer) and click
        // reports (cpmatchid, scheduleid); any of them may be null.
        referer = getIntent().getStringExtra("referer");
        gameMode = getIntent().getStringExtra("gm");
        cpMatchId = getIntent().getStringExtra("cpmatchid");
        scheduleId= getIntent().getStringExtra("scheduleid");
        readIntentExtras();

        // initWebView must run after readIntentExtras because it loads webUrl straight away.
        initWebView();
        // Stats pages report under the "schedule_detail" page id; the web view client was already
        // given getPageId() inside initWebView, before this call.
        if (webUrl.contains("stats")) {
            setPageIdOnly("schedule_detail");
        }

        // The toolbar sits over the page with a transparent background; its center title is filled
        // in but kept hidden.
        View title = findViewById(MATCH_AFTER_TITLE_ID);
        title.setBackgroundColor(Color.TRANSPARENT);

        backButton = (ImageView) title.findViewById(ACTIONBAR_LEFT_IMAGE_ID);
        openInBrowserButton = (ImageView) title.findViewById(ACTIONBAR_RIGHT_IMAGE_ID);
        openInBrowserButton.setImageResource(R.drawable.ic_open_in_new_white_24dp);
        titleCenterText = (TextView) title.findViewById(ACTIONBAR_CENTER_TEXT_ID);
        titleCenterText.setVisibility(View.GONE);
        savePicButton = (TextView) findViewById(SAVE_PIC_TEXT_ID);

        backButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        titleCenterText.setText(titleCenterName);
        backButton.setOnClickListener(this);
        openInBrowserButton.setOnClickListener(this);
        savePicButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected int getLayoutId() {
        // On API levels above 21, enableSlowWholeDocumentDraw lets draw() render the whole
        // document and not only the visible part; the platform requires this before any WebView is
        // created, and getLayoutId is asked for the layout before it is inflated.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.detail_match_after_activity;
    }


    /**
     * The base activity's retry and reload hooks do nothing on this screen.
     */
    @Override
    protected void onRetry() {

    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so share flows that return through an activity
        // result can finish and reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    private void initWebView() {
        webView = (WPWebView) findViewById(WEBVIEW_ID);
        webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath("/data/data/com.beltevio.wp/cache/h5/");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ReportingWebViewClient(getPageId()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the app's error page URL.
                webView.loadUrl(UrlJumpUtil.getErorrUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are always cancelled, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            // in-app alink:// links open native pages or reload the web view
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    if (url.startsWith("alink://match/")) {
                        String info = url.substring(14, url.length());
                        String[] res = info.split("/");
                        scheduleId = res[0];
                        cpMatchId = res[1];

                        webView.loadUrl(buildStatsUrl(res[0], res[1]));
                        return true;
                    }
                    if (url.startsWith("alink://mastery?")) {
                        String info = url.substring(16, url.length());
                        String[] res = info.split("&");
                        HashMap<String, String> dict = new HashMap<>();
                        for (int i=0; i< res.length; i++) {
                            String[] group = res[i].split("=");
                            if (group.length == 2) {
                                dict.put(group[0], group[1]);
                            }
                        }
                        webView.loadUrl(buildRuneMasteryUrl(dict.get("matchid"), dict.get("pdid")));
                        return true;
                    }

                    if (url.startsWith("alink://player/")) {
                        String playerIdStr = url.substring(15, url.length());
                        ActivityLauncher.changeToPlayerDetailActivityByPlayerId(DetailMatchAfterActivity.this, Integer.parseInt(playerIdStr), DetailMatchAfterActivity.this.getPageId(), gameMode);
                        return true;
                    }
                    if (url.startsWith("alink://hero_new")) {
                        String heroIdStr = url.substring(url.lastIndexOf("=") + 1, url.length());
                        ActivityLauncher.changeToHeroDetailActivityByHeroId(DetailMatchAfterActivity.this, Integer.parseInt(heroIdStr), DetailMatchAfterActivity.this.getPageId(), gameMode);
                        return true;
                    }
                    if (url.startsWith("alink://team/")) {
                        String teamIdStr = url.substring(13, url.length());
                        ActivityLauncher.changeToTeamDetailActivityByTeamId(DetailMatchAfterActivity.this, Integer.parseInt(teamIdStr), DetailMatchAfterActivity.this.getPageId(), gameMode);
                        return true;
                    }

                } catch (StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException e) {
                    // An alink that fails to parse is loaded as a plain URL in the web view, and
                    // false is returned.
                    webView.loadUrl(url);
                    return false;
                } catch (NumberFormatException e) {
                    webView.loadUrl(url);
                    return false;
                }

                // Any URL that matched no alink prefix returns false, so the WebView loads it
                // itself.
                return false;
            }
        });

        // The chrome client is built with the name "JsUtils" and the JsUtils class; the override
        // keeps the super call so the base client's progress handling still runs.
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is only ever hidden, never shown again, so pages opened later
                // from links load without it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Loading starts only after both clients are set, so the first page already goes through
        // the error, SSL and link handling above.
        webView.loadUrl(webUrl);
        webView.addScrollListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScrolled(int curScroll) {
                Logger2.log("scroll : " + curScroll);
            }
        });

    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA share_media) {
        // MORE saves the same whole-page capture as the save button, not a direct share.
        if (share_media.equals(SHARE_MEDIA.MORE)) {
            ScreenCapture.captureWebViewScreen(webView, (RelativeLayout) findViewById(R.id.layout_wp));
        } else {
            // SHARE_MEDIA.WEIXIN_CIRCLE 微信朋友圈
            // SHARE_MEDIA.WEIXIN 微信好友
            // SHARE_MEDIA.QQ QQ好友
            // SHARE_MEDIA.SINA 新浪微博
            float scale = webView.getScale();
            // Content height is in unscaled page units, so it is multiplied by the current zoom: a
            // 2000-unit page at scale 1.5 gives a 3000-pixel-high bitmap as wide as the view.
            // draw() fills it with the whole document because whole-document drawing was enabled
            // in getLayoutId.
            int height = (int) (webView.getContentHeight() * scale);
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
                    height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);

            // referer comes from the optional "referer" extra and is null when that extra is
            // absent.
            if ("Schedule".equals(referer)) {
                // For a "Schedule" referer the event name depends on whether the URL is a stats
                // page or the rune mastery page, plus the platform; other referers log
                // "webview.CPMatchDataShare." plus the platform. Both pass cpMatchId, which a
                // followed match link may have replaced.
                VideoDownloadService.startClick(this, webUrl.contains("stats") ? "ShareCardMatchStats." + share_media : "ShareCardMatchRuneMastery."+share_media,"url="+ webUrl, referer, "matchid="+cpMatchId);
            } else {

                VideoDownloadService.startClick(this, "webview.CPMatchDataShare." + share_media,"url="+ webUrl, referer, "cpmatchid="+cpMatchId);
            }
            // The bitmap goes to the share utility, and shareListener receives the outcome.
            ShareUtils.shareImage(this, bitmap, share_media, shareListener, true,null);
        }
    }

    @Override
    public void onClick(View view) {
        final String match;

        // An empty or null cpMatchId is reported as match "1".
        if (TextUtils.isEmpty(cpMatchId)) {
            match = "1";
        } else {
            match = cpMatchId;
        }
        switch (view.getId()) {
            case ACTIONBAR_LEFT_IMAGE_ID:
                finish();
                break;
            // The right toolbar button reports a share click with action 607, then opens the share
            // dialog with shareMediums; the user's choice comes back through OnSharePlatformClick.
            case ACTIONBAR_RIGHT_IMAGE_ID:

                ReportService.reportClickWithRefer(DetailMatchAfterActivity.this, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", "WebView");
                        put("slot_id", "Detailed_Data_Share");
                        put("match", match);
                        put("scheduleid", scheduleId);
                        put("eid", getIntent().getStringExtra("eid"));
                        put("action", "607");
                    }
                });

                ShareDialog dialog = new ShareDialog.ShareDialogBuilder().setContext(this).setListener(this).setFullScreen(false).setTransparent(false).setPlatforms(shareMediums).build();
                dialog.show();
                break;
            case SAVE_PIC_TEXT_ID:

                // Save reports under the current page id with no action entry, then captures the
                // page into the layout_wp container.
                ReportService.reportClickWithRefer(DetailMatchAfterActivity.this, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", getPageId());
                        put("slot_id", "SaveDataMap");
                        put("match", match);
                        put("scheduleid", scheduleId);
                        put("eid", getIntent().getStringExtra("eid"));
                    }
                });


                ScreenCapture.captureWebViewScreen(webView, (RelativeLayout) findViewById(R.id.layout_wp));
                break;
            default: break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view cache is cleared and the share SDK released when the screen is destroyed.
        WebViewCacheUtil.removeCache(webView);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        // Page end here and page start in onResume use the same simple class name so the analytics
        // SDK pairs them.
        MobclickAgent.onPageEnd(DetailMatchAfterActivity.class.getSimpleName()); // 统计页面，注意两处为Activity名字
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(DetailMatchAfterActivity.class.getSimpleName());
    }

    private String buildStatsUrl(String scheduleId, String matchId) {
        // Parameters c, m, schdid and matchid go to BaseRequest.buildSignedUrl, with an empty set
        // as its second argument, to form the URL loaded for a followed match link.
        HashMap<String, Object> updatedParams = new HashMap<>();
        updatedParams.put("c", "App_Event");
        updatedParams.put("m", "stats");
        updatedParams.put("schdid", scheduleId);
        updatedParams.put("matchid", matchId);
        return BaseRequest.buildSignedUrl(updatedParams, new HashSet<>());
    }
    // 符文大师
    private String buildRuneMasteryUrl(String matchId, String pdid) {
        // Same as buildStatsUrl but with method "runeMastery" and the match and pdid values from a
        // mastery link; null values are passed on as given.
        HashMap<String, Object> updatedParams = new HashMap<>();
        updatedParams.put("c", "App_Event");
        updatedParams.put("m", "runeMastery");
        updatedParams.put("matchid", matchId);
        updatedParams.put("pdid", pdid);
        return BaseRequest.buildSignedUrl(updatedParams, new HashSet<>());
    }
}
