/*
 * Connects PubgEventDetailActivity to its layout. The constructor looks up six views by id under a
 * root view, requires each to exist and have the expected type, and stores it in the activity's
 * annotated field. The back and share views also get click listeners that forward to
 * onViewClicked. unbind reverses this by nulling the fields and detaching both listeners, and may
 * be called only once per binding.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.beltevio.wp.R;
import com.beltevio.wp.view.WPDataViewPager;

public class PubgEventDetailActivity_ViewBinding implements Unbinder {
  private PubgEventDetailActivity target;

  /**
   * Holds the back view so that unbind can detach its listener; the next field does the same for
   * the share view.
   */
  private View view2131362563;

  private View view2131362958;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public PubgEventDetailActivity_ViewBinding(PubgEventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubgEventDetailActivity_ViewBinding(final PubgEventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is missing from the layout,
    // and castView fails the same way when the view has another type.
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", ImageView.class);
    view2131362563 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_share, "field 'ivRightShare' and method 'onViewClicked'");
    target.ivRightShare = Utils.castView(view, R.id.iv_right_share, "field 'ivRightShare'", ImageView.class);
    view2131362958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mainLivetabs = Utils.findRequiredViewAsType(source, R.id.main_livetabs, "field 'mainLivetabs'", TabLayout.class);
    target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", WPDataViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubgEventDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity was holding.
    target.finish = null;
    target.centerTitle = null;
    target.ivRightShare = null;
    target.appbar = null;
    target.mainLivetabs = null;
    target.liveDetailViewpager = null;

    view2131362563.setOnClickListener(null);
    view2131362563 = null;
    view2131362958.setOnClickListener(null);
    view2131362958 = null;
  }
}
