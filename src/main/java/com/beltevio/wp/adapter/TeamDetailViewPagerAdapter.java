/*
 * Pages through a list of URLs, giving each page its own WebView with JavaScript on. Each page's
 * WebView sends "alink" URLs to the PageListener instead of loading them and reports its load
 * progress to the same listener. New URLs replace the whole list, and every page is rebuilt.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 详情页的网页分页:每页一个 WebView 打开一个地址,alink 链接和加载进度交给 PageListener。
 */
public class TeamDetailViewPagerAdapter extends PagerAdapter {

    public interface PageListener {
        void onEventChanged(int position, int eventId);

        void onLinkClicked(String link);

        void onLoadProgress(int progress);
    }

    private final Activity activity;
    /**
     * Page count and each page's address come from this list; null means no pages.
     */
    private List<String> pageUrls;
    private final PageListener listener;

    public TeamDetailViewPagerAdapter(Activity activity, List<String> pageUrls, PageListener listener) {
        this.activity = activity;
        this.pageUrls = pageUrls;
        this.listener = listener;
    }

    public void setPageUrls(List<String> pageUrls) {
        this.pageUrls = pageUrls;
        // Followed by the POSITION_NONE rule, this makes the pager drop and recreate every page
        // with the new addresses.
        notifyDataSetChanged();
    }

    public void updateUrls(List<String> urls) {
        setPageUrls(urls);
    }

    @Override
    public int getCount() {
        return pageUrls == null ? 0 : pageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 地址换了就重建各页
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the WebView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "alink" is handed to the listener and not loaded; all
                // other URLs load in the same WebView.
                if (url.startsWith("alink")) {
                    listener.onLinkClicked(url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every created page reports through the same listener, so a value does not say
                // which page it came from.
                listener.onLoadProgress(newProgress);
            }
        });
        // The address is read when the page is created, so it must match the current list at that
        // position.
        webView.loadUrl(pageUrls.get(position));
        container.addView(webView);
        return webView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
