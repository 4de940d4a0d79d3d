/*
 * Builds a themed dialog from a fixed layout. The nested Builder collects a title, a message or
 * custom content view, and up to two button labels with their listeners; create() then inflates
 * the layout, fills it, and hides each button that has no label. Every constructor stores the
 * context and turns on cancel-on-outside-touch through setDefaults(). Builder setters can be
 * called in any order, but only values set before create() reach the dialog. The Builder's context
 * must supply a LayoutInflater and resolve the string resources used by the int setters.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.wp.R;

/**
 * 用来实现自定义控件的对话框
 *
 */
public class CustomDialog extends Dialog {

    /**
     * Set by each constructor from its context argument.
     */
    Context context;

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }


    /*
     * 设置自定义缺省值
     */
    private void setDefaults() {
        // Called at the end of every constructor, so each instance, including those built by
        // create(), closes on an outside touch unless a caller changes it afterwards.
        this.setCanceledOnTouchOutside(true);
    }

    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setDefaults();
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setDefaults();
    }

    public CustomDialog(Context context) {
        super(context);
        this.context=context;
        setDefaults();
    }

    /**
     * Mutable holder for dialog content. Each setter returns the same Builder so calls can chain,
     * and a second call to the same setter replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private View contentView;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int title) {
            // The resource must resolve to plain text: getText returns a CharSequence, and the
            // cast to String fails for styled text.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * 设置按钮和事件
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // Has the same plain-text requirement as setTitle(int). The listener may be null; the
            // button is then shown but create() gives it no click handler.
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * A null label makes create() hide the positive button, even when a listener is supplied.
         */
        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Creates a new dialog with the ACPLDialog theme on each call, so one Builder can produce
         * several independent dialogs sharing the same content values.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final because the anonymous button handlers below capture it and pass it to
            // the listeners.
            final CustomDialog dialog = new CustomDialog(context, R.style.ACPLDialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // A null label removes the button with GONE so it takes no space; an empty string
            // still shows an empty button.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // Clicks are forwarded with this dialog and BUTTON_POSITIVE. Nothing here
                // dismisses the dialog, so the listener has to dismiss it if that is wanted.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // Mirrors the positive button, reporting BUTTON_NEGATIVE to its listener.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // The message takes precedence. When both are set, contentView is ignored. When only
            // contentView is set, the content container's existing children are removed and
            // replaced by it. With neither set, the layout's own content stays.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Runs after every field is filled, attaching the same inflated layout as the window
            // content.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
