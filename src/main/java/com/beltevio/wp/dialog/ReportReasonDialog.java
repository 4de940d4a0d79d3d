/*
 * Shows a dialog fragment where the user types a report reason and then submits or cancels. The
 * keyboard opens as soon as the view is created and is closed before any button is handled. A
 * click calls the matching ReportCallback method and then dismisses the dialog, and the dialog
 * ignores outside touches and cannot be canceled.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevio.wp.R;
import com.beltevio.wp.tools.KeyboardUtil;

public class ReportReasonDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.button_submit)
    TextView submitButton;
    @BindView(R.id.button_cancel)
    TextView cancelButton;
    @BindView(R.id.edit_reason_text)
    EditText reportEditText;

    @BindView(R.id.view_report)
    View reportView;

    private ReportCallback callback;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * The callbacks are stored on the instance, not in fragment arguments, so the instance is
     * retained across a configuration change to keep them.
     */
    public static ReportReasonDialog newInstance(ReportCallback callback, DialogInterface.OnCancelListener cancelListener) {
        // Creating through newInstance is what attaches the callbacks and turns on instance
        // retention.
        ReportReasonDialog dialog = new ReportReasonDialog();
        dialog.setCallback(callback);
        dialog.setOnCancelListener(cancelListener);
        dialog.setRetainInstance(true);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        // Called on the fragment, which applies it to the dialog it shows, so the back key does
        // not cancel it.
        setCancelable(false); // 不可返回
        dialog.setCanceledOnTouchOutside(false); // 不可触摸外部
        return dialog;
    }

    public static ReportReasonDialog newInstance(ReportCallback callback) {
        return newInstance(callback, null);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before the callback runs, so the host does not see it still open.
        KeyboardUtil.closeKeybord(getContext(), reportEditText);
        switch (v.getId()) {
            case R.id.button_submit:
                if (callback != null) {
                    // The text is passed as typed, and may be empty.
                    callback.onSubmit(reportEditText.getText().toString());
                }
                break;
            case R.id.button_cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            default:
                break;
        }
        // Dismisses after either button, once the callback has returned.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_reason_dialog, container, false);

        // Fills the @BindView fields from the inflated view; this must happen before the listeners
        // below are attached, or the fields would be null.
        ButterKnife.bind(this, view);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        reportEditText.getText();

        // Opens the keyboard on the reason field right away so the user can start typing.
        KeyboardUtil.openKeybord(getContext(), reportEditText);

        return view;
    }


    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * onSubmit gets the reason as typed, and onCancel is called only from the cancel button.
     */
    public interface ReportCallback {
        void onSubmit(String reason);

        void onCancel();
    }
}
