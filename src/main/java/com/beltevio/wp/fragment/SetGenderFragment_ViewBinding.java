/*
 * Wires SetGenderFragment's three option views to onSecretGenderClick, onMaleGenderClick and
 * onFemaleGenderClick. No fields are assigned, because the fragment declares none. Each option
 * view is kept so unbind() can remove its listener. unbind() throws on a second call because it
 * clears target first.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class SetGenderFragment_ViewBinding implements Unbinder {
    private SetGenderFragment target;

    private View viewSecret;
    private View viewMale;
    private View viewFemale;

    @UiThread
    public SetGenderFragment_ViewBinding(final SetGenderFragment target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException naming the method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.fragment_set_gender_secret, "method 'onSecretGenderClick'");
        viewSecret = view;
        // Debounced, so rapid repeat taps report the choice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSecretGenderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_set_gender_male, "method 'onMaleGenderClick'");
        viewMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMaleGenderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_set_gender_female, "method 'onFemaleGenderClick'");
        viewFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFemaleGenderClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // There are no fragment fields to null here, so only the target reference is needed as the
        // already-cleared marker.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops later taps from calling into a fragment whose binding is
        // gone.
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewMale.setOnClickListener(null);
        viewMale = null;
        viewFemale.setOnClickListener(null);
        viewFemale = null;
    }
}
