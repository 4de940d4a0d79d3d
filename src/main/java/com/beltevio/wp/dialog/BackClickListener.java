/*
 * Click listener that dismisses the ImageDialog it was built with.
 */
package com.beltevio.wp.dialog;

import android.view.View;

/**
 * 点标题栏返回关闭看图
 */
class BackClickListener implements View.OnClickListener {

    private final ImageDialog dialog;

    BackClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
