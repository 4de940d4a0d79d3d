/*
 * Binds the favourite-video row holder's view fields to views found by id in the row, and clears
 * them again on unbind. Each lookup requires the view to exist with the given type; if it does
 * not, the quoted field name labels the error.
 */
package com.beltevio.wp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class UserMyFavouriteVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserMyFavouriteVideoAdapter.ViewHolder target;

  @UiThread
  public UserMyFavouriteVideoAdapter$ViewHolder_ViewBinding(UserMyFavouriteVideoAdapter.ViewHolder target,
      View source) {
    // Keeping the target lets unbind clear exactly the fields set here.
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_text_actical, "field 'mTitle'", TextView.class);
    target.mCTime = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_text_time, "field 'mCTime'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_image, "field 'mImage'", ImageView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_image_layout, "field 'mImageLayout'", RelativeLayout.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.bbs_video_detail_druation, "field 'mDuration'", TextView.class);
    target.mDurationLayout = Utils.findRequiredViewAsType(source, R.id.duration_layout, "field 'mDurationLayout'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMyFavouriteVideoAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first call nulls the target; all seven bound fields are
    // then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCTime = null;
    target.mImage = null;
    target.mImageLayout = null;
    target.mDuration = null;
    target.mDurationLayout = null;
    target.mRootView = null;
  }
}
