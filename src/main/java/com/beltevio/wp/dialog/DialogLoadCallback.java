/*
 * Hides the ImageDialog's loading icon once a bitmap finishes loading; the null check lets it run
 * when the dialog has no loading icon set.
 */
package com.beltevio.wp.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.beltevio.framework.util.ImageLoadHelper;

/**
 * 图片显示后隐藏加载图标
 */
class DialogLoadCallback extends ImageLoadHelper.ImageLoadCallback {

    private final ImageDialog dialog;

    DialogLoadCallback(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapLoadCompleted(Bitmap bitmap) {
        if (dialog.loadingIcon != null) {
            dialog.loadingIcon.setVisibility(View.GONE);
        }
    }
}
