/*
 * Binds the fragment's views by id and sends clicks on the filter label and the post button to
 * onViewClicked. The listeners are debounced, so rapid repeat taps are ignored. unbind clears the
 * fragment's fields and both listeners, and a second call throws.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class CommunityGifFragment_ViewBinding implements Unbinder {
  private CommunityGifFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View filterView;

  private View postView;

  @UiThread
  public CommunityGifFragment_ViewBinding(final CommunityGifFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source or the view has the wrong
    // type.
    target.fragmentMainBbsSquareArticle = Utils.findRequiredViewAsType(source, R.id.fragment_main_bbs_square_article, "field 'fragmentMainBbsSquareArticle'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onViewClicked'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_post_, "field 'llPost' and method 'onViewClicked'");
    target.llPost = Utils.castView(view, R.id.ll_post_, "field 'llPost'", LinearLayout.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityGifFragment target = this.target;
    // Clearing target first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentMainBbsSquareArticle = null;
    target.tv_filter = null;
    target.llPost = null;
    target.emptyContainer = null;

    filterView.setOnClickListener(null);
    filterView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
