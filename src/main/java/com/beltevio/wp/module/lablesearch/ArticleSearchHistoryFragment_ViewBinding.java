/*
 * Binds the two RecyclerView fields of an ArticleSearchHistoryFragment to views found in the
 * source view, and clears them again in unbind. A view that is missing or is not a RecyclerView
 * makes the constructor throw.
 */
package com.beltevio.wp.module.lablesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class ArticleSearchHistoryFragment_ViewBinding implements Unbinder {
  private ArticleSearchHistoryFragment target;

  @UiThread
  public ArticleSearchHistoryFragment_ViewBinding(ArticleSearchHistoryFragment target,
      View source) {
    this.target = target;

    target.rvLableGame = Utils.findRequiredViewAsType(source, R.id.rv_lable_game, "field 'rvLableGame'", RecyclerView.class);
    target.rvLableSelect = Utils.findRequiredViewAsType(source, R.id.rv_lable_select, "field 'rvLableSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchHistoryFragment target = this.target;
    // A second unbind throws, because the first call already nulled the target reference before
    // clearing its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLableGame = null;
    target.rvLableSelect = null;
  }
}
