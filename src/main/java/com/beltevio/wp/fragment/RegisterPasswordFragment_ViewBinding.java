/*
 * Connects a RegisterPasswordFragment to its inflated layout. The constructor looks up the title,
 * password field, confirm button and eye icon by id, stores them in the fragment's fields, and
 * routes edits and clicks to the fragment's handler methods. The bound views and the text watcher
 * are also kept here so unbind() can later detach exactly those listeners. unbind() clears the
 * fragment's view fields and the listeners, and a second call throws.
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

public class RegisterPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(). A null value means the bindings are already cleared.
     */
    private RegisterPasswordFragment target;

    private View viewPassword;
    /**
     * unbind() must pass this same instance to removeTextChangedListener. A new watcher would not
     * match the one that was added.
     */
    private TextWatcher passwordTextWatcher;
    private View viewConfirmButton;
    private View viewEyeImage;

    @UiThread
    public RegisterPasswordFragment_ViewBinding(final RegisterPasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from source or the view has another type, so a layout mismatch fails at bind
        // time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_register_password_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_register_password_password, "field 'mPassword' and method 'afterPasswordChanged'");
        target.mPassword = Utils.castView(view, R.id.fragment_register_password_password, "field 'mPassword'", EditText.class);
        viewPassword = view;
        // Only afterTextChanged forwards, so the fragment is called once per edit with the full
        // resulting text.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterPasswordChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.fragment_register_password_next, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_register_password_next, "field 'mConfirmButton'", TextView.class);
        viewConfirmButton = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
        // onConfirmButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_register_password_eye, "field 'mEyeImage' and method 'onEyeImageClick'");
        target.mEyeImage = Utils.castView(view, R.id.fragment_register_password_eye, "field 'mEyeImage'", ImageView.class);
        viewEyeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the confirm handler, the eye handler is passed the view that was clicked.
                target.onEyeImageClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterPasswordFragment target = this.target;
        // target is read and cleared before anything else, so a second unbind() fails here instead
        // of calling methods on the already nulled view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mPassword = null;
        target.mConfirmButton = null;
        target.mEyeImage = null;

        ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
        // The watcher has been removed from the field above, so later edits no longer call
        // afterPasswordChanged on a fragment whose view fields are now null.
        passwordTextWatcher = null;
        viewPassword = null;
        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;
        viewEyeImage.setOnClickListener(null);
        viewEyeImage = null;
    }
}
