/*
 * A WebView subclass that configures itself in every constructor: JavaScript, DOM storage, zoom
 * and viewport settings, an app marker on the user agent, and web, chrome and download clients.
 * Registered scroll listeners receive the new vertical offset on each scroll change. When the
 * view's context is a BBSArticalDetailActivity, touch events also feed a velocity tracker, and a
 * slow, mostly horizontal rightward drag finishes that activity. Every touch event is still passed
 * on to the normal WebView handling.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige.SafeWebChromeClient;

import java.util.ArrayList;

public class BaseWebView extends WebView {

    /**
     * The leading space separates the marker from the default user agent string when setupWebView
     * concatenates them.
     */
    public static final String USER_AGENT_SUFFIX = " ExampleApp/" + AppGlobals.versionName;
    /**
     * Created on the first addScrollListener call and null until then. The same listener can be
     * added more than once and is then called once per entry.
     */
    ArrayList<OnScrollListener> scrollListeners;
    private static final int TOUCH_SLOP = 60;
    /**
     * Compared with the vertical speed from getScrollVelocity, which is in pixels per second.
     */
    private static final int MAX_FLING_VELOCITY = 1000;
    /**
     * Minimum rightward distance in pixels from the down point before a drag can close the
     * activity.
     */
    private static final int SWIPE_MIN_DISTANCE = 300;
    /**
     * Allowed vertical drift in pixels, in either direction, for the drag to still count as
     * horizontal.
     */
    private static final int SWIPE_MAX_OFFSET = 100;
    /**
     * Obtained lazily by trackMovement, so it is null before the first tracked event.
     */
    private VelocityTracker velocityTracker;
    float touchDownX;
    float touchDownY;
    float touchMoveX;
    float touchMoveY;

    /**
     * Returns the tracker to the pool and clears the field so that the next trackMovement obtains
     * a fresh one; it expects the field to be non-null.
     */
    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }


    /**
     * Units of 1000 give pixels per second; the absolute value ignores direction. It relies on
     * onTouchEvent calling trackMovement first, so the tracker exists.
     */
    private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) velocityTracker.getYVelocity();
        return Math.abs(velocity);
    }

    public static interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    public BaseWebView(Context context) {
        super(context);
        setupWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }

    public void addScrollListener(OnScrollListener scrollListener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(scrollListener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListeners != null && scrollListeners.size() > 0) {
            for (OnScrollListener scrollListener : scrollListeners) {
                scrollListener.onScrolled(t);
            }
        }
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    private void trackMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The swipe-to-close check runs only when the view sits directly in that activity.
        if (getContext() instanceof BBSArticalDetailActivity) {
            trackMovement(ev);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = ev.getX();
                touchDownY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                touchMoveX = ev.getX();
                touchMoveY = ev.getY();
                // Despite the names, these are displacements in pixels from the down point.
                // Example: a down event at (100, 500) and a move to (450, 540) give 350 and 40.
                // That passes the 300 minimum and the ±100 band, so the activity finishes if the
                // vertical speed is under 1000.
                int xVelocity = (int) (touchMoveX - touchDownX);
                int yVelocity = (int) (touchMoveY - touchDownY);
                int source = getScrollVelocity();
                if (xVelocity > SWIPE_MIN_DISTANCE
                        && yVelocity < SWIPE_MAX_OFFSET && yVelocity > -SWIPE_MAX_OFFSET
                        && source < MAX_FLING_VELOCITY) {
                    ((BBSArticalDetailActivity) getContext()).finish();
                }

            }
        }
        // The web page still receives the gesture even when the activity is being finished.
        return super.onTouchEvent(ev);
    }

    private void setupWebView() {
        // Removes any JavaScript interface registered under this name before scripts are enabled
        // below.
        removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings settings = getSettings();
        // Enable JavaScript
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Enable built-in zoom controls
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        // Enable DOM storage
        settings.setDomStorageEnabled(true);
        // Handle popups
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDefaultTextEncodingName("UTF-8");

        // Append the app marker to the user agent.
        settings.setUserAgentString(getSettings().getUserAgentString() + USER_AGENT_SUFFIX);

        setWebViewClient(new ReportingWebViewClient(getPageRefer()) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Remote debugging is a process-wide static setting, switched on only when the app is
        // built debuggable.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setWebChromeClient(new SafeWebChromeClient("JsUtils", JsUtils.class));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // A FragmentActivity host gets a confirmation dialog and the method returns
                    // there. Any other context hands the URL straight to an ACTION_VIEW intent.
                    if (getContext() instanceof FragmentActivity) {
                        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                        if (fragmentManager != null) {
                            //弹出确认框
                            CommonAlertDialog dialog = new CommonAlertDialog();
                            dialog.setTitle("提示")
                                    .setMessage("即将离开示例应用并开始下载")
                                    .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                                        @Override
                                        public void onClick() {
                                        }
                                    }, CommonAlertDialog.PRIORITY_LIGHT).setPositiveButton("确定", new CommonAlertDialog.ClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }, CommonAlertDialog.PRIORITY_BOLD).show(fragmentManager, CommonAlertDialog.class.getSimpleName());
                            return;
                        }
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // Any failure, for example when no app can handle the intent, ends in this
                    // toast rather than a crash.
                    AppToast.getInstance().showMessage("未安装应用");
                }
            }
        });
    }

    /**
     * Page referrer passed to the web view client; currently always empty.
     */
    private String getPageRefer() {
        return "";
    }
}
