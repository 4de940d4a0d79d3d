/*
 * Dismisses the update dialog, then opens the download address in whatever app handles ACTION_VIEW
 * for that URI.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltevio.framework.ui.dialog.ConfirmDialog;

/**
 * 升级：关闭提示，打开下载地址；返回后进入主页
 */
class OptionalUpdateListener implements View.OnClickListener {

    final SplashActivityOld activity;
    final ConfirmDialog dialog;
    final String downloadUrl;

    OptionalUpdateListener(SplashActivityOld activity, ConfirmDialog dialog, String downloadUrl) {
        this.activity = activity;
        this.dialog = dialog;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Started for result with request code 0, so the splash activity gets a result callback
        // when the user comes back from the viewer.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)), 0);
    }
}
