/*
 * Binds the single list view of FollowManageUserPagerFragment by id when the fragment calls
 * ButterKnife.bind, and clears it again in unbind.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class FollowManageUserPagerFragment_ViewBinding implements Unbinder {
  private FollowManageUserPagerFragment target;

  @UiThread
  public FollowManageUserPagerFragment_ViewBinding(FollowManageUserPagerFragment target,
      View source) {
    this.target = target;

    target.fragmentMainBbsSquareArticle = Utils.findRequiredViewAsType(source, R.id.fragment_main_bbs_square_article, "field 'fragmentMainBbsSquareArticle'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowManageUserPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw. Clearing the fragment's field lets
    // its network callbacks detect a destroyed view.
    this.target = null;

    target.fragmentMainBbsSquareArticle = null;
  }
}
