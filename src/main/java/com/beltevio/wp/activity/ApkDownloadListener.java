/*
 * Drives a download progress display for an APK and installs the file when the download finishes.
 * The file-download library calls progress with byte counts, which update a percent label, a
 * megabyte label and a progress bar. Completed fills all three and hands the target file to the
 * installer, and error shows the exception message as a toast. The pending, paused and warn
 * callbacks do nothing.
 */
package com.beltevio.wp.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.tools.AppUpdateUtil;

import java.io.File;

class ApkDownloadListener extends FileDownloadListener {
    final SplashActivity splashActivity;
    final TextView percentView;
    final TextView sizeView;
    final ProgressBar progressBar;

    ApkDownloadListener(SplashActivity splashActivity, TextView percentView, TextView sizeView, ProgressBar progressBar) {
        this.splashActivity = splashActivity;
        this.percentView = percentView;
        this.sizeView = sizeView;
        this.progressBar = progressBar;
    }

    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        // soFarBytes is widened to long before multiplying by 100 so the product cannot overflow
        // int; 52,428,800 of 104,857,600 bytes gives 50.
        percentView.setText("" + ((int) ((((long) soFarBytes) * 100) / totalBytes % 100)) + "%");
        // Integer division truncates to whole megabytes, so 1,572,864 bytes shows as 1.
        sizeView.setText(((soFarBytes / 1024) / 1024) + "/" + ((totalBytes / 1024) / 1024) + " M");
        progressBar.setProgress((int) ((((long) soFarBytes) * 100) / totalBytes % 100));
    }

    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        progressBar.setProgress(100);
        percentView.setText("100%");
        sizeView.setText("100/100");
        AppUpdateUtil.installApk(BelteVioApp.getInstance(), new File(baseDownloadTask.getTargetFilePath()));
    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
        AppToast.getInstance().showMessage(e.getMessage());
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {
    }
}
