/*
 * Binds RegisterActivity's go-back image into mGoBackButton and sends its clicks to
 * onGoBackButtonClicked; unbind clears both and throws if called twice.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept here so unbind can still detach the listener once the activity's field has been nulled.
   */
  private View goBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id, naming the field and the method that need
    // it.
    view = Utils.findRequiredView(source, R.id.activity_register_go_back, "field 'mGoBackButton' and method 'onGoBackButtonClicked'");
    target.mGoBackButton = Utils.castView(view, R.id.activity_register_go_back, "field 'mGoBackButton'", ImageView.class);
    goBackView = view;
    // Rapid repeat taps are debounced before onGoBackButtonClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released for the check above.
    this.target = null;

    target.mGoBackButton = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
