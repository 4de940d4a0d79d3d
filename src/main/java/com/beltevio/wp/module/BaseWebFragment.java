/*
 * Fragment that shows one web page in a Tencent X5 WebView, taking the URL from its arguments.
 * newInstance stores the URL in a Bundle, onCreate reads it back, and onCreateView builds the
 * WebView, attaches a progress client and a navigation client, sets the user agent and JavaScript,
 * then loads the page through onRetry. Links tapped in the page never navigate this WebView; they
 * go to app routes, an in-app WebActivity, or an external app. onDestroyView clears and destroys
 * the WebView.
 */
package com.beltevio.wp.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.SafeWebViewBrige.JsBridgeChromeClient;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.StatReportWebViewClient;

import java.util.HashMap;

/**
 * 通用的 H5 展示基类
 */
public class BaseWebFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read by onCreate; both must use the same key.
     */
    private static final String URL_KEY = "url";

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;

    public static BaseWebFragment newInstance(String url) {
        BaseWebFragment baseWebFragment = new BaseWebFragment();

        Bundle arguments = new Bundle();
        arguments.putString(URL_KEY, url);
        baseWebFragment.setArguments(arguments);
        return baseWebFragment;
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
    }

    @Override
    protected void onRetry() {
        // Depends on webView having been assigned in onCreateView.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // true also clears disk cache files; destroy comes last because the WebView cannot be used
        // after it.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_web, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Static field, so the referer of the most recently created view is the one JsUtils sees.
        JsUtils.REFERER = getReferer();
        webView.setWebChromeClient(new JsBridgeChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is only hidden here and nothing in this class shows it again, so a retry
                // loads without it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new StatReportWebViewClient(getReferer()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Team links are reported first, and then still go through the jump handling
                // below.
                if (url.startsWith("alink://team/")) {
                    Uri parse = UrlJumpUtil.parseAlinkUrl(url);
                    final String teamId = parse.getLastPathSegment();
                    final String eid = parse.getQueryParameter("eid");
                    ReportService.reportClickWithRefer(BaseWebFragment.this.getActivity(), getPageRefer(), new HashMap<String, String>() {{
                        put("path", getTitle());
                        put("slot_id", "Team_Click");
                        put("eid", eid);
                        put("teamid", teamId);
                    }});
                }
                // App routing is tried first (alink, then URL rules); only when both return false
                // does the fallback run.
                if (!UrlJumpUtil.doAlinkJump(view.getContext(), url, getTitle())
                        && !UrlJumpUtil.doUrlJump(view.getContext(), url)) {
                    //不是app内部跳转时，白名单内的链接用WebActivity打开，否则交给浏览器打开
                    if (AdUrlUtil.isUrlInWhiteList(url)) {
                        WebActivity.start(view.getContext(), url, getTitle());
                    } else {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity;
                            // if no app can handle the link, the exception is caught and the tap
                            // does nothing.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
                // Returning true means the WebView never loads the link itself, so this page stays
                // on its first URL.
                return true;
            }
        });
        // For example, app agent "A" becomes "A;" followed by the BaseWebView suffix.
        webView.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView.USER_AGENT_SUFFIX);
        webView.getSettings().setJavaScriptEnabled(true);

        // Runs after both clients are set, so the first load already reports progress and
        // intercepts links.
        onRetry();
        return view;
    }

}
