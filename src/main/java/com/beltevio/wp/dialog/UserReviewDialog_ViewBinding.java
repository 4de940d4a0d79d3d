/*
 * Looks up the four button views of a UserReviewDialog by id in the inflated layout and assigns
 * them to its fields, failing if any id is absent. unbind nulls the same fields and can succeed
 * only once.
 */
package com.beltevio.wp.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class UserReviewDialog_ViewBinding implements Unbinder {
  private UserReviewDialog target;

  @UiThread
  public UserReviewDialog_ViewBinding(UserReviewDialog target, View source) {
    this.target = target;

    target.positiveButton = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton'");
    target.negativeButton = Utils.findRequiredView(source, R.id.negative, "field 'negativeButton'");
    target.noMoreButton = Utils.findRequiredView(source, R.id.no_more, "field 'noMoreButton'");
    target.closeButton = Utils.findRequiredView(source, R.id.close, "field 'closeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReviewDialog target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveButton = null;
    target.negativeButton = null;
    target.noMoreButton = null;
    target.closeButton = null;
  }
}
