/*
 * Connects WebShareActivity to its layout by looking up the title, web view, progress bar, refresh
 * ball and swipe container under a root view and filling the activity's fields. The finish button
 * and the share icon both call onViewClicked, which tells them apart by id. unbind clears those
 * fields and both listeners, and may be called only once.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.SwipeRefreshLayout;
import com.beltevio.wp.view.WPProgressBar;

public class WebShareActivity_ViewBinding implements Unbinder
{
    private WebShareActivity target;

    private View finishView;

    private View shareView;

    @UiThread
    public WebShareActivity_ViewBinding(WebShareActivity target)
    {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebShareActivity_ViewBinding(final WebShareActivity target, View source)
    {
        this.target = target;

        View view;
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        target.webActivityWebview = Utils.findRequiredViewAsType(source, R.id.web_activity_webview, "field 'webActivityWebview'", WebView.class);
        target.webActivityProgressbar = Utils.findRequiredViewAsType(source, R.id.web_activity_progressbar, "field 'webActivityProgressbar'", WPProgressBar.class);
        target.listviewHeaderBall = Utils.findRequiredViewAsType(source, R.id.listview_header_ball, "field 'listviewHeaderBall'", ImageView.class);
        // A missing id, or a view of another class, throws here with the field named in the
        // message.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_share, "method 'onViewClicked'");
        shareView = view;
        // Both listeners use the debouncing base, so a rapid second tap on either button is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WebShareActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerTitle = null;
        target.webActivityWebview = null;
        target.webActivityProgressbar = null;
        target.listviewHeaderBall = null;
        target.swipeContainer = null;

        // Detaching the listeners drops their references to the activity, so it can be released
        // after unbind.
        finishView.setOnClickListener(null);
        finishView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
