/*
 * Assigns MainDatePubgFragment's title and map fields and attaches one debounced listener per
 * entry, each calling onViewClicked. It keeps every clicked view so unbind can detach them.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class MainDatePubgFragment_ViewBinding implements Unbinder {
  private MainDatePubgFragment target;

  /**
   * These views are held only so unbind can clear their listeners. Only the map view also backs a
   * field in the fragment.
   */
  private View mapView;

  private View ramsView;

  private View materialView;

  private View rankingView;

  @UiThread
  public MainDatePubgFragment_ViewBinding(final MainDatePubgFragment target, View source) {
    this.target = target;

    View view;
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_data_map, "field 'tvMainDataMap' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it, and fails with the
    // given description otherwise.
    target.tvMainDataMap = Utils.castView(view, R.id.tv_main_data_map, "field 'tvMainDataMap'", TextView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other three ids bind only the click method, so the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_main_data_rams, "method 'onViewClicked'");
    ramsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_data_material, "method 'onViewClicked'");
    materialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_data_ranking, "method 'onViewClicked'");
    rankingView = view;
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
    MainDatePubgFragment target = this.target;
    // The target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.tvMainDataMap = null;

    // Removing the listeners stops the views from calling into the fragment.
    mapView.setOnClickListener(null);
    mapView = null;
    ramsView.setOnClickListener(null);
    ramsView = null;
    materialView.setOnClickListener(null);
    materialView = null;
    rankingView.setOnClickListener(null);
    rankingView = null;
  }
}
