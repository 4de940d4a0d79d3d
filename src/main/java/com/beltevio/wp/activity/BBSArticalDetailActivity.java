/*
 * Article detail screen where a web view shows the article page and native controls handle back,
 * the option menu and new comments. On start it asks the server whether the article exists and
 * whether it is favourited or pinned. It then loads the article page with login cookies copied
 * into the cookie store, or shows a bundled placeholder. Menu choices map by index onto share
 * targets, copying the link, toggling the favourite and reporting. New or removed replies reach
 * the page as JavaScript calls on the bridge object with a type code.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.dialog.ArticleOptionDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.model.CommonDoFavouriteModel;
import com.beltevio.wp.model.CookieMobel;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.request.FavouriteRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.WPWebView;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import network.http.request.callback.ResultCallback;

/**
 * 文章详情：H5 正文和评论，底部评论框，右上角菜单分享、复制链接、收藏和举报
 */
public class BBSArticalDetailActivity extends BaseReplyActivity implements View.OnClickListener,
        ArticleOptionDialog.OnOptionSelectListener, ListBottomSheetDialog2.OnItemSelectedListener {

    /**
     * Option indexes 0 to 4 map to these targets in this order, and indexes 5 to 7 are the other
     * actions.
     */
    private static final SHARE_MEDIA[] SHARE_MEDIAS = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private WPWebView webView;
    private TextView titleView;
    private int aid;
    /**
     * Set from the state request and passed to the option dialog, and isFav also changes after a
     * favourite toggle.
     */
    private boolean isFav;
    private boolean isTop;
    /**
     * Built once in onInitView from aid and used both to sync cookies and to load the page.
     */
    private String pageUrl;

    /**
     * H5 页加载前把登录 cookie 同步到页面的域名下
     */
    public static void prepareWebView(Activity activity, WebView webView, String url) {
        // Only writes cookies for url, and the caller loads the page afterwards.
        syncCookies(url);
    }

    /**
     * Copies each stored cookie string from the app's cookie info into CookieManager for url, and
     * sets nothing when there is no cookie info or no data list.
     */
    private static void syncCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieMobel cookies = BelteVioApp.getCookieInfo();
        if (cookies != null && cookies.getData() != null) {
            for (String cookie : cookies.getData()) {
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    /**
     * Cookies are written before loadUrl so the first page request already carries them.
     */
    public static void loadUrl(Activity activity, WebView webView, String url) {
        prepareWebView(activity, webView, url);
        webView.loadUrl(url);
    }

    public static void loadWebUrl(Activity activity, WebView webView, String url) {
        loadUrl(activity, webView, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_artical_detail_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("Article_detail");
        aid = getIntent().getIntExtra("aid", 0);
        titleView = findViewById(R.id.detail_title);
        webView = findViewById(R.id.detail_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page sees the same user agent as HTTP requests, followed by a semicolon and the
        // BaseWebView suffix.
        webView.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView.USER_AGENT_SUFFIX);
        webView.setPageRefer(getReferer());
        // A static on JsUtils, so every page using the bridge shares it and the next screen to set
        // it overwrites it.
        JsUtils.REFER_URL = getIntent().getStringExtra("referurl");
        // JsUtils is handed to the chrome client under the name "JsUtils".
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class));
        findViewById(R.id.detail_back).setOnClickListener(this);
        findViewById(R.id.detail_more).setOnClickListener(this);
        findViewById(R.id.detail_comment).setOnClickListener(this);
        // E.g. aid 42 gives apiHost + "static/app/article/article_pre.html?aid=42&article_type=8";
        // 8 is also the type used for comments here.
        pageUrl = AppGlobals.apiHost + "static/app/article/article_pre.html?aid=" + aid + "&article_type=8";
        // The article page is not loaded yet, because it waits for the state request so a deleted
        // article never loads.
        loadArticleState();
    }

    /**
     * 文章是否还在、是否已收藏和置顶；文章不在时显示占位页
     */
    private void loadArticleState() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("aid", aid);
        RequestHelper.fetch("c=App_Club&m=isArtFav", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    // Code 1 or a missing data object counts as a gone article and shows the
                    // bundled no_article page, while any other code with data goes on to the
                    // article.
                    if (json.optInt("code") == 1 || data == null) {
                        webView.loadUrl("file:///android_asset/htm/no_article.html");
                        return;
                    }
                    isFav = data.optBoolean("isFav");
                    isTop = data.optBoolean("istop");
                    titleView.setText(data.optString("title"));
                    // Cookies are synced again right before loading, so they match the login state
                    // at response time.
                    syncCookies(pageUrl);
                    webView.loadUrl(pageUrl);
                } catch (JSONException e) {
                    // Malformed JSON only prints the stack trace and loads no page at all.
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgressFailed(String result) {
                // A failed request shows the bundled error page instead of the article.
                webView.loadUrl("file:///android_asset/htm/html_error.html");
            }
        });
    }

    public int getAid() {
        return aid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_more:
                shareEmoji();
                break;
            case R.id.detail_comment:
                // Type 8 with reply id 0 and empty reply fields opens a direct comment on this
                // article.
                onNewReply(8, 0, 0, "", "", "", aid);
                break;
        }
    }

    public void shareEmoji() {
        // isFav and isTop are false until the state request returns.
        new ArticleOptionDialog(this, this, isFav, false, false, isTop).show();
    }

    public void openEmojiShare() {
        shareEmoji();
    }

    @Override
    public void onOptionSelected(int index) {
        // The shared and copied link points at the API's article page, not at pageUrl.
        String link = AppGlobals.apiBaseUrl + "c=App_Club&m=clubArt&aid=" + aid;
        // E.g. index 1 shares to SHARE_MEDIA.WEIXIN and index 4 to SHARE_MEDIA.SINA.
        if (index < SHARE_MEDIAS.length) {
            ShareUtils.shareUrlWithImage(this, SHARE_MEDIAS[index], link, titleView.getText().toString(),
                    "", ShareUtils.getShareImage(this, R.drawable.icon_share), null);
        } else if (index == 5) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
            AppToast.getInstance().showMessage("复制成功");
        } else if (index == 6) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", CommonDoFavouriteModel.TYPE_ARTICLE);
            params.put("itemid", aid);
            // Favourite is a toggle on the server, and the new state is taken from the response's
            // add flag instead of being flipped locally.
            new FavouriteRequest(false, false).request(params, new ResultCallback<CommonDoFavouriteModel>() {
                @Override
                public void onSucceed(CommonDoFavouriteModel model, boolean isCache) {
                    isFav = model.ismIsAdd();
                    AppToast.getInstance().showMessage(isFav ? "收藏成功" : "取消收藏");
                }

                @Override
                public void onProgressUpdate(CommonDoFavouriteModel model, boolean isCache) {
                }

                @Override
                public void onFailed(String error) {
                    AppToast.getInstance().showMessage(error);
                }
            });
        } else if (index == 7) {
            // The chosen reason comes back through onItemSelected.
            new ListBottomSheetDialog2(this, Arrays.asList(ReportRequest.reportReasons), 0, this).show();
        }
    }

    /**
     * 举报文章，理由为所选的一项
     */
    @Override
    public void onItemSelected(int index, int position) {
        // rpType 1 with the article id as rpId reports this article.
        HashMap<String, Object> params = new HashMap<>();
        params.put("rpId", aid);
        params.put("rpType", 1);
        // index points into the same reportReasons array the dialog listed, so it is in range.
        params.put("tag", ReportRequest.reportReasons[index]);
        new ReportRequest(false, false).request(params, new ResultCallback<ReportModel>() {
            @Override
            public void onSucceed(ReportModel model, boolean isCache) {
                AppToast.getInstance().showMessage(model.getMsg());
            }

            @Override
            public void onProgressUpdate(ReportModel model, boolean isCache) {
            }

            @Override
            public void onFailed(String error) {
                AppToast.getInstance().showMessage(error);
            }
        });
    }

    public void removeReplyFromWeb(String reply) {
        // reply is inserted as raw JSON into the script, so it must be a valid JSON value; this
        // call uses type 2, and onReplyPublished uses type 1.
        webView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + reply + ",\"type\":2});");
    }

    @Override
    protected void onReplyPublished(String reply) {
        webView.loadUrl("javascript:window.bridge.setEvent({\"data\":" + reply + ",\"type\":1});");
    }

    /**
     * 拉黑作者后不再显示他的内容
     */
    public void onUserBlocked(String uid) {
        // Adds the uid to the app-wide recentKeys collection, then reloads so the page is fetched
        // again.
        BelteVioApp.recentKeys.add(uid);
        webView.reload();
    }
}
