/*
 * Binds four views of a ReportReasonDialog by id from a source view and clears them again. The
 * constructor looks up each view and fails if one is missing or, for the three typed lookups, not
 * of the expected class. unbind nulls the same fields and can succeed only once.
 */
package com.beltevio.wp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class ReportReasonDialog_ViewBinding implements Unbinder {
  private ReportReasonDialog target;

  @UiThread
  public ReportReasonDialog_ViewBinding(ReportReasonDialog target, View source) {
    this.target = target;

    target.reportView = Utils.findRequiredView(source, R.id.view_report, "field 'reportView'");
    target.reportEditText = Utils.findRequiredViewAsType(source, R.id.edit_reason_text, "field 'reportEditText'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'submitButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportReasonDialog target = this.target;
    // Clearing this.target before touching the fields makes unbind one-shot: a second call finds
    // null and throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportView = null;
    target.reportEditText = null;
    target.cancelButton = null;
    target.submitButton = null;
  }
}
