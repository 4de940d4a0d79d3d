/*
 * Connects PlayerAnchorRankFragment's tab bar and list fields to views found by id under a given
 * root view, and clears them again on unbind.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.beltevio.wp.R;

public class PlayerAnchorRankFragment_ViewBinding implements Unbinder {
  private PlayerAnchorRankFragment target;

  @UiThread
  public PlayerAnchorRankFragment_ViewBinding(PlayerAnchorRankFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has a different type.
    target.stTitle = Utils.findRequiredViewAsType(source, R.id.st_title, "field 'stTitle'", SegmentTabLayout.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.web_rank, "field 'rvRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerAnchorRankFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stTitle = null;
    target.rvRank = null;
  }
}
