/*
 * Builds a confirm dialog by setting up one AlertDialog in place: the Builder makes the dialog at
 * once, each setter writes straight to it and returns the Builder for chaining.
 */
package com.beltevio.wp.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认对话框：一段提示，取消与确定两个按钮
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /**
         * The same instance is returned on every call, so setters used after create still change
         * the dialog already handed out.
         */
        public ConfirmDialog create() {
            return dialog;
        }
    }
}
