/*
 * Closes the update dialog, then moves the splash activity on to the main page, the same call
 * StartupTask makes when no forced update is pending.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.beltevio.framework.ui.dialog.ConfirmDialog;

/**
 * 暂不升级：关闭提示，进入主页
 */
class UpdateCancelListener implements View.OnClickListener {

    private final SplashActivityOld activity;
    private final ConfirmDialog dialog;

    UpdateCancelListener(SplashActivityOld activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.goToMain();
    }
}
