/*
 * Hosts a single web page whose URL comes from the fragment arguments, with a progress bar that
 * hides once loading reaches 100. Links followed inside the page are never loaded by the WebView
 * itself: they go to the app's link handlers, then to an in-app web screen for whitelisted URLs,
 * and otherwise to an external app. onCreate reads the URL, onCreateView configures the WebView
 * and calls onRetry to load it, and onDestroyView clears and destroys the WebView.
 */
package com.beltevio.wp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.tools.AdUrlUtil;
import com.beltevio.wp.tools.SafeWebViewBrige.JsBridgeChromeClient;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.StatReportWebViewClient;

public class WebPageFragment extends BaseFragment {

    private com.tencent.smtt.sdk.WebView webView;
    private ProgressBar progressBar;

    private static final String URL_KEY = "url";

    private String url;//资源路径

    /**
     * 根据传入的URL，创建WebPageFragment
     */
    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null and that null is what onRetry loads.
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pubg_rank_web, container, false);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // A static field, so the referer is shared by all users of JsUtils and holds whichever
        // value was set last.
        JsUtils.REFER_URL = getReferer();
        // The bridge client gets the name "JsUtils" and the JsUtils class; the override only adds
        // hiding the progress bar.
        webView.setWebChromeClient(new JsBridgeChromeClient("JsUtils",JsUtils.class){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Below 100 the bar stays visible; once hidden it is not shown again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
        webView.setWebViewClient(new StatReportWebViewClient(getReferer()) {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
               // App link jumps are tried first, then general URL jumps; only when both return
               // false is the URL opened elsewhere.
               if (!UrlJumpUtil.doAlinkJump(view.getContext(), url, "webview")
                       && !UrlJumpUtil.doUrlJump(view.getContext(), url)) {
                   // Whitelisted URLs open in the app's WebActivity; any other URL goes to
                   // whatever app handles ACTION_VIEW for it.
                   if(AdUrlUtil.isUrlInWhiteList(url)){
                       WebActivity.launch(view.getContext(),url,"webview");
                       Log.e("TAG","URL1====="+url);
                   }else{
                       try {
                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                           // NEW_TASK lets the start succeed when the view's context is not an
                           // Activity.
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           view.getContext().startActivity(intent);
                       } catch (ActivityNotFoundException e) {
                           Log.e("TAG", "no handler for url", e);
                       }
                       Log.e("TAG","URL2====="+url);
                   }
               }
                // Returning true for every URL keeps the WebView from loading the link itself,
                // whichever branch ran.
                return true;
            }
        });
        // The user agent is the app's HTTP user agent, then ";", then the shared web view suffix.
        webView.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" +
                BaseWebView.USER_AGENT_SUFFIX);
        webView.getSettings().setJavaScriptEnabled(true);
        onRetry();
        return view;
    }

    @Override
    protected void onRetry() {
        // Also serves as the base fragment's retry action, reloading the argument URL.
        webView.loadUrl(url);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache including disk files, then detaches child views before destroying the
        // WebView as the view is torn down.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
    }
}
