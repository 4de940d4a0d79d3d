/*
 * Binds the positive button and the text view of UserTestSucceedDialog to views found by id in the
 * inflated root, and clears them on unbind. A missing id throws with the quoted field name.
 */
package com.beltevio.wp.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class UserTestSucceedDialog_ViewBinding implements Unbinder {
    private UserTestSucceedDialog target;

    @UiThread
    public UserTestSucceedDialog_ViewBinding(UserTestSucceedDialog target, View source) {
        this.target = target;

        target.positiveButton = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton'");
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTestSucceedDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw IllegalStateException.
        this.target = null;

        target.positiveButton = null;
        target.text = null;
    }
}
