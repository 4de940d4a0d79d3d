/*
 * Binds SetAvatarFragment to its layout. The five view fields are looked up by id and assigned,
 * and clicks on the next button and on the avatar layout are forwarded to onConfirmButtonClick and
 * onAvatarClick. The two clickable views are kept so unbind() can remove their listeners. unbind()
 * also nulls the fragment's fields and throws if it has already run.
 */
package com.beltevio.wp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class SetAvatarFragment_ViewBinding implements Unbinder {
    private SetAvatarFragment target;

    /**
     * The avatar layout has no field in the fragment, so this reference is the only way unbind()
     * can reach it to detach its click listener.
     */
    private View viewAvatarLayout;
    private View viewConfirmButton;

    @UiThread
    public SetAvatarFragment_ViewBinding(final SetAvatarFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type, so a layout that drops one of these views fails as soon as the
        // fragment is bound.
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.fragment_set_avatar_camera_layout, "field 'mCameraLayout'", FrameLayout.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_set_avatar_avatar, "field 'mAvatar'", CircleImageView.class);
        target.mInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_set_avatar_invite_code_layout, "field 'mInviteCodeLayout'", LinearLayout.class);
        target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.fragment_set_avatar_invite_code, "field 'mInviteCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.fragment_set_avatar_next, "field 'mConfirmButton' and method 'onConfirmButtonClick'");
        target.mConfirmButton = Utils.castView(view, R.id.fragment_set_avatar_next, "field 'mConfirmButton'", TextView.class);
        viewConfirmButton = view;
        // Debounced, so a quick double tap on next reaches onConfirmButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmButtonClick();
            }
        });
        // Bound for its click only. The message names just the method because no field receives
        // this view.
        view = Utils.findRequiredView(source, R.id.fragment_set_avatar_avatar_layout, "method 'onAvatarClick'");
        viewAvatarLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAvatarClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetAvatarFragment target = this.target;
        // target is cleared first, so a repeated unbind() throws before it touches the listener
        // references that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraLayout = null;
        target.mAvatar = null;
        target.mInviteCodeLayout = null;
        target.mInviteCode = null;
        target.mConfirmButton = null;

        viewConfirmButton.setOnClickListener(null);
        viewConfirmButton = null;
        viewAvatarLayout.setOnClickListener(null);
        viewAvatarLayout = null;
    }
}
