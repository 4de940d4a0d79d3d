/*
 * Full-screen dialog that loads the service agreement page in a WPWebView, under a title bar
 * labelled with the agreement title. A progress bar hides once loading reaches 100. Views are
 * built and the page load starts in show(), so each show() re-inflates the layout and reloads the
 * page. The close icon in the title bar cancels the dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

public class ServiceAgreementDialog extends Dialog implements View.OnClickListener {

    private WPWebView webView;
    private WPProgressBar progressBar;

    /**
     * Built once at class load from a path query passed to BaseRequest.buildUrlFromPath, so every
     * instance loads the same URL.
     */
    private static final String protocolUrl=BaseRequest.buildUrlFromPath
            ("c=App_Member&m=vipProtocol");

    public ServiceAgreementDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_video_info_dialog);
        View title = findViewById(R.id.live_video_dialog_title);
        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);
        TextView titleText = (TextView) title.findViewById(R.id.tv_white_center_title);
        titleText.setText("服务协议");
        ImageView cancel = (ImageView) title.findViewById(R.id.finish);
        cancel.setOnClickListener(this);
        webView = (WPWebView) findViewById(R.id.live_video_dialog_webview);
        // Must run after the webView and progressBar lookups above, since the progress callback
        // writes to the bar.
        initWebView();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        // This call replaces the WindowAnimation style assigned at the top of initView.
        window.setWindowAnimations(R.style.CommonFadeAnimation);
        this.setCanceledOnTouchOutside(true);
    }

    private void initWebView() {
        // The bar follows each progress report. At 100 it is set to GONE and is not shown again
        // within the same inflated layout.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress ==100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new ReportingWebViewClient(""));
        webView.loadUrl(protocolUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭对话框
            case R.id.finish:
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        initView();
        super.show();
    }
}
