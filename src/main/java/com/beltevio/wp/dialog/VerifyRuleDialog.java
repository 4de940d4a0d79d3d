/*
 * Full-screen dialog that shows the verification rule page in a WPWebView. A progress bar hides at
 * 100, and a back arrow in the title bar cancels the dialog. The page URL is derived once from
 * AppGlobals.apiBaseUrl, which must be at least eight characters long or class initialization
 * throws. Views are built and the page loads in show(), so each show() re-inflates and reloads. A
 * callback can be stored and read back through its accessors; nothing in this class invokes it.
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

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.LiveAgreementDialog.OnProgressListener;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

public class VerifyRuleDialog extends Dialog implements View.OnClickListener {

    private WPWebView webView;
    private WPProgressBar progressBar;
    private OnProgressListener callback;

    // Base URL without its last 8 characters, followed by the rule page
    private static final String verifyRuleUrl=AppGlobals.apiBaseUrl.subSequence
            (0,AppGlobals.apiBaseUrl.length()-8)+"verifyRule.html";

    public VerifyRuleDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_video_info_dialog);
        View title = findViewById(R.id.live_video_dialog_title);
        progressBar = (WPProgressBar) findViewById(R.id.web_progressbar);
        // The title bar's left action image becomes the back control: its icon is replaced with a
        // back arrow, and its click cancels the dialog.
        ImageView cancel = (ImageView) title.findViewById(R.id.action_image_left);
        cancel.setOnClickListener(this);
        cancel.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        webView = (WPWebView) findViewById(R.id.live_video_dialog_webview);
        initWebView();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        // This call replaces the WindowAnimation style assigned at the top of initView.
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        this.setCanceledOnTouchOutside(true);
    }

    private void initWebView() {
        // The bar follows each progress report and is set to GONE once loading reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress ==100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(verifyRuleUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭对话框
            case R.id.action_image_left:
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        initView();
        super.show();
    }

    /**
     * Only stores the listener; it is handed back by getCallback and is not called here.
     */
    public void setCallback(OnProgressListener callback) {
        this.callback = callback;
    }

    public OnProgressListener getCallback() {
        return callback;
    }

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
