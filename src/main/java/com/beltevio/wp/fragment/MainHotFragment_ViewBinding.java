/*
 * Looks up the XRecyclerView with id main_live_ow_hot_list in the fragment's inflated root view
 * and stores it in the fragment's videoList field, then nulls it on unbind. The constructor runs
 * on the UI thread.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

public class MainHotFragment_ViewBinding implements Unbinder {
  private MainHotFragment hotFragment;

  @UiThread
  public MainHotFragment_ViewBinding(MainHotFragment hotFragment, View view) {
    this.hotFragment = hotFragment;
    hotFragment.videoList = Utils.findRequiredViewAsType(view, R.id.main_live_ow_hot_list, "field 'videoList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHotFragment hotFragment = this.hotFragment;
    // A null reference means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (hotFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.hotFragment = null;

    hotFragment.videoList = null;
  }
}
