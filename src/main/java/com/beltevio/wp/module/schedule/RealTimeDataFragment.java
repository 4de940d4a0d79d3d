/*
 * Shows a web page in this fragment for a url passed in through the fragment arguments.
 * newInstance stores the url, and onViewCreated reads it back. onViewCreated then finds the
 * X5WPWebView in the inflated layout and configures it through initWebView, which loads the page
 * with BBSArticalDetailActivity.loadUrl. onResume calls that same loader again each time the
 * fragment resumes.
 */
package com.beltevio.wp.module.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.tools.SafeWebViewBrige.JsBridgeChromeClient;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.StatReportWebViewClient;
import com.beltevio.wp.view.X5WPWebView;

public class RealTimeDataFragment extends BaseFragment {
    private String url;
    private X5WPWebView webView;

    /**
     * Callers must create the fragment here so that onViewCreated finds the "url" argument; a null
     * url is stored as given.
     */
    public static RealTimeDataFragment newInstance(String url) {
        RealTimeDataFragment realTimeDataFragment = new RealTimeDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        realTimeDataFragment.setArguments(bundle);
        return realTimeDataFragment;
    }

    private void initWebView() {
        // With no attached activity, no settings are applied and nothing is loaded, because
        // loadUrl takes the activity as its first argument.
        if (getActivity() == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView.USER_AGENT_SUFFIX);
        // The chrome client is built from the name "JsUtils" and the JsUtils class, which ties the
        // page's script calls to that bridge.
        webView.setWebChromeClient(new JsBridgeChromeClient("JsUtils", JsUtils.class));
        // getReferer supplies the referer for the stats-reporting client; the override changes
        // only how SSL errors are handled.
        webView.setWebViewClient(new StatReportWebViewClient(getReferer()) {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时拒绝加载
                sslErrorHandler.cancel();
            }
        });
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // onViewCreated runs before onResume, so on first display the page is loaded here and then
        // loaded again by onResume.
        BBSArticalDetailActivity.loadUrl(getActivity(), webView, this.url);
    }

    @Override
    public String getErrorTip() {
        return "实时数据";
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_detail_real_time_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the url on every resume; if it runs before onViewCreated, webView and url are
        // still null.
        BBSArticalDetailActivity.loadUrl(getActivity(), webView, this.url);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields an empty string rather than null. webView is looked up only
            // when arguments exist, so without them it stays null and initWebView never runs.
            this.url = getArguments().getString("url", "");
            this.webView = (X5WPWebView) view.findViewById(R.id.webView);
            initWebView();
        }
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onBackAction() {
    }
}
