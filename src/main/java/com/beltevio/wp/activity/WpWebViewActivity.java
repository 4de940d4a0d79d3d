/*
 * Hosts a web page under a toolbar. It derives an analytics page id from the URL and reports taps
 * on user links as the page navigates. The start helpers put the URL, title, referer, share flags,
 * an optional id and content key, or a menu resource into Intent extras. onInitView reads them,
 * picks the page id, builds the toolbar and WebView, and registers on the default EventBus; a
 * content key can then override the page id. getDownloadExtra derives an extra report value from
 * the content key or the page id. Lifecycle callbacks keep the stopped flag so a ReloadEvent
 * reloads only a page that is not in the foreground, and payment result events reload the page.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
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
public class WpWebViewActivity extends BaseNewActivity implements View.OnClickListener, ShareDialog.OnSharePlatformListener, PaymentInfoActivity.PaymentEventSubscriber {

    /**
     * Created in setupWebView; the lifecycle and event methods check it for null because it stays
     * unset until onInitView runs.
     */
    private WPWebView webView;
    private ProgressBar progressBar;

    /**
     * Centered toolbar title. initTitle sets it, the page title may replace it, and the share
     * sends it as the share title.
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
     * True after onPause, onStop or onDestroy and false after onStart, onResume or onInitView;
     * setBackPressHandler reloads only while it is true.
     */
    private boolean stopped;
    /**
     * Read from KEY_CONTENT in initTitle. It is empty when start got a null contentKey, and null
     * after startWithMenu, which sets no KEY_CONTENT.
     */
    private String contentKey;
    /**
     * Set from KEY_URL in onInitView before setupWebView loads it.
     */
    private String url;

    /**
     * Passes the page refer value to the WebView and to the static JsUtils.REFER_URL. That static
     * field is shared by all instances, so the last activity to run this method sets it.
     */
    private void setupWebView() {
        webView = findViewById(R.id.wp_webview);
        webView.setPageRefer(getPageRefer());
        webView.getSettings().setJavaScriptEnabled(true);
        JsUtils.REFER_URL = getPageRefer();
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress 100 hides the bar; earlier values leave it as it is.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title replaces the text only when no title extra was given.
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE))) {
                    titleView.setText(title);
                }
            }
        });
        // Load errors are left to ReportingWebViewClient. This override only reports link taps and
        // then leaves the loading decision to super.
        webView.setWebViewClient(new ReportingWebViewClient(getPageRefer()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On the my_home page, any URL containing "user" is reported with its uid query
                // value, which is null when the URL has no uid.
                if(getPageId().equals("my_home") && url.contains("user")){
                    final String uid = Uri.parse(url).getQueryParameter("uid");
                    ReportService.report(
                            WpWebViewActivity.this,
                            getReferer(),
                            new HashMap<String, String>(){
                                {
                                    put("path", "my_home");
                                    put("slot_id", "fans_faces");
                                    put("userid", uid);
                                }
                            }
                    );
                }

                // On the team_fans page, people links are reported with the uid and with the team
                // id read from KEY_ID.
                if (url.contains("people") && getPageId().equals("team_fans")){
                    final String uid = Uri.parse(url).getQueryParameter("uid");
                    ReportService.report(
                            WpWebViewActivity.this,
                            getReferer(),
                            new HashMap<String, String>(){
                                {
                                    put("path", "team_fans");
                                    put("slot_id", "rank");
                                    put("userid", uid);
                                    put("teamid", getIntent().getStringExtra(KEY_ID));
                                }
                            }
                    );
                }

                // Super's result is returned unchanged, so reporting never changes whether
                // navigation proceeds.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Loads the url field, so onInitView must assign it before calling this method.
        webView.loadUrl(url);
    }

    public static String KEY_URL = "keyUrl";
    public static String KEY_TITLE = "keyTitle";
    public static String KEY_SHARE = "keyShare";
    public static String KEY_SHARE_URL = "keyShareUrl";
    public static String KEY_MENU_RES = "keyMenuRes";

    /**
     * KEY_ID carries an id read back as the team id, and KEY_CONTENT selects the content; the two
     * CONTENT_ values are the only content keys onInitView and getDownloadExtra act on.
     */
    public static String KEY_ID = "ID_KEY";
    public static String KEY_CONTENT = "CONTENT_KEY";
    public static String CONTENT_TEAM_FAN = "CONTENT_TEAM_FAN";
    public static String CONTENT_GLOBAL_RANK = "CONTENT_GLOBAL_RANK";

    /**
     * Passes no id or content key; start stores both as empty strings.
     */
    public static void start(Context context, String url, String title,String referer) {
        start(context, url, title, false, null,referer,null, null);
    }

    public static void start(Context context, String url, String title, boolean share,String referer) {
        start(context, url, title, share, null,referer,null, null);
    }

    /**
     * Throws IllegalArgumentException for a null or empty url or a null title. A null id or
     * contentKey is stored as an empty string, so later reads get "" rather than null.
     */
    public static void start(Context context, String url, String title, boolean share, String shareUrl,String referer, String id, String contentKey) {
        Intent intent = new Intent(context, WpWebViewActivity.class);
        if (TextUtils.isEmpty(url) || title == null) {
            throw new IllegalArgumentException("Url cannot be empty and title cannot be null.");
        }
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("referer",referer);
        intent.putExtra(KEY_SHARE, share);
        intent.putExtra(KEY_SHARE_URL, shareUrl);
        intent.putExtra(KEY_CONTENT, contentKey==null?"":contentKey);
        intent.putExtra(KEY_ID, id==null?"":id);
        context.startActivity(intent);
    }


    /**
     * Passes an empty title, so the page's own title shows once it arrives.
     */
    public static void startWithMenu(Context context, String url, @MenuRes int menuRes, String referer) {
        startWithMenu(context, url, "", menuRes, referer);
    }

    /**
     * Stores no KEY_CONTENT or KEY_ID and checks no arguments. url must not be null, because
     * onInitView calls contains on it.
     */
    public static void startWithMenu(Context context, String url, String title, @MenuRes int menuRes, String referer) {
        Intent intent = new Intent(context, WpWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("referer",referer);
        intent.putExtra(KEY_MENU_RES, menuRes);
        context.startActivity(intent);
    }

    /**
     * Also caches KEY_CONTENT in contentKey; the content-key check at the end of onInitView runs
     * after this call and depends on it.
     */
    private void initTitle() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_TITLE))) {
            titleView.setText(intent.getStringExtra(KEY_TITLE));
        } else {
            titleView.setText("星河游戏");
        }

        contentKey = intent.getStringExtra(KEY_CONTENT);
    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA platform) {
        //统计代码
        if (getIntent().getStringExtra(KEY_URL).contains("c=App_Stats&m=rankIndex")) {
            // Rank-list URLs get their own event with only the channel; every other URL is logged
            // with its URL and the channel.
            VideoDownloadService.reportStat(this, "KRRankListShare", "channel=" + platform, getIntent().getStringExtra("referer"), "");
        } else {
            VideoDownloadService.reportStat(this, "OtherWebViewShare", "url=" + getIntent().getStringExtra(KEY_URL) + "channel=" + platform, getIntent().getStringExtra("referer"), "");
        }


        // Any exception from the share is printed and dropped; the stat has already been sent.
        try {
            // Shares KEY_SHARE_URL when it is set and otherwise the loaded URL.
            String target = TextUtils.isEmpty(getIntent().getStringExtra(KEY_SHARE_URL)) ? getIntent().getStringExtra(KEY_URL) : getIntent().getStringExtra(KEY_SHARE_URL);
            ShareUtils.shareUrlWithImage(this, platform, target, titleView.getText() + "", "星河游戏，讲道理的电竞社区", ShareUtils.getShareImage(this, R.drawable.icon_share), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Team-fan content yields teamid plus the KEY_ID value; for example, id 12 gives "teamid=12".
     * Otherwise the my_exchange_coin page yields "slot_id=wb", and every other case falls back to
     * the base value.
     */
    @Override
    public String getDownloadExtra(){
        if (!TextUtils.isEmpty(contentKey) && (contentKey.equals(CONTENT_TEAM_FAN))){
            return "teamid="+getIntent().getStringExtra(KEY_ID);
        }else if(this.getPageId().equals("my_exchange_coin")){
            return "slot_id=wb";
        }else {
            return super.getDownloadExtra();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_webview;
    }

    /**
     * Chooses a page id from the URL first, then builds the views, and finally lets a content key
     * override the id.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        url = getIntent().getStringExtra(KEY_URL);

        // The first matching branch wins. For example, a URL containing m=coinExchangeList gives
        // my_exchange_coin, one containing only m=rankIndex gives pgc_rank, and a URL matching
        // nothing gets an empty id with the flag false.
        if (url.contains("m=coinExchangeList")){
            setPageIdWithFlag("my_exchange_coin",true);
        }else if(url.contains("m=exchange")){
            setPageIdWithFlag("my_exchange_coin",true);
        }else if(url.contains("m=diamondExchangeList")){
            setPageIdWithFlag("my_diamond_buy",true);
        }else if(url.contains("m=exchange")){
            setPageIdWithFlag("my_exchange_coin",true);
        }else if(url.contains("m=followIndex")){
            setPageIdWithFlag("my_home",true);
        }else if(url.contains("m=appWeb")){
            setPageIdWithFlag("my_vip",true);
        }else if(url.contains("m=rankIndex")){
            setPageIdWithFlag("pgc_rank",true);
        }else{
            setPageIdWithFlag("",false);
        }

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

        // initTitle must run before the content-key check below, because it sets contentKey.
        initTitle();
        setupWebView();
        // Unregistered in onDestroy and in onAlipayResult; after either, this instance receives no
        // more bus events.
        EventBus.getDefault().register(this);

        stopped = false;

        // A content key overrides the page id derived from the URL. For example, CONTENT_TEAM_FAN
        // turns it into team_fans, which the link reporting and getDownloadExtra then check; any
        // other non-empty key leaves the id unchanged.
        if (!TextUtils.isEmpty(contentKey)){
            if(contentKey.equals(CONTENT_TEAM_FAN)){
                setPageIdOnly("team_fans");
            }else if(contentKey.equals(CONTENT_GLOBAL_RANK)){
                setPageIdOnly("pgc_rank");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.actionbar_image_left) {
            finish();
        }
    }

    /**
     * Adds nothing to the base class; view setup happens in onInitView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Either menu, both or neither may be inflated: the share menu when KEY_SHARE is true, plus
     * any KEY_MENU_RES resource, where 0 means none.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopped = true;
        WebViewCacheUtil.removeCache(webView);
        super.onDestroy();
    }

    /**
     * Returns true for every id, whether or not a case matched.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            case R.id.wp_web_view_myguess:
                ActivityLauncher.startMyGuessActivity(this, 0, "webview");
                break;
            case R.id.wp_web_view_share:
                // On the pgc_rank page, the share tap is reported before the dialog opens.
                if(getPageId().equals("pgc_rank")){
                    ReportService.report(WpWebViewActivity.this, getPageRefer(), new HashMap<String, String>() {{
                        put("path", "pgc_rank");
                        put("slot_id", "share");
                        put("action", "607");
                    }});
                }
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
                // stack dialogs.
                if (vipProtocolDialog == null || !vipProtocolDialog.isShowing()) {
                    vipProtocolDialog = new ServiceAgreementDialog(this);
                    vipProtocolDialog.show();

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

    @Override
    protected void onReload() {
    }

    @Override
    protected void onRetry() {
    }

    /**
     * Ends analytics page timing before super.onPause, pauses the WebView and marks the page
     * stopped.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(WpWebViewActivity.class.getSimpleName());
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
        MobclickAgent.onPageStart(WpWebViewActivity.class.getSimpleName());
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

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Reloads the page but stays registered, so later payment and reload events still arrive.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(PaymentInfoActivity.WxPayResultEvent event) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayResult(PaymentInfoActivity.AlipayResultEvent event) {
        // Unregisters before reloading, so afterwards this instance receives no events of any
        // type, ReloadEvent included.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Empty marker event handled by setBackPressHandler.
     */
    public static class ReloadEvent {

    }

    public static class BadgeChangeEvent {
    }

    // Only reload while the page is not in the foreground
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBackPressHandler(ReloadEvent finishActivityEvent) {
        // stopped is true after onPause, so a page that is paused but still partly visible also
        // reloads.
        if (webView != null && stopped) {
            webView.reload();
        }
    }
}
