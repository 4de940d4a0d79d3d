/*
 * Binds SetNickFragment to its layout. The nickname field and the next button are assigned to the
 * fragment. Edits to the field call afterNickNameTextChanged with the final text, and button
 * clicks call onButtonPressed. The field, the watcher and the button are kept so unbind() can
 * remove exactly those listeners after nulling the fragment's fields. A second unbind() throws.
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

public class SetNickFragment_ViewBinding implements Unbinder {
    private SetNickFragment target;

    private View viewNickName;
    /**
     * Held so that unbind() can remove this same instance from the field.
     */
    private TextWatcher nickNameTextWatcher;
    private View viewConfirmButton;

    @UiThread
    public SetNickFragment_ViewBinding(final SetNickFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_set_nick_nick, "field 'mNickName' and method 'afterNickNameTextChanged'");
        // Throws an IllegalStateException if the view under this id is not a ClearEditText.
        target.mNickName = Utils.castView(view, R.id.fragment_set_nick_nick, "field 'mNickName'", ClearEditText.class);
        viewNickName = view;
        // Only afterTextChanged forwards, so the button state is worked out once per edit from the
        // complete text.
        nickNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterNickNameTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(nickNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.fragment_set_nick_next, "field 'mConfirmButton' and method 'onButtonPressed'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_set_nick_next, "field 'mConfirmButton'", TextView.class);
        viewConfirmButton = view;
        // Debounced, so a quick double tap submits the nickname once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNickFragment target = this.target;
        // target is read and cleared first, so a second unbind() fails here before it touches the
        // nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickName = null;
        target.mConfirmButton = null;

        ((TextView) viewNickName).removeTextChangedListener(nickNameTextWatcher);
        // With the watcher removed from the field above, later edits no longer reach
        // afterNickNameTextChanged, which reads the now nulled mConfirmButton.
        nickNameTextWatcher = null;
        viewNickName = null;
        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;
    }
}
