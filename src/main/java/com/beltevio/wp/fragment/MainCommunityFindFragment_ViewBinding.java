/*
 * Fills MainCommunityFindFragment's list, base layout and publish fields from the inflated view,
 * and routes publish taps to onViewClicked. unbind reverses all of this.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class MainCommunityFindFragment_ViewBinding implements Unbinder {
  private MainCommunityFindFragment target;

  private View publishView;

  @UiThread
  public MainCommunityFindFragment_ViewBinding(final MainCommunityFindFragment target, View source) {
    this.target = target;

    View view;
    target.ArticleListView = Utils.findRequiredViewAsType(source, R.id.fragment_main_bbs_square_article, "field 'ArticleListView'", XRecyclerView.class);
    target.fragmentBaseLayout = Utils.findRequiredViewAsType(source, R.id.fragment_base_layout, "field 'fragmentBaseLayout'", RelativeLayout.class);
    // The publish view is required, and the description string names the field and method in the
    // error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.fl_publish, "field 'flPublish' and method 'onViewClicked'");
    target.flPublish = view;
    publishView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCommunityFindFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ArticleListView = null;
    target.fragmentBaseLayout = null;
    target.flPublish = null;

    // Detaching the listener stops the view from calling into the fragment after unbind.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
