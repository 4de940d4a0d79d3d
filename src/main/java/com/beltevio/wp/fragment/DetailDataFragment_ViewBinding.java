/*
 * Binds detailViewpager from the inflated view when ButterKnife.bind runs in onCreateView;
 * unbind() clears it again and may run only once.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.WPDataViewPager;

public class DetailDataFragment_ViewBinding implements Unbinder {
  private DetailDataFragment target;

  @UiThread
  public DetailDataFragment_ViewBinding(DetailDataFragment target, View source) {
    this.target = target;

    target.detailViewpager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'detailViewpager'", WPDataViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDataFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailViewpager = null;
  }
}
