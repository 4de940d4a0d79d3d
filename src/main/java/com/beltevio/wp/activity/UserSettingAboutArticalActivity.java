/*
 * Shows one of the member web pages chosen by the "m_type" intent extra, which is expected to be
 * one of the four route constants below. onCreate binds the views and picks the action bar title
 * from the same extra. onResume reloads the page each time the activity returns to the front. Each
 * load reinstalls both web clients, shows the progress bar, builds the address with UrlBuilder and
 * hands it to the web view.
 */
package com.beltevio.wp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.tools.JsBridge;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.tools.SafeWebViewBrige.SafeWebChromeClient;
import com.beltevio.wp.view.WPWebView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 按m_type加载个人中心的网页
 */
public class UserSettingAboutArticalActivity extends BaseActivity implements View.OnClickListener {

    WPWebView webView;
    WPProgressBar progressBar;

    /**
     * These strings are the accepted m_type values; setTitle matches them exactly, and the same
     * value is passed to UrlBuilder.
     */
    public static final String FEED_TYPE = "c=App_Member&m=feed";  //最新动态
    public static final String FAVORITE_TYPE = "c=App_Member&m=favorite"; //个人收藏
    public static final String ARTICLE_TYPE = "c=App_Member&m=article"; //文章
    public static final String PROMPT_TYPE = "c=App_Member&m=prompt"; //通知


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.user_setting_about_artical);

        webView = (WPWebView) findViewById(R.id.live_detail_event_webview);
        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);

        View title = findViewById(R.id.live_detail_event_title);

        // This is a private overload taking a View, not the platform setTitle; it writes into the
        // centre text of the given action bar.
        setTitle(title);


        title.findViewById(R.id.action_image_left).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // Loading here rather than in onCreate means every return to this activity, such as after
        // another screen closes, fetches the page again.
        loadContent();
    }

    /**
     * 每次回到页面时加载网页内容
     */
    private void loadContent() {
        // The bar is made visible on every load because the chrome client hid it once the previous
        // load reached 100.
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // A new chrome client is installed on each load with the "JsUtils" name and the JsBridge
        // class, and it hides the bar at 100.
        webView.setWebChromeClient(new SafeWebChromeClient("JsUtils", JsBridge.class) {
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
            }
        });
        // The builder gets the raw m_type with an empty parameter map and an empty set, so no
        // extra arguments are added here.
        String url = UrlBuilder.buildUrl(getIntent().getStringExtra("m_type"), new HashMap<String, Object>(), new HashSet<String>());

        Logger.log(url);
        webView.loadUrl(url);
    }

    private void setTitle(View actionbar) {
        // The extra must be present, because a switch on a null String throws
        // NullPointerException; a value matching none of the cases leaves the title as the layout
        // set it.
        String title = getIntent().getStringExtra("m_type");
        switch (title){
            case PROMPT_TYPE:
                ((TextView)actionbar.findViewById(R.id.action_text_center)).setText("通知");
                break;
            case FAVORITE_TYPE:
                ((TextView)actionbar.findViewById(R.id.action_text_center)).setText("收藏");
                break;
            case ARTICLE_TYPE:
                ((TextView)actionbar.findViewById(R.id.action_text_center)).setText("文章");
                break;
            case FEED_TYPE:
                ((TextView)actionbar.findViewById(R.id.action_text_center)).setText("动态");
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPage() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_image_left:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
