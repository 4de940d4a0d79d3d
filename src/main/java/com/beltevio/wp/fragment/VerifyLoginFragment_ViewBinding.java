/*
 * Wires VerifyLoginFragment to its layout. It finds each required view, assigns the fragment's
 * fields, and forwards text changes and three clicks to the fragment's handlers through listeners
 * it keeps references to. unbind nulls the fragment's fields, removes those same listeners, and
 * forgets its own references. After that the target is null, so a repeat call throws.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  private VerifyLoginFragment target;

  private View mAccountView;
  /**
   * Held so unbind removes exactly this watcher from the account field.
   */
  private TextWatcher accountWatcher;
  private View codeLoginView;
  private View mConfirmButtonView;
  private View userContractView;

  @UiThread
  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone, "field 'mAccount' and method 'afterAccountTextChanged'");
    target.mAccount = Utils.castView(view, R.id.phone, "field 'mAccount'", ClearEditText.class);
    mAccountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Each edit re-runs the fragment's pattern check, which toggles the next button.
        target.afterAccountTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    view = Utils.findRequiredView(source, R.id.code_login, "field 'code_login' and method 'onSwitch'");
    target.code_login = Utils.castView(view, R.id.code_login, "field 'code_login'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other clicks, this one passes the clicked view through, because onSwitch
        // takes a View parameter.
        target.onSwitch(p0);
      }
    });
    // The title needs no listener, so it is looked up straight as a TextView and not kept for
    // unbind.
    target.fragment_login_title = Utils.findRequiredViewAsType(source, R.id.fragment_login_title, "field 'fragment_login_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_login_next, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
    target.mConfirmButton = Utils.castView(view, R.id.fragment_login_next, "field 'mConfirmButton'", TextView.class);
    mConfirmButtonView = view;
    // Debouncing stops a fast double tap from sending two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick();
      }
    });
    // Only a click handler is bound here, and the view itself is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_register_user_contract, "method 'onUserContractClicked'");
    userContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserContractClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyLoginFragment target = this.target;
    // Guards against a repeated unbind, since the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners, so no handler can reach a released
    // view through the fragment.
    target.mAccount = null;
    target.code_login = null;
    target.fragment_login_title = null;
    target.mConfirmButton = null;

    ((TextView) mAccountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    mAccountView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    mConfirmButtonView.setOnClickListener(null);
    mConfirmButtonView = null;
    userContractView.setOnClickListener(null);
    userContractView = null;
  }
}
