/*
 * Downloads an update APK and hands it to the system installer. doUpdate shows a confirm dialog,
 * and its upgrade button calls confirm. confirm shows a horizontal progress dialog and starts a
 * worker thread, which runs getFileFromServer to stream the file into the getUpdateFilePath
 * directory. isSignedLikeApp then compares it with the installed app, after which installApk
 * launches the installer or the file is deleted. Either dialog button clears
 * AppGlobals.updatePending, and the one-argument doUpdate shows the dialog only while that flag is
 * set.
 */
package com.beltevio.wp.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.dialog.CommonAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppUpdateUtil {
    /**
     * getDownUrl appends a version folder and a channel-specific file name to this base.
     */
    public static final String BASE_DOWN_URL = "http://static.beltevio.com/app/apk/";

    public static void confirm(final Context context, final String downloadUrl) {
        //创建进度条
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // The network download runs off the calling thread, and on any exception the progress
        // dialog is dismissed and the failure toast is posted to the main looper.
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(downloadUrl, pd);
                    sleep(500);
                    // A file that fails the check is deleted instead of installed; a null file,
                    // returned when storage is not mounted, skips both.
                    if (isSignedLikeApp(context, file)) {
                        installApk(context, file);
                    } else if (file != null) {
                        file.delete();
                    }
                    pd.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    new Handler(Looper.getMainLooper()).post(() -> AppToast.getInstance().showMessage("下载更新失败"));
                }
            }
        }.start();
    }

    /**
     * Returns true only when the archive parses, both packages have at least one signature, the
     * archive's package name equals this app's, and the signature arrays are equal element by
     * element in the same order; a missing file gives false.
     */
    private static boolean isSignedLikeApp(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doUpdate(FragmentActivity context) {
        if (AppGlobals.updatePending) {
            // The empty version makes getDownUrl fall back to AppGlobals.newVersionName.
            doUpdate(context, "", AppGlobals.updateContents, AppGlobals.cachedLocale);
        }
    }

    public static String getDownUrl(Context context, String version) {
        String url = "";
        // For example, version "2.1" gives BASE_DOWN_URL + "2.1/belteVio-" + channel +
        // "-release.apk", with the channel from ChannelUtil.
        if (null == version || version.equals("")) {
            url = BASE_DOWN_URL + AppGlobals.newVersionName + "/belteVio-" + ChannelUtil.getChannelName(context) + "-release.apk";
        } else {
            url = BASE_DOWN_URL + version + "/belteVio-" + ChannelUtil.getChannelName(context) + "-release.apk";
        }
        return url;
    }

    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        File file = null;
        // Downloads only when external storage is mounted; otherwise it returns null without
        // opening a connection.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // The bar's maximum is the Content-Length, and progress is the running byte total, so
            // the bar tracks bytes received.
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // The fixed file name means each download overwrites the previous one.
            file = new File(getUpdateFilePath(), "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);

            }
            // Finishes the current BaseActivity once the whole body has been written, before the
            // signature check and install.
            BaseActivity.getCurrent().finish();
            fos.close();
            bis.close();
            is.close();
        }
        return file;
    }

    /**
     * 文件路径
     */
    public static File getUpdateFilePath() {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        File file;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Uses the app-specific external Downloads directory, or falls back to the internal
            // files directory.
            file = BelteVioApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            file = BelteVioApp.getInstance().getFilesDir();
        }
        return file;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context mContext, File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.beltevio.wp.fileprovider", file);
            //兼容7.0
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            //给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //执行的数据类型
            intent.setDataAndType(Uri.fromFile(
                    file), "application/vnd.android.package-archive");
        }
        // NEW_TASK lets the installer start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    public static void doUpdate(final FragmentActivity context, final String version, final String message, final String subtitle) {
        new CommonAlertDialog().setTitle("提示")
                .setMessage(message)
                .setNegativeButton("暂不更新", new CommonAlertDialog.ClickListener() {

                    @Override
                    public void onClick() {
                        // Declining clears the flag, so the one-argument doUpdate shows nothing
                        // until the flag is set again.
                        AppGlobals.updatePending = false;
                    }
                }, CommonAlertDialog.PRIORITY_LIGHT)
                .setPositiveButton("升级", new CommonAlertDialog.ClickListener() {

                    @Override
                    public void onClick() {
                        AppGlobals.updatePending = false;
                        confirm(context, getDownUrl(context, version));
                    }
                }, CommonAlertDialog.PRIORITY_BOLD)
                .show(context.getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
    }
}
