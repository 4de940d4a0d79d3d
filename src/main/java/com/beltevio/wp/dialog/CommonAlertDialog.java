/*
 * Builds a modal dialog fragment with an optional title, message, checkbox and up to three text
 * buttons, configured through chained setters before it is shown. The setters only store strings,
 * priority values and listeners in fields, and onCreateView reads those fields once to fill the
 * inflated layout, hiding each part whose text is empty. Text and priority values go through the
 * saved-state bundle, while the listeners stay on the instance only. A click on any shown button
 * runs its listener and then dismisses the dialog, and onCreateDialog blocks the back key and
 * outside touches, so only a button click or an outside dismiss call closes it.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.wp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * 通用对话框，可自定义标题
 */
public class CommonAlertDialog extends DialogFragment implements View.OnClickListener {
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private ClickListener positiveListener;
    private ClickListener negativeListener;
    private ClickListener neutralListener;
    /**
     * Despite the Color suffix, these three fields hold ButtonPriority values (PRIORITY_LIGHT,
     * PRIORITY_NORMAL or PRIORITY_BOLD); applyButtonStyle turns them into a text color and
     * typeface.
     */
    private int positiveColor = PRIORITY_NORMAL;
    private int negativeColor = PRIORITY_NORMAL;
    private int neutralColor = PRIORITY_NORMAL;
    private String checkBoxText;
    /**
     * Set in onCreateView and read in onClick to pass the checked state to checkListener, so it is
     * only valid once the view has been created.
     */
    private CheckBox checkBox;
    /**
     * Fired only by the positive button, after positiveListener, with the checkbox state at the
     * moment of the click.
     */
    private CheckedClickListener checkListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated; the fields are restored before
        // any view is filled so the recreated dialog shows the same texts and styles, with
        // PRIORITY_NORMAL as the fallback for a missing priority key.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
            neutralText = savedInstanceState.getString("neutralText");
            checkBoxText = savedInstanceState.getString("checkBoxText");
            positiveColor = savedInstanceState.getInt("positiveColor", PRIORITY_NORMAL);
            negativeColor = savedInstanceState.getInt("negativeColor", PRIORITY_NORMAL);
            neutralColor = savedInstanceState.getInt("neutralColor", PRIORITY_NORMAL);
        }
        View view = inflater.inflate(R.layout.common_alert_dialog, container, false);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvNegative = view.findViewById(R.id.negativeButton);
        TextView tvNeutral = view.findViewById(R.id.neutralButton);
        TextView tvPositive = view.findViewById(R.id.positiveButton);
        checkBox = view.findViewById(R.id.check_box);

        // TextUtils.isEmpty treats both null and "" as empty, so an unset field and an empty
        // string both hide the view.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        if (TextUtils.isEmpty(checkBoxText)) {
            checkBox.setVisibility(View.GONE);
        } else {
            // The checkbox is made visible explicitly rather than relying on its layout default.
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);
        }
        // A button only gets a click listener and a style when it has text; a hidden button never
        // receives clicks, so its listener is never run.
        if (TextUtils.isEmpty(negativeText)) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setText(negativeText);
            tvNegative.setOnClickListener(this);
            applyButtonStyle(tvNegative, negativeColor);
        }
        if (TextUtils.isEmpty(neutralText)) {
            tvNeutral.setVisibility(View.GONE);
        } else {
            tvNeutral.setText(neutralText);
            tvNeutral.setOnClickListener(this);
            applyButtonStyle(tvNeutral, neutralColor);
        }
        if (TextUtils.isEmpty(positiveText)) {
            tvPositive.setVisibility(View.GONE);
        } else {
            tvPositive.setText(positiveText);
            tvPositive.setOnClickListener(this);
            applyButtonStyle(tvPositive, positiveColor);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The super call stores the fragment's own dialog state before the custom keys are added.
        super.onSaveInstanceState(bundle);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positiveText", positiveText);
        bundle.putString("negativeText", negativeText);
        bundle.putString("neutralText", neutralText);
        bundle.putString("checkBoxText", checkBoxText);
        bundle.putInt("positiveColor", positiveColor);
        bundle.putInt("negativeColor", negativeColor);
        bundle.putInt("neutralColor", neutralColor);
    }

    @Override
    public void onClick(View v) {
        // Any click, including one from an id not matched here, falls through to dismiss below.
        switch (v.getId()) {
            case R.id.positiveButton:
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                // Runs independently of positiveListener: when both were set, positiveListener
                // fires first, then this one with the checkbox state.
                if (checkListener != null) {
                    checkListener.onClick(checkBox.isChecked());
                }
                break;
            case R.id.negativeButton:
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
                break;
            case R.id.neutralButton:
                if (neutralListener != null) {
                    neutralListener.onClick();
                }
                break;
            default:
                break;
        }
        // The dialog closes after every click, after the listener has returned.
        dismiss();
    }

    /**
     * 如果需要回调是否被选中的对话框的click listener
     */
    public interface CheckedClickListener {
        void onClick(boolean isChecked);
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Like all setters here, this only stores the value and returns this for chaining; it must be
     * called before the view is created, because the view is filled once in onCreateView and is
     * not updated later.
     */
    public CommonAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonAlertDialog setCheckBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
        return this;
    }

    public CommonAlertDialog setPositiveButton(String text, ClickListener listener, int priority) {
        setPositiveButton(text, priority);
        setPositiveListener(listener);
        return this;
    }

    /**
     * Stores the listener in checkListener and leaves any earlier positiveListener in place, so
     * both may fire on one click.
     */
    public CommonAlertDialog setPositiveButton(String text, CheckedClickListener listener, int priority) {
        setPositiveButton(text, priority);
        checkListener = listener;
        return this;
    }

    /**
     * Sets text with PRIORITY_NORMAL and keeps whatever positive listener was set before.
     */
    public CommonAlertDialog setPositiveButton(String text) {
        return setPositiveButton(text, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setPositiveButton(String text, ClickListener listener) {
        return setPositiveButton(text, listener, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setPositiveListener(ClickListener l) {
        positiveListener = l;
        return this;
    }

    public CommonAlertDialog setPositiveButton(String text, int priority) {
        this.positiveText = text;
        positiveColor = priority;
        return this;
    }

    public CommonAlertDialog setNegativeButton(String text, ClickListener listener, int priority) {
        setNegativeButton(text, priority);
        setNegativeListener(listener);
        return this;
    }

    public CommonAlertDialog setNegativeButton(String text) {
        return setNegativeButton(text, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setNegativeButton(String text, ClickListener listener) {
        return setNegativeButton(text, listener, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setNegativeListener(ClickListener l) {
        negativeListener = l;
        return this;
    }

    public CommonAlertDialog setNegativeButton(String text, int priority) {
        this.negativeText = text;
        negativeColor = priority;
        return this;
    }

    public CommonAlertDialog setNeutralButton(String text, ClickListener listener, int priority) {
        setNeutralButton(text, priority);
        setNeutralListener(listener);
        return this;
    }

    public CommonAlertDialog setNeutralButton(String text) {
        return setNeutralButton(text, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setNeutralButton(String text, ClickListener listener) {
        return setNeutralButton(text, listener, PRIORITY_NORMAL);
    }

    public CommonAlertDialog setNeutralListener(ClickListener l) {
        neutralListener = l;
        return this;
    }

    public CommonAlertDialog setNeutralButton(String text, int priority) {
        this.neutralText = text;
        neutralColor = priority;
        return this;
    }

    /**
     * Maps a priority to text style: PRIORITY_BOLD gives black bold, PRIORITY_LIGHT gives dark
     * grey regular, and PRIORITY_NORMAL or any other value, such as 5, falls to the default case
     * of black regular.
     */
    private void applyButtonStyle(TextView button, @ButtonPriority int priority) {
        switch (priority) {
            case PRIORITY_BOLD:
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.wp_new_color_black));
                button.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case PRIORITY_LIGHT:
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.wp_new_color_dark_grey));
                button.setTypeface(Typeface.DEFAULT);
                break;

            case PRIORITY_NORMAL:
            default:
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.wp_new_color_black));
                button.setTypeface(Typeface.DEFAULT);
                break;
        }
    }

    /**
     * Adds the fragment through its own transaction with commitAllowingStateLoss, so showing after
     * the host has saved its state does not throw, and any exception from the transaction is
     * printed and swallowed instead of reaching the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature must be requested before the dialog's content is set, which is why it
        // happens right after the super call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        dialog.setCancelable(false); // 不可返回
        // Returning true for KEYCODE_BACK consumes both the down and up events, so the back key
        // does nothing even beyond setCancelable(false).
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        dialog.setCanceledOnTouchOutside(false); // 不可触摸外部
        return dialog;
    }

    /**
     * Values for ButtonPriority; any other int is treated like PRIORITY_NORMAL by
     * applyButtonStyle.
     */
    public static final int PRIORITY_LIGHT = -0x01;
    public static final int PRIORITY_NORMAL = 0x00;
    public static final int PRIORITY_BOLD = 0x01;

    @IntDef({PRIORITY_LIGHT, PRIORITY_NORMAL, PRIORITY_BOLD})       // IntDef的作用是对枚举的一种替代

    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonPriority {
    }
}
