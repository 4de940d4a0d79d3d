/*
 * Shows a full-screen dialog that loads one web page from a URL built from the app's API base
 * address. A progress bar follows the load and is hidden once it reaches 100. The views are built
 * and the page is loaded inside show(), not in the constructor, so each call to show() inflates
 * the layout again and reloads the page. The back image in the title bar dismisses the dialog, and
 * a touch outside it cancels it.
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
import android.widget.TextView;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

public class DataInfoDialog extends Dialog implements View.OnClickListener{

    // Base URL with its last 8 characters replaced by the page name
    private static final String DATA_INFO_URL = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "owDataInfo.html";
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    private WPWebView webView;
    private OnProgressListener listener;
    private WPProgressBar progressBar;

    /**
     * The no-title-bar theme lets the dialog fill the window with no system title, leaving the
     * layout's own title view as the only header.
     */
    public DataInfoDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        // The layout must contain the title view, the progress bar and the web view looked up
        // below, because the casts and calls that follow use them without null checks.
        setContentView(R.layout.live_video_info_dialog);
        View titleView = findViewById(R.id.live_video_dialog_title);
        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);
        ImageView imgBack = (ImageView) titleView.findViewById(R.id.finish);
        imgBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_white_center_title)).setText("全球数据说明");
        webView = (WPWebView) findViewById(R.id.live_video_dialog_webview);
        // The page starts loading here, before the window settings below are applied. All of it
        // runs before super.show() makes the dialog visible.
        loadDataInfo();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        setCanceledOnTouchOutside(true);
    }

    private void loadDataInfo() {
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
        webView.loadUrl(DATA_INFO_URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image registers this listener, so this is the only case that can
            // arrive.
            case R.id.finish:
                dismiss();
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
