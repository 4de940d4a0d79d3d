/*
 * Full-screen choice dialog that reports whether a new photo should come from the camera or the
 * gallery. show builds the views each time. The first two options call the listener with
 * PHOTO_FROM_CAMERA or PHOTO_FROM_GALLERY and then cancel, while the third option and the
 * background only cancel.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltevio.wp.R;

public class UserPhotoSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * These values are passed to onPhotoSelected so the listener can branch on the chosen source.
     */
    public static final int PHOTO_FROM_CAMERA = 1;
    public static final int PHOTO_FROM_GALLERY = 2;
    private OnPhotoSelectListener listener;

    public UserPhotoSelectDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    private void initViews() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.WindowAnimation;

        setContentView(R.layout.user_setting_select_photo);
        findViewById(R.id.user_setting_select_photo1).setOnClickListener(this);
        findViewById(R.id.user_setting_select_photo2).setOnClickListener(this);
        findViewById(R.id.user_setting_select_photo3).setOnClickListener(this);
        findViewById(R.id.layout_dialog).setOnClickListener(this);

        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        this.setCanceledOnTouchOutside(true);
    }

    public void setListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(int picFrom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_setting_select_photo1:
                // setListener must be called before the first two options are tapped, since the
                // listener is used without a null check.
                listener.onPhotoSelected(PHOTO_FROM_CAMERA);
                cancel();
                break;
            case R.id.user_setting_select_photo2:
                listener.onPhotoSelected(PHOTO_FROM_GALLERY);
                cancel();
                break;
            case R.id.user_setting_select_photo3:
                cancel();
                break;
            case R.id.layout_dialog:
                cancel();
                break;
        }
    }


    @Override
    public void show() {
        // Views are inflated and bound again on every show, before the window is displayed.
        initViews();
        super.show();
    }

    public OnPhotoSelectListener getListener() {
        return listener;
    }
}
