/*
 * Opens a full-window dialog whose web view loads a fixed agreement page. A progress bar tracks
 * the load, and a title bar's left image closes the dialog. init, called by show before every
 * display, inflates the layout, finds the views and starts the load through initWebView, so each
 * show loads the page again.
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

import com.beltevio.wp.R;
import com.beltevio.wp.view.WPProgressBar;
import com.beltevio.wp.view.WPWebView;

public class LiveVideoInfoDialog extends Dialog implements View.OnClickListener{
    private WPWebView mWebView;
    public static final int PHOTO_SELECT = 1;
    public static final int CAMERA_SELECT = 2;
    private static final String LIVE_AGREE = "http://www.esports-portal.example/liveAgreement.html";
    private SelectListener listener;
    private WPProgressBar progressBar;

    public LiveVideoInfoDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    public void setListener(SelectListener listener){
        this.listener = listener;
    }

    public SelectListener getListener(){
        return listener;
    }

    public interface SelectListener{
        void selectPhoto(int photoType);
    }

    private void init(){
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_video_info_dialog);
        View actionBar = findViewById(R.id.live_video_dialog_title);
        progressBar = (WPProgressBar)findViewById(R.id.web_progressbar);
        // The close image is looked up inside the title bar view, so its id is resolved within
        // that bar and not the whole layout.
        ImageView imageTitleLeft = (ImageView)actionBar.findViewById(R.id.action_image_left);
        imageTitleLeft.setOnClickListener(this);
        imageTitleLeft.setImageResource(R.drawable.wp_login_cancel);
        mWebView = (WPWebView)findViewById(R.id.live_video_dialog_webview);
        initWebView();
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog); // 添加动画
        // Touching outside the window cancels the dialog, just as the close image does.
        setCanceledOnTouchOutside(true);
    }

    private void initWebView(){
        // newProgress runs from 0 to 100 and the bar follows each value. A value of 40 sets the
        // bar to 40, and 100 sets it to GONE so it no longer takes space in the layout.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(LIVE_AGREE);

    }

    @Override
    public void show() {
        init();
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_image_left:
                cancel();
                break;
        }
    }
}
