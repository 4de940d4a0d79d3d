/*
 * Connects the view fields of BBSPublishActivity to views in its layout and releases them again,
 * in the form ButterKnife generates. Construction looks up each id under a root view and casts it
 * to the field's type; unbind clears every field and may run only once.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class BBSPublishActivity_ViewBinding implements Unbinder {
  private BBSPublishActivity target;

  @UiThread
  public BBSPublishActivity_ViewBinding(BBSPublishActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSPublishActivity_ViewBinding(BBSPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted field name goes into that error message.
    target.ivSelectImg = Utils.findRequiredViewAsType(source, R.id.iv_select_img, "field 'ivSelectImg'", ImageView.class);
    target.ivSelectUrl = Utils.findRequiredViewAsType(source, R.id.iv_select_url, "field 'ivSelectUrl'", ImageView.class);
    target.ivPublishUrlImg = Utils.findRequiredViewAsType(source, R.id.iv_publish_url_img, "field 'ivPublishUrlImg'", ImageView.class);
    target.ivPublishUrlX = Utils.findRequiredViewAsType(source, R.id.iv_publish_url_x, "field 'ivPublishUrlX'", ImageView.class);
    target.ivPublishUrlTitle = Utils.findRequiredViewAsType(source, R.id.iv_publish_url_title, "field 'ivPublishUrlTitle'", TextView.class);
    target.rlPublishUrl = Utils.findRequiredViewAsType(source, R.id.rl_publish_url, "field 'rlPublishUrl'", RelativeLayout.class);
    target.pbPublishUrl = Utils.findRequiredViewAsType(source, R.id.pb_publish_url, "field 'pbPublishUrl'", ProgressBar.class);
    target.tvCopyUrl = Utils.findRequiredViewAsType(source, R.id.tv_copy_url, "field 'tvCopyUrl'", TextView.class);
    target.llCopyUrl = Utils.findRequiredViewAsType(source, R.id.ll_copy_url, "field 'llCopyUrl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSPublishActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was bound to.
    target.ivSelectImg = null;
    target.ivSelectUrl = null;
    target.ivPublishUrlImg = null;
    target.ivPublishUrlX = null;
    target.ivPublishUrlTitle = null;
    target.rlPublishUrl = null;
    target.pbPublishUrl = null;
    target.tvCopyUrl = null;
    target.llCopyUrl = null;
  }
}
