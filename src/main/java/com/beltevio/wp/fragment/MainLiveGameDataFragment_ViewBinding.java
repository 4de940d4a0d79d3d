/*
 * Binds the views of this fragment's inflated layout to its fields and routes taps on three of
 * them to its single onViewClicked(View) handler. The constructor looks up each id in source and
 * fails at once if one is missing. It keeps its own references to the three clickable views so
 * that unbind can detach their listeners later. unbind clears every field it set, and a second
 * call throws.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPViewPager;
import com.beltevio.wp.view.WPWebView;

/**
 * 赛事数据frame
 */

public class MainLiveGameDataFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the bindings are already cleared, and
   * unbind uses that to reject a second call.
   */
  private MainLiveGameDataFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener. The same applies to
   * textMenuView and refreshView.
   */
  private View addChoicenessView;

  private View textMenuView;

  private View refreshView;

  @UiThread
  public MainLiveGameDataFragment_ViewBinding(final MainLiveGameDataFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent from
    // source. The quoted text goes into that message.
    target.gameRecyclerview = Utils.findRequiredViewAsType(source, R.id.xv_game_data_type, "field 'gameRecyclerview'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.fl_game_data, "field 'mainContainer'", FrameLayout.class);
    target.wbGameDataType = Utils.findRequiredViewAsType(source, R.id.wb_game_data_type, "field 'wbGameDataType'", WPWebView.class);
    // This view is both a field and a click target, so it is looked up once as a plain View and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_main_mive_addchoiceness, "field 'ivMainMiveAddgame' and method 'onViewClicked'");
    target.ivMainMiveAddgame = Utils.castView(view, R.id.iv_main_mive_addchoiceness, "field 'ivMainMiveAddgame'", ImageView.class);
    addChoicenessView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding a click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainRlTablayout = Utils.findRequiredViewAsType(source, R.id.main_rl_tablayout, "field 'mainRlTablayout'", RelativeLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", WPViewPager.class);
    target.mainLivetabs = Utils.findRequiredViewAsType(source, R.id.main_livetabs, "field 'mainLivetabs'", TabLayout.class);
    target.liveLine = Utils.findRequiredView(source, R.id.live_line, "field 'liveLine'");
    // The menu text and the refresh layout are not stored on the fragment. onViewClicked can tell
    // them apart only by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.title_bar_text_menu, "method 'onViewClicked'");
    textMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLiveGameDataFragment target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields so that any later unbind call hits the check
    // above.
    this.target = null;

    target.gameRecyclerview = null;
    target.mainContainer = null;
    target.wbGameDataType = null;
    target.ivMainMiveAddgame = null;
    target.mainRlTablayout = null;
    target.liveViewpager = null;
    target.mainLivetabs = null;
    target.liveLine = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the fragment.
    addChoicenessView.setOnClickListener(null);
    addChoicenessView = null;
    textMenuView.setOnClickListener(null);
    textMenuView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
