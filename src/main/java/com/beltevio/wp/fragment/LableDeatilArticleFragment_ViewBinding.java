/*
 * Binds the article list, the filter text and the refresh container of LableDeatilArticleFragment
 * from an inflated root view, and nulls them again on unbind.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class LableDeatilArticleFragment_ViewBinding implements Unbinder {
  private LableDeatilArticleFragment target;

  /**
   * Holds the filter view after target is cleared, so unbind can still detach its click listener.
   */
  private View tvFilterView;

  @UiThread
  public LableDeatilArticleFragment_ViewBinding(final LableDeatilArticleFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvArticleList = Utils.findRequiredViewAsType(source, R.id.rv_article_list, "field 'rvArticleList'", XRecyclerView.class);
    // The filter view must exist, and a tap on it calls the fragment's onViewClicked through a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.flRefresh = Utils.findRequiredViewAsType(source, R.id.fl_refresh, "field 'flRefresh'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LableDeatilArticleFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticleList = null;
    target.tvFilter = null;
    target.flRefresh = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
