/*
 * Pages a list of URLs in a ViewPager. Each page gets its own WebView and progress bar when the
 * pager instantiates it, and these are kept in arrays indexed by page position. Load progress,
 * scrolling and links starting with alink go to a WebPagerListener, while load errors and one host
 * string are redirected to a bundled error page. postLoadUrls can be called from any thread,
 * because it works through a Handler on the main looper.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.R;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.WebViewCacheUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.ReportingWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebPagerAdapter extends PagerAdapter implements BaseWebView.OnScrollListener {

    private static final int MAX_PAGES = 2;
    Context context;
    List<String> urls;
    /**
     * Sized once from the initial URL list; each slot stays null until the pager instantiates that
     * page.
     */
    WPWebView[] webViews;
    ProgressBar[] progressBars;
    private ArrayList<String> titles;
    private WebPagerListener listener;
    private String source;
    Handler handler;

    public WebPagerAdapter(Context context, List<String> urls, WebPagerListener listener,
                           ArrayList<String> titles, String source) {
        this.context = context;
        this.urls = urls;
        this.titles = titles;
        this.listener = listener;
        this.source = source;
        // The array lengths are fixed here, so pages can only be instantiated for positions below
        // the URL count given at construction.
        webViews = new WPWebView[urls.size()];
        progressBars = new ProgressBar[urls.size()];
        // Bound to the context's main looper so loads requested through postLoadUrls run on the UI
        // thread.
        handler = new Handler(this.context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Only the first URL is loaded and only into page 0; nothing is loaded if
                    // page 0 is not yet instantiated.
                    if (webViews[0] != null) {
                        webViews[0].loadUrl(((List<String>) msg.obj).get(0));
                    }
                }
            }
        };
    }

    private String getSource() {
        return source;
    }

    private WebViewClient createWebViewClient() {
        return new ReportingWebViewClient(getSource()) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page whose URL contains this host string is replaced by the bundled error page
                // as soon as it starts loading.
                if (url.lastIndexOf("wo.com.cn") > -1) {
                    view.loadUrl("file:///android_asset/htm/html_error.html");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Any load error swaps in the bundled error page.
                view.loadUrl("file:///android_asset/htm/html_error.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load whenever there is a certificate error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with alink are handed to the listener and consumed; any other URL
                // loads in the WebView as usual.
                if (url.startsWith("alink")) {
                    listener.onAlinkClick(url);
                    return true;
                }
                return false;
            }
        };
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap with modulo, so fewer titles than pages repeat; an empty list, as the second
        // constructor sets, gives no title.
        if (titles.isEmpty()) {
            return null;
        }
        return titles.get(position % titles.size());
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.team_viewpager_item, null);
        // Stored by position so the handler, clearCaches and this page's chrome client can reach
        // its views later.
        webViews[position] = (WPWebView) view.findViewById(R.id.item_webview);
        webViews[position].addScrollListener(this);
        progressBars[position] = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Applies only on API levels 11 to 16, the range strictly between the two version
        // constants.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webViews[position].removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webViews[position].getSettings().setJavaScriptEnabled(true);
        // The chrome client captures position, so at 100 percent it hides the progress bar of the
        // page it was created for; every progress value also goes to the listener.
        webViews[position].setWebChromeClient(
                new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        listener.onProgress(newProgress);
                        if (newProgress == 100) {
                            progressBars[position].setVisibility(View.GONE);
                        }
                    }
                });
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webViews[position].removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webViews[position].setWebViewClient(createWebViewClient());
        // Loads only when the URL list still has an entry for this position.
        if (urls.size() > position) {
            webViews[position].loadUrl(urls.get(position));
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void postLoadUrls(List<String> urls) {
        Message msg = handler.obtainMessage();
        msg.obj = urls;
        msg.what = 1;
        msg.sendToTarget();
    }

    @Override
    public void onScrolled(int offset) {
        // Always reports page 0 with the scroll offset, whichever page scrolled.
        listener.onPageChanged(0, offset);

    }

    public void clearCaches() {
        // Passes each slot of the array, one per URL at construction, to WebViewCacheUtil.
        for (WPWebView webView : webViews) {
            WebViewCacheUtil.removeCache(webView);
        }
    }

    public interface WebPagerListener {
        public void onAlinkClick(String url);

        public void onProgress(int progress);

        public void onPageChanged(int position, int offset);
    }

    /**
     * Same setup as the first constructor but with an empty title list; its handler checks
     * msg.what and page 0 in a single condition.
     */
    public WebPagerAdapter(Context context, List<String> urls, WebPagerListener listen,
                           String source) {
        this.context = context;
        this.urls = urls;
        this.titles = new ArrayList<>();
        this.listener = listen;
        this.source = source;
        webViews = new WPWebView[urls.size()];
        progressBars = new ProgressBar[urls.size()];
        handler = new Handler(this.context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && webViews[0] != null) {
                    webViews[0].loadUrl(((List<String>) msg.obj).get(0));
                }
            }
        };
    }
}
