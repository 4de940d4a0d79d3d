/*
 * Looks up the two buttons and the text view of a UserTestFailedDialog by id, requiring the text
 * view to be a TextView. unbind nulls those three fields again.
 */
package com.beltevio.wp.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class UserTestFailedDialog_ViewBinding implements Unbinder {
  private UserTestFailedDialog target;

  @UiThread
  public UserTestFailedDialog_ViewBinding(UserTestFailedDialog target, View source) {
    this.target = target;

    target.positiveButton = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton'");
    target.negativeButton = Utils.findRequiredView(source, R.id.negative, "field 'negativeButton'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTestFailedDialog target = this.target;
    // target is cleared first so only the first unbind succeeds; a later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveButton = null;
    target.negativeButton = null;
    target.text = null;
  }
}
