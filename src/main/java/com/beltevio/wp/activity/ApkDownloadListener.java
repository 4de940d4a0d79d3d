package com.beltevio.wp.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.tools.AppUpdateUtil;

import java.io.File;

/**
 * Shows APK download progress in the given views and starts installation once the file is
 * complete.
 */
class ApkDownloadListener extends FileDownloadListener {
    final SplashActivity splashActivity;
    final TextView percentView;
    final TextView sizeView;
    final ProgressBar progressBar;

    ApkDownloadListener(SplashActivity splashActivity, TextView textView, TextView textView2, ProgressBar progressBar) {
        this.splashActivity = splashActivity;
        this.percentView = textView;
        this.sizeView = textView2;
        this.progressBar = progressBar;
    }

    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int i, int i2) {
    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int i, int i2) {
        // Counts are widened to long before multiplying by 100, so large byte counts cannot
        // overflow int. For example, 5,000,000 of 20,000,000 bytes gives 25.
        percentView.setText("" + ((int) ((((long) i) * 100) / ((long) i2) % 100)) + "%");
        // Sizes are shown in whole megabytes and truncated, so 5,000,000 bytes shows as 4.
        sizeView.setText(((i / 1024) / 1024) + "/" + ((i2 / 1024) / 1024) + " M");
        progressBar.setProgress((int) ((((long) i) * 100) / ((long) i2) % 100));
    }

    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        progressBar.setProgress(100);
        percentView.setText("100%");
        sizeView.setText("100/100");
        // Installs from the path the task reports for the finished file.
        AppUpdateUtil.installApk(BelteVioApp.getInstance(), new File(baseDownloadTask.getTargetFilePath()));
    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int i, int i2) {
    }

    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable th) {
        // The throwable's message is shown to the user as a toast.
        AppToast.getInstance().showMessage(th.getMessage());
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {
    }
}
