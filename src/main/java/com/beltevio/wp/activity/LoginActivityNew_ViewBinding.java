/*
 * Binds a LoginActivityNew to its go-back image: the constructor finds the required view, stores
 * it in the activity's mImageGoBack field and routes debounced clicks to onGoBackClick. unbind
 * undoes all of this and works only once.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class LoginActivityNew_ViewBinding implements Unbinder {

    private LoginActivityNew activity;

    private View goBackView;

    @UiThread
    public LoginActivityNew_ViewBinding(LoginActivityNew activity) {
        // The search root is the window's decor view, so the activity's content must already
        // contain the go-back view or findRequiredView fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivityNew_ViewBinding(LoginActivityNew activity, View view) {
        this.activity = activity;
        View view2 = Utils.findRequiredView(view, R.id.activity_login_go_back, "field 'mImageGoBack' and method 'onGoBackClick'");
        activity.mImageGoBack = Utils.castView(view2, R.id.activity_login_go_back, "field 'mImageGoBack'", ImageView.class);
        this.goBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onGoBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivityNew bound = this.activity;
        // activity is nulled by the first unbind, so a second call fails here.
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        bound.mImageGoBack = null;
        this.goBackView.setOnClickListener(null);
        this.goBackView = null;
    }
}
