/*
 * Binds the six row views of a download list item to the fields of its view holder, and later
 * clears them. The constructor looks up each view by id in the given root and assigns it to the
 * holder. unbind drops the holder reference and nulls those fields, and it may run only once per
 * binding.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.RectangleProgressView;

public class UserMyDownloadActivity$TaskItemAdapter$ViewHolder_ViewBinding implements Unbinder {

  private UserMyDownloadActivity.TaskItemAdapter.ViewHolder target;

  @UiThread
  public UserMyDownloadActivity$TaskItemAdapter$ViewHolder_ViewBinding(UserMyDownloadActivity.TaskItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is missing from the
    // inflated row or the view is not of the given class.
    target.mItemCover = Utils.findRequiredViewAsType(source, R.id.video_download_item_cover, "field 'mItemCover'", ImageView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.video_download_item_progress, "field 'mProgressView'", RectangleProgressView.class);
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.video_download_item_button, "field 'mImageButton'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_download_item_title, "field 'mTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.video_download_item_progress_text, "field 'mProgress'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.video_download_item_time, "field 'mDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMyDownloadActivity.TaskItemAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCover = null;
    target.mProgressView = null;
    target.mImageButton = null;
    target.mTitle = null;
    target.mProgress = null;
    target.mDuration = null;
  }
}
