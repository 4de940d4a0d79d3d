/*
 * Binds the seven annotated view fields of UserTestInviteDialog to views found by id in the
 * inflated root, and is located by ButterKnife.bind through its class name. A missing id, or a
 * view of the wrong type, fails at once with the quoted field name in the message. unbind() clears
 * the target and every field.
 */
package com.beltevio.wp.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.CircleImageView;

public class UserTestInviteDialog_ViewBinding implements Unbinder {
    private UserTestInviteDialog target;

    @UiThread
    public UserTestInviteDialog_ViewBinding(UserTestInviteDialog target, View source) {
        this.target = target;

        target.positiveButton = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton'");
        target.negativeButton = Utils.findRequiredView(source, R.id.negative, "field 'negativeButton'");
        // The typed lookup also checks the class, e.g. the view with id iv_icon must be a
        // CircleImageView.
        target.bg = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'bg'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.tvInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'tvInviteDesc'", TextView.class);
        target.bg2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_bg, "field 'bg2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTestInviteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.positiveButton = null;
        target.negativeButton = null;
        target.bg = null;
        target.name = null;
        target.label = null;
        target.tvInviteDesc = null;
        target.bg2 = null;
    }
}
