/*
 * Assigns InviteCodeActivity's five view fields by id from a root view and clears them again on
 * unbind. The target reference doubles as a flag that the bindings are still active.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given class. The string names
    // the field in the error raised when it does not.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.fragmentLoginNext = Utils.findRequiredViewAsType(source, R.id.fragment_login_next, "field 'fragmentLoginNext'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", LinearLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayout'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // Clearing target makes a second unbind call fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.fragmentLoginNext = null;
    target.changeLayout = null;
    target.successLayout = null;
    target.back = null;
  }
}
