/*
 * Hosts a web page under a toolbar. The static start helpers put the URL, title, referer, share
 * flags and an optional menu resource into Intent extras, and onInitView reads them to set the
 * title, the progress bar and the WebView. A non-empty title extra stays on screen; otherwise the
 * title the page reports replaces the default text. Menu items lead to a share dialog, a service
 * agreement dialog or other screens, and each share click reports a stat before sharing. Lifecycle
 * callbacks keep the stopped flag, so a ReloadEvent reloads the page only while it is not in the
 * foreground; payment result events unregister from the bus and reload.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ServiceAgreementDialog;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.WebViewCacheUtil;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPWebView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//有标题栏的WebView容器
public class WpNotAppBarlayoutActivity extends BaseNewActivity implements View.OnClickListener, ShareDialog.OnSharePlatformListener, PaymentInfoActivity.PaymentEventSubscriber {

    /**
     * Created in setupWebView; onPause and onResume check it for null because it stays unset
     * until onInitView has run.
     */
    private WPWebView webView;
    /**
     * Hidden once the chrome client reports progress 100; nothing in this class makes it visible
     * again.
     */
    private ProgressBar progressBar;

    /**
     * Centered toolbar title. initTitle sets it first, the page title may replace it later, and
     * the share reads it back as the share title.
     */
    private TextView titleView;

    private boolean initialized;
    private ServiceAgreementDialog vipProtocolDialog;
    /**
     * Platforms offered by the share dialog, in this order.
     */
    private final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ
            , SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /**
     * False from onStart, onResume and onInitView until the next onPause, onStop or onDestroy;
     * onPaymentInfoEvent reloads only while it is true.
     */
    private boolean stopped;

    /**
     * Must run after titleView and progressBar are assigned, because both clients' callbacks use
     * them. The URL is loaded last, so both clients are in place before the first request.
     */
    private void setupWebView() {
        webView = findViewById(R.id.wp_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final value hides the bar; intermediate progress leaves it as it is.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty title extra wins. For example, startWithMenu passes "", so the
                // page's own title replaces the default text that initTitle set.
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE))) {
                    titleView.setText(title);
                }
            }
        });
        // Any load error replaces the page with a bundled asset error page instead of calling
        // super.
        webView.setWebViewClient(new ReportingWebViewClient(getPageRefer()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/htm/html_error.html");
            }
        });
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    public static String KEY_SHARE = "keyShare";
    public static String KEY_SHARE_URL = "keyShareUrl";
    public static String KEY_MENU_RES = "keyMenuRes";
    public static String KEY_URL = "keyUrl";
    public static String KEY_TITLE = "keyTitle";


    /**
     * Shorthand with sharing off and no share URL.
     */
    public static void start(Context context, String url, String title,String referer) {
        start(context, url, title, false,referer);
    }

    public static void start(Context context, String url, String title, boolean share,String referer) {
        start(context, url, title, share, null,referer);
    }

    /**
     * Throws IllegalArgumentException when url is null or empty or when title is null. An empty
     * title is accepted and makes initTitle fall back to its default text.
     */
    public static void start(Context context, String url, String title, boolean share, String shareUrl,String referer) {
        Intent intent = new Intent(context, WpNotAppBarlayoutActivity.class);
        if (TextUtils.isEmpty(url) || title == null) {
            throw new IllegalArgumentException("Url cannot be empty and title cannot be null.");
        }
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // OnSharePlatformClick reads the referer extra back for stat reporting.
        intent.putExtra("referer",referer);
        intent.putExtra(KEY_SHARE, share);
        intent.putExtra(KEY_SHARE_URL, shareUrl);
        context.startActivity(intent);
    }


    /**
     * Passes an empty title, so the page's own title appears once it arrives.
     */
    public static void startWithMenu(Context context, String url, @MenuRes int menuRes,String referer) {
        startWithMenu(context, url, "", menuRes,referer);
    }

    /**
     * Unlike start, this checks no arguments. onInitView calls contains on the URL, so url must
     * not be null.
     */
    public static void startWithMenu(Context context, String url, String title, @MenuRes int menuRes,String referer) {
        Intent intent = new Intent(context, WpNotAppBarlayoutActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("referer",referer);
        intent.putExtra(KEY_MENU_RES, menuRes);
        context.startActivity(intent);
    }

    /**
     * Shows the title extra, or a fixed default text when the extra is missing or empty.
     */
    private void initTitle() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
            titleView.setText(intent.getStringExtra(KEY_TITLE));
        } else {
            titleView.setText("星河游戏");
        }
    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA platform) {
        //统计代码
        if (getIntent().getStringExtra(KEY_URL).contains("c=App_Stats&m=rankIndex")){
            // Rank-list URLs, those containing this query fragment, get their own event with only
            // the channel. Every other URL is logged with its URL and the channel.
            VideoDownloadService.reportStat(this,"KRRankListShare", "channel="+platform,getIntent().getStringExtra("referer"),"");
        }else{
            VideoDownloadService.reportStat(this,"OtherWebViewShare", "url="+getIntent().getStringExtra(KEY_URL)+"channel="+platform,getIntent().getStringExtra("referer"),"");
        }


        // Any exception from building or sending the share is printed and dropped; the stat above
        // has already been sent.
        try {
            // Shares KEY_SHARE_URL when it is set and otherwise the loaded URL. The title sent is
            // whatever titleView shows at click time.
            String target = TextUtils.isEmpty(getIntent().getStringExtra(KEY_SHARE_URL)) ? getIntent().getStringExtra(KEY_URL) : getIntent().getStringExtra(KEY_SHARE_URL);
            ShareUtils.shareUrlWithImage(this, platform, target, titleView.getText() + "", "星河游戏，讲道理的电竞社区", ShareUtils.getShareImage(this, R.drawable.icon_share), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wp_not_appbarlayout_webview;
    }

    /**
     * Order matters: titleView and progressBar are looked up before initTitle and setupWebView,
     * which use them.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.center_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Clears the action bar's own title so only the centered TextView shows text.
        getSupportActionBar().setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.wp_new_color_red), PorterDuff.Mode.SRC_IN);

        // A URL containing m=bill gets a fixed page id, set with the flag false.
        if (getIntent().getStringExtra(KEY_URL).contains("m=bill")){
            setPageIdWithFlag("my_order",false);
        }

        initTitle();
        setupWebView();

        stopped = false;
    }

    /**
     * Only the left action-bar image closes the activity; clicks on other views are ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.actionbar_image_left) {
            finish();
        }
    }

    /**
     * Either menu, both or neither may be inflated: the share menu when KEY_SHARE is true, plus
     * any menu resource in KEY_MENU_RES, where 0 means none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra(KEY_SHARE, false)) {
            getMenuInflater().inflate(R.menu.wp_web_view_share_menu, menu);
        }
        if (getIntent().getIntExtra(KEY_MENU_RES, 0) != 0) {
            getMenuInflater().inflate(getIntent().getIntExtra(KEY_MENU_RES, 0), menu);
        }
        return true;
    }

    /**
     * An exception from unregister is printed, so cache removal and the super call still run.
     */
    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e ){
            e.printStackTrace();
        }
        stopped = true;
        WebViewCacheUtil.removeCache(webView);
        super.onDestroy();
    }

    /**
     * Handles items from both inflated menus and returns true for every id, matched or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId){
            case android.R.id.home:
                finish();
                break;
            case R.id.wp_web_view_myguess:
                ActivityLauncher.startMyGuessActivity(this,0,"webview");
                break;
            case R.id.wp_web_view_share:
                new ShareDialog.ShareDialogBuilder()
                        .setListener(this)
                        .setTransparent(false)
                        .setFullScreen(false)
                        .setContext(this)
                        .setPlatforms(shareMedias)
                        .build()
                        .show();
                break;
            case R.id.wp_web_view_vip_protocol:
                // A new agreement dialog opens only when none is showing, so repeated taps do not
                // stack dialogs. Each dialog that opens is reported once.
                if (vipProtocolDialog == null || !vipProtocolDialog.isShowing()) {
                    vipProtocolDialog = new ServiceAgreementDialog(this);
                    vipProtocolDialog.show();

                    // The anonymous HashMap subclass fills in the report parameters in its
                    // instance initializer.
                    ReportService.report(this, getPageRefer(), new HashMap<String, String>() {{
                        put("path", "my_vip");
                        put("slot_id", "service_agreement");
                    }});
                }
                break;
            case R.id.wp_exchange_menu_bill:
                ActivityLauncher.startUserCoinMyCheckFragment(this);
                break;
        }
        return true;
    }

    /**
     * Intentionally empty, along with onRetry below.
     */
    @Override
    protected void onReload() {
    }

    @Override
    protected void onRetry() {
    }

    /**
     * Ends analytics page timing before super.onPause, then pauses the WebView and marks the page
     * stopped.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(WpNotAppBarlayoutActivity.class.getSimpleName());
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        stopped = true;
    }

    /**
     * Mirrors onPause: page timing starts after super.onResume, and stopped is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WpNotAppBarlayoutActivity.class.getSimpleName());
        if (webView != null) {
            webView.onResume();
        }
        stopped = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    /**
     * Stays stopped after onStop even though onPause already set the flag; only onStart or
     * onResume clears it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    // A payment result arrives only once: stop listening, then refresh the page
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(PaymentInfoActivity.WxPayResultEvent event) {
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Handles the other payment event the same way as onWxPayResult.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayResult(PaymentInfoActivity.AlipayResultEvent event) {
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Empty marker event; receiving it reloads the page only while this instance is stopped.
     */
    public static class ReloadEvent {

    }

    // Only reload while the page is not in the foreground
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentInfoEvent(ReloadEvent event) {
        // Events that arrive while the page is in the foreground are dropped, not deferred.
        if (webView != null && stopped) {
            webView.reload();
        }
    }
}
