/*
 * Wires the confirm fragment's next button to onConfirmButtonClick once the layout is inflated,
 * and detaches that click listener again in unbind.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class LoginEmailConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind and then set to null, which is how a second unbind call is detected.
     */
    private LoginEmailConfirmFragment target;

    private View confirmNextView;

    @UiThread
    public LoginEmailConfirmFragment_ViewBinding(final LoginEmailConfirmFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_login_email_confirm_next, "method 'onConfirmButtonClick'");
        confirmNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        confirmNextView.setOnClickListener(null);
        confirmNextView = null;

    }
}
