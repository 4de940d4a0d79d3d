/*
 * Connects the activity's two @BindView fields to their views by id, searched under a given root
 * or the window's decor view, and clears the fields again in unbind.
 */
package com.beltevio.wp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class SetProfileActivity_ViewBinding implements Unbinder {
    private SetProfileActivity activity;

    @UiThread
    public SetProfileActivity_ViewBinding(SetProfileActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SetProfileActivity_ViewBinding(SetProfileActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails, naming the field in its message, when the id is missing
        // from the layout or the view is not of the given type.
        activity.mNickNameView = Utils.findRequiredViewAsType(source, R.id.activity_set_profile_nickname, "field 'mNickNameView'", TextView.class);
        activity.mGenderView = Utils.findRequiredViewAsType(source, R.id.activity_set_profile_gender, "field 'mGenderView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetProfileActivity target = activity;
        // The first unbind clears the activity reference, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mNickNameView = null;
        target.mGenderView = null;
    }
}
