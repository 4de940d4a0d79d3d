/*
 * Hosts a comment page in a WebView and turns link clicks in it into native navigation. onInitView
 * reads the "url", "referer" and optional "title" extras, configures the WebView and its two
 * clients, then loads the url. Replies published through the inherited reply flow arrive in
 * onReplyPublished, and removals arrive in removeReplyFromWeb. Both record the comment ID and push
 * an event into the page through window.bridge. When the user leaves through the back key or the
 * finish button, the recorded IDs go back to the caller as the activity result. getCommentType
 * depends on url, so it only works after onInitView has run.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.SafeWebViewBrige.JsBridgeChromeClient;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.WPProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章详情评论Activity
 */

public class WebCommentActivity extends BaseReplyActivity implements ShareDialog.OnSharePlatformListener
{
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.web_activity_webview)
    WebView webActivityWebview;
    @BindView(R.id.web_activity_progressbar)
    WPProgressBar webActivityProgressbar;
    @BindView(R.id.iv_right_share)
    ImageView ivRightShare;

    /**
     * Extra passed on to screens opened from this page, with a suffix such as "ArticleComment" or
     * ".conmment" appended.
     */
    private String referer;
    private String url;
    /**
     * IDs of replies published here, returned to the caller under "add"; removeUrls holds removed
     * IDs under "remove".
     */
    private ArrayList<String> addUrls;
    private ArrayList<String> removeUrls;

    /**
     * Set once any load fails, and not cleared in this class. After that, back actions close the
     * screen instead of stepping back through WebView history.
     */
    private boolean hasError;

    /**
     * Share title override; when empty, OnSharePlatformClick falls back to the header text.
     */
    public String title = "";

    private final SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /**
     * Shares whatever URL the WebView currently shows, not necessarily the original extra. A
     * NullPointerException anywhere in the call is printed, so a failed share doesn't crash the
     * screen.
     */
    @Override
    public void OnSharePlatformClick(SHARE_MEDIA platform)
    {
        try
        {
            ShareUtils.shareUrlWithImage(WebCommentActivity.this, platform, webActivityWebview.getUrl(),
                    title.equals("") ? centerTitle.getText().toString() : title,
                    "玩加电竞，讲道理的电竞社区",
                    ShareUtils.getShareImage(WebCommentActivity.this, R.drawable.icon_share),
                    null);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListener()
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.avtivity_pubg_share;
    }

    /**
     * Runs after the superclass setup, so the bound views must already exist; it also fills url,
     * which getCommentType reads.
     */
    @Override
    protected void onInitView()
    {
        super.onInitView();
        centerTitle.setText("玩加电竞");
        referer = getIntent().getStringExtra("referer");
        url = getIntent().getStringExtra("url");
        addUrls = new ArrayList<>();
        removeUrls = new ArrayList<>();
        ivRightShare.setVisibility(View.GONE);
        webActivityWebview.getSettings().setJavaScriptEnabled(true);
        webActivityWebview.getSettings().setDomStorageEnabled(true);
        // Appends the shared WebView suffix to the app's HTTP user agent, separated by ';'.
        webActivityWebview.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView
                .USER_AGENT_SUFFIX);
        webActivityWebview.getSettings().setBuiltInZoomControls(false);
        webActivityWebview.getSettings().setSupportZoom(false);
        webActivityWebview.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
        {
            webActivityWebview.getSettings().setDisplayZoomControls(false);
        }

        webActivityWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Once each page finishes, hands the full html markup, wrapped in '<head>' text,
                // to the object the page exposes as window.local_obj.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0]" +
                        ".innerHTML+'</head>');");
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description,
                    String failingUrl)
            {
                // Replaces the failed page with a bundled error page. That page enters history,
                // which is why back handling checks hasError.
                hasError = true;
                view.loadUrl("file:///android_asset/htm/html_error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url)
            {
                // Article links are opened natively and never load in this WebView. For example,
                // "…linkArticle?aid=12&article_type=8" opens the community article 12, and any
                // other article_type opens the video detail screen.
                if (url.contains("linkArticle"))
                {
                    Uri uri = Uri.parse(url);
                    String article_type = uri.getQueryParameter("article_type");
                    String aid = uri.getQueryParameter("aid");
                    try
                    {
                        if ("8".equals(article_type))
                        {
                            ActivityLauncher.startBBSArticalDetailActivity(WebCommentActivity.this, Integer.valueOf(aid), 0,
                                    referer + "ArticleComment");
                            // Also reports the click with a fixed path and slot so the tap is
                            // attributed to this comment page.
                            ReportService.reportClickWithRefer(WebCommentActivity.this, getPageId(), new HashMap<String, String>(){{
                                put("path", "my_message");
                                put("slot_id", "community_comment_text");
                            }});
                        }
                        else
                        {
                            VideoDetailActivity.start2(WebCommentActivity.this, Integer.valueOf(aid), referer + "ArticleComment");
                        }

                    }
                    catch (NumberFormatException e)
                    {
                        // A missing or non-numeric aid makes Integer.valueOf throw, so the user
                        // gets a not-found toast instead.
                        AppToast.getInstance().showMessage("该文章未找到");
                    }
                    return true;
                }

                // Tries the two jump handlers in order and stops at the first that accepts the
                // URL. Only when neither accepts it, and it isn't the placeholder "javescript:;",
                // does the link open in a new comment screen with an empty referer.
                if (!UrlJumpUtil.doAlinkJump(view.getContext(), url, getIntent().getStringExtra("referer") + ".conmment")
                        && !UrlJumpUtil.doUrlJump(view.getContext(), url)
                        && !url.equals("javescript:;"))
                {
                    startWebComment(WebCommentActivity.this, url, "");
                }

                // Returns true on every path, so the WebView itself never navigates from a click.
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webActivityWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The chrome client exposes JsUtils to the page under the name "JsUtils" and also drives
        // the progress bar and header title.
        webActivityWebview.setWebChromeClient(new JsBridgeChromeClient("JsUtils", JsUtils.class)
        {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Hides the bar at exactly 100. Any lower value, including 0, shows the bar at
                // that progress.
                if (newProgress == 100)
                {
                    webActivityProgressbar.setVisibility(View.GONE);
                }
                else
                {
                    webActivityProgressbar.setProgress(newProgress);
                    webActivityProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // A non-empty "title" extra always wins over the page's own title. The parameter
                // shadows the title field, which stays unchanged here.
                if (null != getIntent().getStringExtra("title") && !getIntent().getStringExtra("title").equals(""))
                {
                    centerTitle.setText(getIntent().getStringExtra("title"));

                }
                else
                {
                    centerTitle.setText(title);
                }
            }
        });
        // Shared page preparation from the article screen runs before loadUrl so it applies to the
        // first load.
        BBSArticalDetailActivity.prepareWebView(this, webActivityWebview, getIntent().getStringExtra("url"));

        webActivityWebview.loadUrl(url);
        // Logs a page view with the referer plus ".conmment", the url as a parameter, and the
        // plain referer.
        VideoDownloadService.startPv(this, getIntent().getStringExtra("referer") + ".conmment", "url=" + getIntent()
                .getStringExtra("url"), getIntent().getStringExtra("referer"));

    }

    /**
     * Derives the comment type from the url's query. "…?article_type=10" gives 2, and any other
     * present value gives 1.
     */
    public int getCommentType()
    {
        if (Uri.parse(url).getQueryParameter("article_type").equals("10"))
        {
            return 2;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Back first walks WebView history. Otherwise it returns the add and remove lists with
     * RESULT_OK and closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webActivityWebview.canGoBack() && !hasError)
                webActivityWebview.goBack();
            else
            {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("add", addUrls);
                intent.putStringArrayListExtra("remove", removeUrls);
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Returns true for every key code, so no key event reaches the superclass handler.
        return true;
    }

    @OnClick({R.id.finish, R.id.iv_right_share})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.finish:
                // Mirrors onKeyDown so the header's finish button behaves exactly like the back
                // key.
                if (webActivityWebview.canGoBack() && !hasError)
                    webActivityWebview.goBack();
                else
                {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("add", addUrls);
                    intent.putStringArrayListExtra("remove", removeUrls);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Records the new ID before telling the page, so the caller's result includes it even if the
     * script fails.
     */
    @Override
    protected void onReplyPublished(String commentID)
    {
        addUrls.add(commentID);
        // The ID is inserted unquoted into the object literal. type 1 marks an added reply, and
        // removeReplyFromWeb sends type 2.
        webActivityWebview.loadUrl("javascript:window.bridge.setEvent({data:" + commentID + ",type:1});");
    }

    /**
     * Counterpart of onReplyPublished for deletions: it records the ID for the "remove" result and
     * sends a type 2 event to the page.
     */
    public void removeReplyFromWeb(String commentID)
    {
        removeUrls.add(commentID);
        webActivityWebview.loadUrl("javascript:window.bridge.setEvent({data:" + commentID + ",type:2});");
    }

    /**
     * Starts the screen without a title extra, so the header follows the page title.
     */
    public static void startWebComment(Context context, String url, String referer)
    {
        Intent intent = new Intent(context, WebCommentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    /**
     * Same as startWebComment, but a non-empty title fixes the header text for every page loaded
     * here.
     */
    public static void startWebCommentWithTitle(Context context, String url, String referer, String title)
    {
        Intent intent = new Intent(context, WebCommentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }
}
