/*
 * Wires VerifyFragment to its inflated layout. It looks up each view by id, stores it on the
 * fragment's fields, and attaches a text watcher and two click listeners that forward to the
 * fragment's annotated methods. It keeps the target and every view it listens to, so unbind can
 * clear the fragment's fields, remove exactly the listeners it added, and drop its own references.
 * A second unbind throws.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  private View mVerifyCodeView;
  /**
   * Kept so unbind can remove this watcher without disturbing the one the fragment adds itself.
   */
  private TextWatcher verifyCodeWatcher;
  private View mReSendView;
  private View fakeEditTextLayoutView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, for the error raised when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.fragment_register_verify_edit_text, "field 'mVerifyCode' and method 'afterTextChanged'");
    target.mVerifyCode = Utils.castView(view, R.id.fragment_register_verify_edit_text, "field 'mVerifyCode'", EditText.class);
    mVerifyCodeView = view;
    verifyCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Every edit is forwarded, and the fragment itself checks for the four-character length.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeWatcher);
    view = Utils.findRequiredView(source, R.id.fragment_register_verify_resend, "field 'mReSend' and method 'reSendSMS'");
    target.mReSend = Utils.castView(view, R.id.fragment_register_verify_resend, "field 'mReSend'", TextView.class);
    mReSendView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers at most one
    // resend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSendSMS();
      }
    });
    // This view is found only to attach the keyboard click, and no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.fragment_register_verify_fake_edit_text_layout, "method 'requestKeyBoard'");
    fakeEditTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestKeyBoard();
      }
    });
    // Every lookup is required, so the list holds all four lines in id order, matching the slot
    // index in the fragment's loop.
    target.mLines = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fragment_register_verify_line1, "field 'mLines'"),
        Utils.findRequiredView(source, R.id.fragment_register_verify_line2, "field 'mLines'"),
        Utils.findRequiredView(source, R.id.fragment_register_verify_line3, "field 'mLines'"),
        Utils.findRequiredView(source, R.id.fragment_register_verify_line4, "field 'mLines'"));
    target.mNumbers = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_register_verify_num1, "field 'mNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.fragment_register_verify_num2, "field 'mNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.fragment_register_verify_num3, "field 'mNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.fragment_register_verify_num4, "field 'mNumbers'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    // A second unbind, or one after the target is gone, fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the fragment's fields makes its null checks, such as the one in the countdown
    // callbacks, skip the released views.
    target.mVerifyCode = null;
    target.mReSend = null;
    target.mLines = null;
    target.mNumbers = null;

    ((TextView) mVerifyCodeView).removeTextChangedListener(verifyCodeWatcher);
    verifyCodeWatcher = null;
    mVerifyCodeView = null;
    mReSendView.setOnClickListener(null);
    mReSendView = null;
    fakeEditTextLayoutView.setOnClickListener(null);
    fakeEditTextLayoutView = null;
  }
}
