/*
 * Wires RegisterActivityFragment to its views. It fills the three view fields, forwards text
 * changes in the phone field to onPhoneNumberChanged, and routes clicks on the next button and the
 * agreement link to their handlers. unbind clears the fields and removes each listener that was
 * added. The view references are kept only so those listeners can be removed.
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

public class RegisterActivityFragment_ViewBinding implements Unbinder {
  private RegisterActivityFragment target;

  /**
   * Views that received listeners, held so unbind can detach the same listeners later.
   */
  private View phoneNumberView;
  private TextWatcher phoneNumberTextWatcher;
  private View confirmButtonView;
  private View userContractView;

  @UiThread
  public RegisterActivityFragment_ViewBinding(final RegisterActivityFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming both the field and the handler method if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.fragment_register_phone, "field 'mPhoneNumber' and method 'onPhoneNumberChanged'");
    target.mPhoneNumber = Utils.castView(view, R.id.fragment_register_phone, "field 'mPhoneNumber'", ClearEditText.class);
    phoneNumberView = view;
    // Only onTextChanged is forwarded, with its start, before and count values, which the fragment
    // uses to place the cursor. The other two callbacks do nothing.
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onPhoneNumberChanged(sequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_register_next, "field 'mConfirmButton' and method 'onConfirmButtonClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.fragment_register_next, "field 'mConfirmButton'", TextView.class);
    confirmButtonView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_user_contract, "field 'mUserContract' and method 'onUserContractClicked'");
    target.mUserContract = Utils.castView(view, R.id.fragment_register_user_contract, "field 'mUserContract'", TextView.class);
    userContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserContractClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivityFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mConfirmButton = null;
    target.mUserContract = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    // Clearing the click listeners lets the views drop their references to the fragment through
    // the handlers.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    userContractView.setOnClickListener(null);
    userContractView = null;
  }
}
