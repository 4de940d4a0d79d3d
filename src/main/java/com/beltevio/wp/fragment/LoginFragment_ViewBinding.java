/*
 * Binds LoginFragment to its inflated layout. It finds each required view and stores five of them
 * in the fragment's fields. It attaches after-text-changed watchers to the account and password
 * fields and click listeners to five views, each forwarding to a fragment handler. unbind reverses
 * all of this in one pass and throws if called again.
 */
package com.beltevio.wp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind relies on this to reject a second
     * call.
     */
    private LoginFragment target;

    /**
     * Views and watchers are kept here, apart from the fragment's fields, so unbind can detach
     * listeners even from views without a field, such as the contract and forget links.
     */
    private View accountView;
    private TextWatcher accountTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View eyeImageView;
    private View codeLoginView;
    private View confirmButtonView;
    private View userContractView;
    private View forgetView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the source layout lacks this id, so
        // every id bound below must exist in that layout.
        view = Utils.findRequiredView(source, R.id.fragment_login_phone, "field 'mAccount' and method 'afterAccountTextChanged'");
        target.mAccount = Utils.castView(view, R.id.fragment_login_phone, "field 'mAccount'", ClearEditText.class);
        accountView = view;
        // Only afterTextChanged forwards, so the fragment checks the whole text after each edit;
        // the other two callbacks stay empty.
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
        view = Utils.findRequiredView(source, R.id.fragment_login_password, "field 'mPassword' and method 'afterPasswordTextChanged'");
        target.mPassword = Utils.castView(view, R.id.fragment_login_password, "field 'mPassword'", EditText.class);
        passwordView = view;
        // A separate watcher calls the password handler, and both handlers re-check the combined
        // rule that enables the login button.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterPasswordTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.fragment_login_password_eye, "field 'mEyeImage' and method 'onEyeImageClick'");
        target.mEyeImage = Utils.castView(view, R.id.fragment_login_password_eye, "field 'mEyeImage'", ImageView.class);
        eyeImageView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before calling
        // doClick, which matters most for the login button because it starts a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because onEyeImageClick toggles that view's own
                // selected state.
                target.onEyeImageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.code_login, "field 'code_login' and method 'onSwitch'");
        target.code_login = Utils.castView(view, R.id.code_login, "field 'code_login'", TextView.class);
        codeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitch(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_next, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_login_next, "field 'mConfirmButton'", TextView.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmButtonClick();
            }
        });
        // The contract and forget links are only made clickable; the fragment has no field for
        // either of them.
        view = Utils.findRequiredView(source, R.id.fragment_register_user_contract, "method 'onUserContractClicked'");
        userContractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserContractClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_forget, "method 'onForgetButtonClick'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgetButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first because this.target is cleared before the
        // fragment's fields are.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared first; then each watcher is removed and each click listener set
        // to null, so the views no longer call into the fragment after unbind.
        target.mAccount = null;
        target.mPassword = null;
        target.mEyeImage = null;
        target.code_login = null;
        target.mConfirmButton = null;

        ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
        accountTextWatcher = null;
        accountView = null;

        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;

        eyeImageView.setOnClickListener(null);
        eyeImageView = null;

        codeLoginView.setOnClickListener(null);
        codeLoginView = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;

        userContractView.setOnClickListener(null);
        userContractView = null;

        forgetView.setOnClickListener(null);
        forgetView = null;

    }
}
