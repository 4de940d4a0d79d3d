/*
 * Connects a FollowManageLablePagerFragment to its inflated layout. The constructor looks up six
 * required views by id, stores them in the fragment's fields, and wires a debounced click on the
 * search row to the fragment's onViewClicked. unbind reverses all of that. The constructor must
 * run before the fields are used, and unbind may run only once.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class FollowManageLablePagerFragment_ViewBinding implements Unbinder {
  private FollowManageLablePagerFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the click listener after the
   * fragment's references are cleared.
   */
  private View viewRlSearchLable;

  @UiThread
  public FollowManageLablePagerFragment_ViewBinding(final FollowManageLablePagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivLableIcon = Utils.findRequiredViewAsType(source, R.id.iv_lable_icon, "field 'ivLableIcon'", ImageView.class);
    target.tvLableName = Utils.findRequiredViewAsType(source, R.id.tv_lable_name, "field 'tvLableName'", TextView.class);
    target.tvLableDesc = Utils.findRequiredViewAsType(source, R.id.tv_lable_desc, "field 'tvLableDesc'", TextView.class);
    target.tvLableDiss = Utils.findRequiredViewAsType(source, R.id.tv_lable_diss, "field 'tvLableDiss'", ImageView.class);
    target.fragmentMainBbsSquareArticle = Utils.findRequiredViewAsType(source, R.id.fragment_main_bbs_square_article, "field 'fragmentMainBbsSquareArticle'", XRecyclerView.class);
    // One lookup serves both the field and the click handler, so the failure message names both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.rl_search_lable, "field 'rlSearchLable' and method 'onViewClicked'");
    target.rlSearchLable = Utils.castView(view, R.id.rl_search_lable, "field 'rlSearchLable'", RelativeLayout.class);
    viewRlSearchLable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowManageLablePagerFragment target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLableIcon = null;
    target.tvLableName = null;
    target.tvLableDesc = null;
    target.tvLableDiss = null;
    target.fragmentMainBbsSquareArticle = null;
    target.rlSearchLable = null;

    viewRlSearchLable.setOnClickListener(null);
    viewRlSearchLable = null;
  }
}
