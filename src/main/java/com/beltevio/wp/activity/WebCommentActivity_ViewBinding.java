/*
 * Connects WebCommentActivity to its layout by looking up the title text, web view, progress bar
 * and share icon under a root view and storing them in the activity's fields. Taps on the share
 * icon and on the finish button both go to the activity's onViewClicked. The two clickable views
 * are also kept here so unbind can detach their listeners. unbind may run only once and leaves the
 * bound fields null.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPProgressBar;

public class WebCommentActivity_ViewBinding implements Unbinder
{
    private WebCommentActivity target;

    private View finishView;

    private View shareView;

    @UiThread
    public WebCommentActivity_ViewBinding(WebCommentActivity target)
    {
        // With no root given, lookups search the whole window through its decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebCommentActivity_ViewBinding(final WebCommentActivity target, View source)
    {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has another type, rather than leaving the field null.
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        target.webActivityWebview = Utils.findRequiredViewAsType(source, R.id.web_activity_webview, "field 'webActivityWebview'", WebView.class);
        target.webActivityProgressbar = Utils.findRequiredViewAsType(source, R.id.web_activity_progressbar, "field 'webActivityProgressbar'", WPProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_right_share, "field 'ivRightShare' and method 'onViewClicked'");
        target.ivRightShare = Utils.castView(view, R.id.iv_right_share, "field 'ivRightShare'", ImageView.class);
        shareView = view;
        // The debouncing listener drops a tap that arrives right after another, so a quick double
        // tap opens at most one share dialog.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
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
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WebCommentActivity target = this.target;
        // Clearing target first makes a second call fail here instead of touching cleared
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerTitle = null;
        target.webActivityWebview = null;
        target.webActivityProgressbar = null;
        target.ivRightShare = null;

        shareView.setOnClickListener(null);
        shareView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
