/*
 * Connects LoginForgetFragment to its inflated layout. It finds the account field and the next
 * button and stores them in the fragment's fields. It forwards the account field's
 * after-text-changed events and the button's clicks to the fragment's handlers. unbind undoes all
 * of this and may run only once.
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

public class LoginForgetFragment_ViewBinding implements Unbinder {
    private LoginForgetFragment target;

    private View accountView;
    /**
     * The same watcher instance is kept so that unbind can remove it; a new instance would not
     * match the registered one.
     */
    private TextWatcher accountTextWatcher;
    private View confirmButtonView;

    @UiThread
    public LoginForgetFragment_ViewBinding(final LoginForgetFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_login_forget_phone, "field 'mAccount' and method 'afterAccountTextChanged'");
        // castView makes sure the found view is a ClearEditText before it is assigned to the
        // fragment field.
        target.mAccount = Utils.castView(view, R.id.fragment_login_forget_phone, "field 'mAccount'", ClearEditText.class);
        accountView = view;
        // Only afterTextChanged forwards to the fragment, so validation always sees the finished
        // text after each edit.
        accountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterAccountTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(accountTextWatcher);
        view = Utils.findRequiredView(source, R.id.fragment_login_forget_next, "field 'mConfirmButton' and method 'onButtonPressed'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_login_forget_next, "field 'mConfirmButton'", TextView.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because this.target is nulled before the fragment's fields are
        // cleared.
        LoginForgetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's handlers must not touch mAccount or mConfirmButton, because
        // both are null.
        target.mAccount = null;
        target.mConfirmButton = null;

        ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
        accountTextWatcher = null;
        accountView = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;

    }
}
