/*
 * Wires a competition-data fragment to its layout through Butter Knife: the constructor looks up
 * 25 views in the fragment's root view, stores each in a fragment field, and attaches debounced
 * click listeners to 11 text views. Those 11 listeners route to three fragment handlers:
 * onViewClick for the event name and first option, onViewClicks for the three config-list and
 * three option views, and onViewClicked for the three time-type views. The binding keeps its own
 * references to the clickable views so that unbind can detach their listeners after nulling the
 * fragment's fields. Construct on the UI thread after inflation, and call unbind exactly once.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.SwipeRefreshLayout;

public class MainLiveComprtitionDataFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private MainLiveComprtitionDataFragment comprtitionFragment;

  /**
   * This and the ten view fields below keep the clickable views only so unbind can remove their
   * listeners, because the fragment's own fields are already null by then.
   */
  private View eventNameView;

  private View configList1View;

  private View configList2View;

  private View configList3View;

  private View optionsOption1View;

  private View options1View;

  private View options2View;

  private View options3View;

  private View timeType1View;

  private View timeType2View;

  private View timeType3View;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from the view tree,
   * and the description string names the field and method in that message. A layout lacking any of
   * these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public MainLiveComprtitionDataFragment_ViewBinding(
      final MainLiveComprtitionDataFragment comprtitionFragment, View view) {
    this.comprtitionFragment = comprtitionFragment;

    View view1;
    // The view is looked up once as a plain View and then cast to TextView. That one instance is
    // shared by the fragment field, the stored listener reference and the click listener.
    view1 = Utils.findRequiredView(view, R.id.tv_comprtition_eventname, "field 'tvComprtitionEventname' and method 'onViewClick'");
    comprtitionFragment.tvComprtitionEventname = Utils.castView(view1, R.id.tv_comprtition_eventname, "field 'tvComprtitionEventname'", TextView.class);
    eventNameView = view1;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The
    // anonymous class captures the final fragment parameter, so the fragment stays reachable
    // through the view until the listener is cleared.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClick(clicked);
      }
    });
    View view2;
    // All three config-list views and the three option views share onViewClicks. The handler
    // receives the clicked view and must tell them apart from it, for example by its id.
    view2 = Utils.findRequiredView(view, R.id.tv_comprtition_configList1, "field 'tvComprtitionConfigList1' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionConfigList1 = Utils.castView(view2, R.id.tv_comprtition_configList1, "field 'tvComprtitionConfigList1'", TextView.class);
    configList1View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view3;
    view3 = Utils.findRequiredView(view, R.id.tv_comprtition_configList2, "field 'tvComprtitionConfigList2' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionConfigList2 = Utils.castView(view3, R.id.tv_comprtition_configList2, "field 'tvComprtitionConfigList2'", TextView.class);
    configList2View = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view4;
    view4 = Utils.findRequiredView(view, R.id.tv_comprtition_configList3, "field 'tvComprtitionConfigList3' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionConfigList3 = Utils.castView(view4, R.id.tv_comprtition_configList3, "field 'tvComprtitionConfigList3'", TextView.class);
    configList3View = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view5;
    // This option view goes to onViewClick, the same handler as the event-name view, not to
    // onViewClicks like the other option views.
    view5 = Utils.findRequiredView(view, R.id.tv_comprtition_options_option_1, "field 'tvComprtitionOptionsOption1' and method 'onViewClick'");
    comprtitionFragment.tvComprtitionOptionsOption1 = Utils.castView(view5, R.id.tv_comprtition_options_option_1, "field 'tvComprtitionOptionsOption1'", TextView.class);
    optionsOption1View = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClick(clicked);
      }
    });
    View view6;
    view6 = Utils.findRequiredView(view, R.id.tv_comprtition_options_1, "field 'tvComprtitionOptions1' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionOptions1 = Utils.castView(view6, R.id.tv_comprtition_options_1, "field 'tvComprtitionOptions1'", TextView.class);
    options1View = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view7;
    view7 = Utils.findRequiredView(view, R.id.tv_comprtition_options_2, "field 'tvComprtitionOptions2' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionOptions2 = Utils.castView(view7, R.id.tv_comprtition_options_2, "field 'tvComprtitionOptions2'", TextView.class);
    options2View = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view8;
    view8 = Utils.findRequiredView(view, R.id.tv_comprtition_options_3, "field 'tvComprtitionOptions3' and method 'onViewClicks'");
    comprtitionFragment.tvComprtitionOptions3 = Utils.castView(view8, R.id.tv_comprtition_options_3, "field 'tvComprtitionOptions3'", TextView.class);
    options3View = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicks(clicked);
      }
    });
    View view9;
    // Containers, lists and the title are bound without listeners, so no reference is kept for
    // them and unbind only nulls the fragment fields.
    comprtitionFragment.llComprtitionOptions = Utils.findRequiredViewAsType(view, R.id.ll_comprtition_options, "field 'llComprtitionOptions'", LinearLayout.class);
    comprtitionFragment.rvComprtitionOptionsList = Utils.findRequiredViewAsType(view, R.id.rv_comprtition_options_list, "field 'rvComprtitionOptionsList'", RecyclerView.class);
    comprtitionFragment.rvComprtitionOptionsData = Utils.findRequiredViewAsType(view, R.id.rv_comprtition_options_data, "field 'rvComprtitionOptionsData'", RecyclerView.class);
    comprtitionFragment.llComprtitionOption2 = Utils.findRequiredViewAsType(view, R.id.ll_comprtition_option2, "field 'llComprtitionOption2'", LinearLayout.class);
    comprtitionFragment.tvEventComprtitionDataTitle = Utils.findRequiredViewAsType(view, R.id.tv_event_comprtition_data_title, "field 'tvEventComprtitionDataTitle'", TextView.class);
    comprtitionFragment.llEventComprtitionData = Utils.findRequiredViewAsType(view, R.id.ll_event_comprtition_data, "field 'llEventComprtitionData'", LinearLayout.class);
    // The three time-type views all go to onViewClicked, a third handler separate from onViewClick
    // and onViewClicks.
    view9 = Utils.findRequiredView(view, R.id.tv_time_type1, "field 'tvTimeType1' and method 'onViewClicked'");
    comprtitionFragment.tvTimeType1 = Utils.castView(view9, R.id.tv_time_type1, "field 'tvTimeType1'", TextView.class);
    timeType1View = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicked(clicked);
      }
    });
    View view10;
    view10 = Utils.findRequiredView(view, R.id.tv_time_type2, "field 'tvTimeType2' and method 'onViewClicked'");
    comprtitionFragment.tvTimeType2 = Utils.castView(view10, R.id.tv_time_type2, "field 'tvTimeType2'", TextView.class);
    timeType2View = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicked(clicked);
      }
    });
    View view11;
    view11 = Utils.findRequiredView(view, R.id.tv_time_type3, "field 'tvTimeType3' and method 'onViewClicked'");
    comprtitionFragment.tvTimeType3 = Utils.castView(view11, R.id.tv_time_type3, "field 'tvTimeType3'", TextView.class);
    timeType3View = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        comprtitionFragment.onViewClicked(clicked);
      }
    });
    comprtitionFragment.llTimeType = Utils.findRequiredViewAsType(view, R.id.ll_time_type, "field 'llTimeType'", LinearLayout.class);
    comprtitionFragment.llComprtitionOption1 = Utils.findRequiredViewAsType(view, R.id.ll_comprtition_option1, "field 'llComprtitionOption1'", LinearLayout.class);
    // Bound as an untyped View, so no cast check applies and any widget type with this id is
    // accepted.
    comprtitionFragment.space = Utils.findRequiredView(view, R.id.space, "field 'space'");
    comprtitionFragment.listviewHeaderBall = Utils.findRequiredViewAsType(view, R.id.listview_header_ball, "field 'listviewHeaderBall'", ImageView.class);
    comprtitionFragment.listviewHeaderContent = Utils.findRequiredViewAsType(view, R.id.listview_header_content, "field 'listviewHeaderContent'", RelativeLayout.class);
    // SwipeRefreshLayout here is the application's own class from the view package, not the
    // AndroidX widget, so the cast checks against that type.
    comprtitionFragment.swipeContainer = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    comprtitionFragment.llMaincomprtition = Utils.findRequiredViewAsType(view, R.id.ll_maincomprtition, "field 'llMaincomprtition'", RelativeLayout.class);
    comprtitionFragment.infoIcon = Utils.findRequiredViewAsType(view, R.id.info_icon, "field 'infoIcon'", ImageView.class);
  }

  /**
   * Nulls the fragment's 25 view fields and then detaches and drops the 11 stored click listeners,
   * releasing the fragment reference captured by each anonymous listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainLiveComprtitionDataFragment comprtitionFragment = this.comprtitionFragment;
    if (comprtitionFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the field resets makes any later unbind call fail at the null
    // check above.
    this.comprtitionFragment = null;

    // These assignments leave the fragment without view references, so fragment code that runs
    // after unbind must handle null fields.
    comprtitionFragment.tvComprtitionEventname = null;
    comprtitionFragment.tvComprtitionConfigList1 = null;
    comprtitionFragment.tvComprtitionConfigList2 = null;
    comprtitionFragment.tvComprtitionConfigList3 = null;
    comprtitionFragment.tvComprtitionOptionsOption1 = null;
    comprtitionFragment.tvComprtitionOptions1 = null;
    comprtitionFragment.tvComprtitionOptions2 = null;
    comprtitionFragment.tvComprtitionOptions3 = null;
    comprtitionFragment.llComprtitionOptions = null;
    comprtitionFragment.rvComprtitionOptionsList = null;
    comprtitionFragment.rvComprtitionOptionsData = null;
    comprtitionFragment.llComprtitionOption2 = null;
    comprtitionFragment.tvEventComprtitionDataTitle = null;
    comprtitionFragment.llEventComprtitionData = null;
    comprtitionFragment.tvTimeType1 = null;
    comprtitionFragment.tvTimeType2 = null;
    comprtitionFragment.tvTimeType3 = null;
    comprtitionFragment.llTimeType = null;
    comprtitionFragment.llComprtitionOption1 = null;
    comprtitionFragment.space = null;
    comprtitionFragment.listviewHeaderBall = null;
    comprtitionFragment.listviewHeaderContent = null;
    comprtitionFragment.swipeContainer = null;
    comprtitionFragment.llMaincomprtition = null;
    comprtitionFragment.infoIcon = null;

    // Listeners are removed through the binding's own references because the fragment fields were
    // just cleared; without this step each view would keep invoking the fragment's handlers.
    eventNameView.setOnClickListener(null);
    eventNameView = null;
    configList1View.setOnClickListener(null);
    configList1View = null;
    configList2View.setOnClickListener(null);
    configList2View = null;
    configList3View.setOnClickListener(null);
    configList3View = null;
    optionsOption1View.setOnClickListener(null);
    optionsOption1View = null;
    options1View.setOnClickListener(null);
    options1View = null;
    options2View.setOnClickListener(null);
    options2View = null;
    options3View.setOnClickListener(null);
    options3View = null;
    timeType1View.setOnClickListener(null);
    timeType1View = null;
    timeType2View.setOnClickListener(null);
    timeType2View = null;
    timeType3View.setOnClickListener(null);
    timeType3View = null;
  }
}
