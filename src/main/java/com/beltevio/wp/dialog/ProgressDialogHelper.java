/*
 * Wraps an AlertDialog showing the progress layout on a transparent window background; touching
 * outside does not close it, so callers end it with dismissQuietly.
 */
package com.beltevio.wp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.beltevio.wp.R;

/**
 * Each instance holds its own dialog and builder.
 */
public class ProgressDialogHelper {
    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    public ProgressDialogHelper(Activity context) {
        builder = new AlertDialog.Builder(context);
        View vdg = View.inflate(context, R.layout.progress, null);
        builder.setView(vdg);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void dismissQuietly() {
        // Does nothing unless the dialog is showing, and prints rather than throws any exception
        // from dismiss, so it can be called more than once.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
