/*
 * Binds the views of a PubgRankActivity layout into the activity's fields and sends clicks on
 * three of them to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * looks up every view by id under the given root and fails at once if one is missing or has the
 * wrong type. The three clickable views are also kept in fields here, so unbind can still detach
 * their listeners after the activity's fields are cleared. unbind may run only once per binding.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.WPWebView;

public class PubgRankActivity_ViewBinding implements Unbinder {
  private PubgRankActivity target;

  /**
   * Clickable views are kept here as well as in the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View actionbarImageLeftView;

  private View actionbarImageRightView;

  private View matchAfterTextSavePicView;

  @UiThread
  public PubgRankActivity_ViewBinding(PubgRankActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubgRankActivity_ViewBinding(final PubgRankActivity target, View source) {
    this.target = target;

    View view;
    target.bbsHonorImageBottomIcon = Utils.findRequiredViewAsType(source, R.id.bbs_honor_image_bottom_icon, "field 'bbsHonorImageBottomIcon'", ImageView.class);
    target.bbsHonorCardQrcode = Utils.findRequiredViewAsType(source, R.id.bbs_honor_card_qrcode, "field 'bbsHonorCardQrcode'", ImageView.class);
    target.layoutWp = Utils.findRequiredViewAsType(source, R.id.layout_wp, "field 'layoutWp'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.match_after_wv, "field 'mWebView'", WPWebView.class);
    // The view is fetched untyped first so one reference serves both the typed field and the
    // listener; the message names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.actionbar_image_left, "field 'actionbarImageLeft' and method 'onViewClicked'");
    target.actionbarImageLeft = Utils.castView(view, R.id.actionbar_image_left, "field 'actionbarImageLeft'", ImageView.class);
    actionbarImageLeftView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can tell the two action-bar images and the save-picture text apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTextCenter = Utils.findRequiredViewAsType(source, R.id.actionbar_text_center, "field 'actionbarTextCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_image_right, "field 'actionbarImageRight' and method 'onViewClicked'");
    target.actionbarImageRight = Utils.castView(view, R.id.actionbar_image_right, "field 'actionbarImageRight'", ImageView.class);
    actionbarImageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTextRight = Utils.findRequiredViewAsType(source, R.id.actionbar_text_right, "field 'actionbarTextRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.match_after_text_save_pic, "field 'matchAfterTextSavePic' and method 'onViewClicked'");
    target.matchAfterTextSavePic = Utils.castView(view, R.id.match_after_text_save_pic, "field 'matchAfterTextSavePic'", TextView.class);
    matchAfterTextSavePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubgRankActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbsHonorImageBottomIcon = null;
    target.bbsHonorCardQrcode = null;
    target.layoutWp = null;
    target.mWebView = null;
    target.actionbarImageLeft = null;
    target.actionbarTextCenter = null;
    target.actionbarImageRight = null;
    target.actionbarTextRight = null;
    target.matchAfterTextSavePic = null;
    target.progressBar = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which capture
    // the activity.
    actionbarImageLeftView.setOnClickListener(null);
    actionbarImageLeftView = null;
    actionbarImageRightView.setOnClickListener(null);
    actionbarImageRightView = null;
    matchAfterTextSavePicView.setOnClickListener(null);
    matchAfterTextSavePicView = null;
  }
}
