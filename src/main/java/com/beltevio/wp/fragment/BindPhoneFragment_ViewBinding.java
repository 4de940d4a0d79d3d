/*
 * Connects a BindPhoneFragment to its inflated layout: the constructor looks up each required view
 * by id, casts it into the fragment's fields and attaches listeners that forward edits and clicks
 * to the fragment's handlers, while unbind reverses every step. ButterKnife.bind creates this
 * class for the fragment, and the views and listeners kept in private fields exist so unbind can
 * detach exactly what was attached. Until unbind runs, the fragment reaches its views through
 * these fields.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    private View viewPhone;

    private TextWatcher viewPhoneTextWatcher;

    private View viewCodeLogin;

    private View viewLoginNext;

    private View viewUserContract;

    @UiThread
    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description names
        // the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.phone, "field 'mAccount' and method 'afterAccountTextChanged'");
        target.mAccount = Utils.castView(view, R.id.phone, "field 'mAccount'", ClearEditText.class);
        viewPhone = view;
        // The watcher is stored so unbind can remove this same instance; only afterTextChanged
        // forwards, matching the AFTER_TEXT_CHANGED callback declared on the fragment.
        viewPhoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterAccountTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.code_login, "field 'code_login' and method 'onSwitch'");
        target.code_login = Utils.castView(view, R.id.code_login, "field 'code_login'", TextView.class);
        viewCodeLogin = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been processed and clicks are re-enabled, so a quick double tap calls onSwitch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitch(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_next, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_login_next, "field 'mConfirmButton'", TextView.class);
        viewLoginNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmButtonClick();
            }
        });
        // This view has no field on the fragment; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.fragment_register_user_contract, "method 'onUserContractClicked'");
        viewUserContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserContractClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneFragment target = this.target;
        // A second unbind fails here instead of touching already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccount = null;
        target.code_login = null;
        target.mConfirmButton = null;

        ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
        viewPhoneTextWatcher = null;
        viewPhone = null;
        viewCodeLogin.setOnClickListener(null);
        viewCodeLogin = null;
        viewLoginNext.setOnClickListener(null);
        viewLoginNext = null;
        viewUserContract.setOnClickListener(null);
        viewUserContract = null;
    }
}
