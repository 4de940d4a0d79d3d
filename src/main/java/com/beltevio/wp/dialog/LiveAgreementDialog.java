/*
 * Shows a full-screen dialog that loads one agreement page from a URL built from the app's API
 * base address. A progress bar follows the load and is hidden at 100. The views are built and the
 * page is loaded in show(), so each show inflates the layout again and reloads the page. The
 * title's left image is turned into a close icon that cancels the dialog, and a touch outside also
 * cancels it.
 */
package com.beltevio.wp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

public class LiveAgreementDialog extends Dialog implements View.OnClickListener {

    // Base URL with its last 8 characters replaced by the page name
    private static final String AGREEMENT_URL = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "liveAgreement.html";
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    private WPWebView webView;
    private OnProgressListener listener;
    private WPProgressBar progressBar;


    /**
     * The no-title-bar theme lets the layout's own title view serve as the only header.
     */
    public LiveAgreementDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_video_info_dialog);
        View titleView = findViewById(R.id.live_video_dialog_title);
        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);
        // The close control is the title's left action image. Its icon is replaced below with a
        // close icon, and it is the only view this listener is attached to.
        ImageView imgBack = (ImageView) titleView.findViewById(R.id.action_image_left);
        imgBack.setOnClickListener(this);
        imgBack.setImageResource(R.drawable.ic_close_white_24dp);
        webView = (WPWebView) findViewById(R.id.live_video_dialog_webview);
        // Loading starts before the window settings below are applied; all of it happens before
        // super.show().
        loadAgreement();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        setCanceledOnTouchOutside(true);
    }

    private void loadAgreement() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress goes from 0 to 100. The bar mirrors it and is removed from the
                // layout at exactly 100.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
        webView.loadUrl(AGREEMENT_URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_image_left:
                // cancel() runs any registered cancel listener and then dismisses the dialog,
                // unlike a plain dismiss().
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        // Views must exist before super.show(), so initViews runs first on every show.
        initViews();
        super.show();
    }


    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public OnProgressListener getListener() {
        return listener;
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
