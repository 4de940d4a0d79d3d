/*
 * Click handling for a forced update. It marks the splash activity to finish when control returns,
 * then runs the parent's optional-update click behaviour.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.beltevio.framework.ui.dialog.ConfirmDialog;

/**
 * 强制升级：打开下载地址，返回后关闭应用
 */
class ForceUpdateListener extends OptionalUpdateListener {

    ForceUpdateListener(SplashActivityOld activity, ConfirmDialog dialog, String downloadUrl) {
        super(activity, dialog, downloadUrl);
    }

    @Override
    public void onClick(View v) {
        // The flag is set before super.onClick, so it is already in place by the time the parent's
        // handling starts.
        activity.finishOnResult = true;
        super.onClick(v);
    }
}
