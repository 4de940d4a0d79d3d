/*
 * Offers a choice of photo source in a full-window dialog. The first option reports PHOTO_SELECT
 * and the second reports CAMERA_SELECT to the stored SelectListener, while the third option and a
 * tap on the layout_dialog view only cancel. init runs inside show each time, inflating the layout
 * and connecting all four click targets to onClick.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltevio.wp.R;

public class UserSettingSelectPhotoDialog extends Dialog implements View.OnClickListener{
    public static final int PHOTO_SELECT = 1;
    public static final int CAMERA_SELECT = 2;

    private SelectListener listener;
    public UserSettingSelectPhotoDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
    }

    /**
     * The listener must be set before either of the first two options is tapped, because onClick
     * calls it without a null check.
     */
    public void setListener(SelectListener listener){
        this.listener = listener;
    }

    public SelectListener getListener(){
        return listener;
    }

    public interface SelectListener{
        void selectPhoto(int photoType);
    }

    private void init(){
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.user_setting_select_photo);
        findViewById(R.id.user_setting_select_photo1).setOnClickListener(this);
        findViewById(R.id.user_setting_select_photo2).setOnClickListener(this);
        findViewById(R.id.user_setting_select_photo3).setOnClickListener(this);
        findViewById(R.id.layout_dialog).setOnClickListener(this);

        Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setBackgroundDrawableResource(R.color.vifrification);
            window.setWindowAnimations(R.anim.up_from_bottom_dialog); // 添加动画
        setCanceledOnTouchOutside(true);
    }
    @Override
    public void show() {
        init();
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_setting_select_photo1:
                // The listener runs before cancel, so it receives the choice while the dialog is
                // still showing. photo1 passes 1 and photo2 passes 2.
                listener.selectPhoto(PHOTO_SELECT);
                this.cancel();
                break;
            case R.id.user_setting_select_photo2:
                listener.selectPhoto(CAMERA_SELECT);
                this.cancel();
                break;
            case R.id.user_setting_select_photo3:
                this.cancel();
                break;
            case R.id.layout_dialog:
                this.cancel();
                break;
        }
    }
}
