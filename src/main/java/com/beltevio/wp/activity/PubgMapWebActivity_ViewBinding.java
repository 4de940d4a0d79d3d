/*
 * Wires the web activity's title, WebView and progress bar fields to their layout views, and
 * routes clicks on the finish and share views to onViewClicked. The two click views are kept in
 * fields so unbind can remove their listeners. Constructing a binding requires every listed id to
 * exist in the layout with the expected type; otherwise the Utils lookups throw.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.WPProgressBar;

public class PubgMapWebActivity_ViewBinding implements Unbinder {
  private PubgMapWebActivity target;

  private View viewFinish;

  private View viewShare;

  @UiThread
  public PubgMapWebActivity_ViewBinding(PubgMapWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubgMapWebActivity_ViewBinding(final PubgMapWebActivity target, View source) {
    this.target = target;

    View view;
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.webActivityWebview = Utils.findRequiredViewAsType(source, R.id.web_activity_webview, "field 'webActivityWebview'", WebView.class);
    target.webActivityProgressbar = Utils.findRequiredViewAsType(source, R.id.web_activity_progressbar, "field 'webActivityProgressbar'", WPProgressBar.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    viewFinish = view;
    // DebouncingOnClickListener ignores repeat taps that arrive close together, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same handler serves both views; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_right_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PubgMapWebActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.webActivityWebview = null;
    target.webActivityProgressbar = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
