/*
 * Butter Knife binding for the download page: the constructor finds the recycler view and assigns
 * it to the activity's field, and unbind clears it. Binding with the activity alone uses its
 * window's decor view as the search root.
 */
package com.beltevio.wp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class UserMyDownloadActivity_ViewBinding implements Unbinder {
  private UserMyDownloadActivity target;

  @UiThread
  public UserMyDownloadActivity_ViewBinding(UserMyDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMyDownloadActivity_ViewBinding(UserMyDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not a RecyclerView; the quoted field
    // name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_my_download_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMyDownloadActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
