/*
 * Binds and releases the fragment's result RecyclerView. The constructor looks the view up by id
 * in the inflated layout, failing if it is missing or of another type, and stores it in the
 * fragment's field; unbind clears that field. The fragment gets this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.beltevio.wp.module.publishlablesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class ArticleSearchResultFragment_ViewBinding implements Unbinder {
  private ArticleSearchResultFragment target;

  @UiThread
  public ArticleSearchResultFragment_ViewBinding(ArticleSearchResultFragment target, View source) {
    this.target = target;

    target.rvSearchLableResult = Utils.findRequiredViewAsType(source, R.id.rv_search_lable_result, "field 'rvSearchLableResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchResultFragment target = this.target;
    // Clearing target makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchLableResult = null;
  }
}
