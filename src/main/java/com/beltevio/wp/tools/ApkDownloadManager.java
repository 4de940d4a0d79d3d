/*
 * Downloads APK files through FileDownloader, shows one status notification per task and installs
 * each file once its download completes. download() saves to Downloads/Apk/<base name>.apk and
 * records the task in taskMap under its id. ApkDownloadListener routes downloader callbacks to the
 * shared notificationHelper, which builds ApkDownloadNotification items. Tapping a notification
 * broadcasts the task id, and the receiver registered in the constructor starts that URL again if
 * the task is paused or unknown to the downloader. getInstance keeps one shared manager bound to
 * the application context.
 */
package com.beltevio.wp.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ApkDownloadManager {
    private String TAG = "ApkDownloadManager";
    private static ApkDownloadManager mInstance;
    private Context context;
    private BroadcastReceiver notificationReceiver;
    private final FileDownloadNotificationHelper<ApkDownloadNotification> notificationHelper = new FileDownloadNotificationHelper<>();
    private ApkDownloadListener listener;
    /**
     * Keys are task ids as decimal strings, the same form the notification intent carries. Entries
     * are added on every start and removed only when the receiver restarts a task.
     */
    private Map<String, BaseDownloadTask> taskMap = new HashMap<>();


    public ApkDownloadManager(Context context) {
        this.context = context;
        // The listener constructor reads notificationHelper at once through this reference, which
        // works because field initializers have already run by this point.
        listener = new ApkDownloadListener(new WeakReference<>(this));

        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 重新下载
                String id = intent.getStringExtra(ApkDownloadNotification.TASK_ID_KEY);
                BaseDownloadTask task = taskMap.get(String.valueOf(id));

                byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(Integer.valueOf(id));
                // Only paused tasks, or tasks the downloader no longer knows, are restarted; taps
                // during progress or other states do nothing.
                if (task != null && (status == FileDownloadStatus.paused || status == FileDownloadStatus.INVALID_STATUS)) {
                    // The old entry is dropped before download() stores the new task. Passing true
                    // skips the non-wifi auto-pause so a tap always proceeds; because download()
                    // deletes the existing file, this starts over from byte zero.
                    taskMap.remove(String.valueOf(id));
                    download(task.getUrl(), true);
                }
                Log.d("sss", intent.toString());
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ApkDownloadNotification.APK_DOWNLOAD_TASK_CLICK_IDENTIFIER);

        try {
            // The broadcast intent sets type text/plain, and an intent with a MIME type only
            // matches a filter that declares that type.
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        context.registerReceiver(notificationReceiver, filter);

    }

    /**
     * Created lazily on first call, using the application instance as context so the receiver
     * outlives any activity.
     */
    public static ApkDownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new ApkDownloadManager(BelteVioApp.getInstance());
        }
        return mInstance;
    }

    public static boolean isApkDownloadUrl(String url){
        // 简单判断
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)){
            return false;
        }else if (url.contains(".apk")){
            return true;
        }
        return false;
    }

    public void download(String url, Boolean pause) {
        String name = FilenameUtils.getBaseName(url);
        String path = getUpdateFilePath() + "/Apk/" + name + ".apk";
        File f = new File(path);
        // An existing file with that name is removed first, so each start is a fresh download
        // rather than a resume.
        if (f.exists()){
            f.delete();
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setListener(listener);
        int taskId = task.start();
        taskMap.put(String.valueOf(taskId), task);
        // outside of wifi the download is paused shortly after starting
        if (!pause && NetworkUtils.getNetWorkType(context) != NetworkUtils.NET_WIFI) {
            new Handler().postDelayed(() -> FileDownloader.getImpl().pause(taskId), 1000L);
        }
        Toast.makeText(context, "下载应用中，在通知栏查看", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses app-specific external Downloads when storage is mounted, otherwise internal files
     * directory.
     */
    public File getUpdateFilePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File apkTargetDir = BelteVioApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            return apkTargetDir;
        }else {
            File apkTargetDir = BelteVioApp.getInstance().getFilesDir();
            return apkTargetDir;
        }
    }


    /**
     * Both overloads only log the change; they do not touch running tasks.
     */
    public void onNetworkChanged() {
        Log.d("sss", "onNetworkChanged");
    }

    public void onNetworkChanged(int networkType) {
        Log.d("sss", "onNetworkChanged" + networkType);
    }


    private static class ApkDownloadListener extends FileDownloadNotificationListener {
        private WeakReference<ApkDownloadManager> manager;

        public ApkDownloadListener(WeakReference<ApkDownloadManager> manager) {
            // manager.get() cannot be null here, since this runs inside the manager's own
            // constructor.
            super(manager.get().notificationHelper);
            this.manager  = manager;
        }

        @Override
        public void addNotificationItem(BaseDownloadTask task) {
            super.addNotificationItem(task);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            // Title is fixed and description empty, so show() renders only the status hint as
            // content text.
            return new ApkDownloadNotification(task.getId(), "下载安装包", "");
        }

        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem notification) {
            // Returning true stops the helper from cancelling the notification when a task ends,
            // so paused or failed notifications stay tappable.
            return true;
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.destroyNotification(task);
            // After each task's notification is torn down, the downloader service is released if
            // nothing else runs.
            FileDownloader.getImpl().unBindServiceIfIdle();
        }

        @Override
        protected boolean disableNotification(BaseDownloadTask task) {
            return super.disableNotification(task);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Installation is started from the task's final target path once the base class
            // updates the notification.
            AppUpdateUtil.installApk(BelteVioApp.getInstance(), new File(task.getTargetFilePath()));
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // For 512 of 1024 bytes this gives 50; at 1024 of 1024 the modulo turns 100 into 0.
            int displayRate = (int) (soFarBytes * 100L / totalBytes % 100L);
            Log.d("progress", "downloading: "+ displayRate);
        }
    }

    public static class ApkDownloadNotification extends BaseNotificationItem {
        // 监听通知栏点击
        public static String APK_DOWNLOAD_TASK_CLICK_IDENTIFIER = "APK_DOWNLOAD_TASK_CLICK_IDENTIFIER";
        public static String TASK_ID_KEY = "TASK_ID_KEY";
        public static String CHANEL_ID_KEY = "BELTEVIO_CHANEL_ID_";
        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;

        private ApkDownloadNotification(int id, String title, String desc) {
            super(id, title, desc);
            Intent intent = new Intent(APK_DOWNLOAD_TASK_CLICK_IDENTIFIER);
            intent.putExtra(TASK_ID_KEY, String.valueOf(id));
            intent.setType("text/plain");
            // Each task gets its own channel id, e.g. id 7 uses "BELTEVIO_CHANEL_ID_7".
            String CHANNEL_ID = CHANEL_ID_KEY + id;
            // request code per task, so each notification keeps its own task id extra
            pendingIntent = PendingIntent.getBroadcast(BelteVioApp.getInstance(), id, intent, PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), CHANNEL_ID)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(this.getTitle())
                    .setContentText(desc)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.download_icon);

            // On Android O and above the channel is created only if missing, with low importance
            // so updates stay quiet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getManager().getNotificationChannel(CHANEL_ID_KEY + id) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "BELTEVIO",
                        NotificationManager.IMPORTANCE_LOW);
                getManager().createNotificationChannel(channel);
            }


        }

        // status is the downloader's status code; a hint for it is appended to the description
        @Override
        public void show(boolean isUpdate, int status, boolean isAnewMsg) {
            // Built from the description, empty for items from create(), so the text is just the
            // hint with a leading space.
            String cTitle = this.getDesc();

            switch (status) {
                case FileDownloadStatus.paused:
                    cTitle = cTitle + " 下载暂停，点击继续";
                    break;
                case FileDownloadStatus.progress:
                    cTitle = cTitle + " 下载中";
                    break;
                case FileDownloadStatus.completed:
                    cTitle = cTitle + " 下载完成";
                    break;
                case FileDownloadStatus.error:
                    cTitle = cTitle + " 下载错误";
                    break;
                // Warn is shown with the same text as error.
                case FileDownloadStatus.warn:
                    cTitle = cTitle + " 下载错误";
                    break;
                case FileDownloadStatus.retry:
                    cTitle = cTitle + " 重试";
                    break;
                case FileDownloadStatus.pending:
                    cTitle = cTitle + " 等待";
                    break;
                case FileDownloadStatus.started:
                    cTitle = cTitle + " 开始下载";
                    break;
                default:
                    break;
            }

            builder.setContentTitle(this.getTitle()).setContentText(cTitle);

            if (isUpdate) {
                builder.setTicker(cTitle);
            }

            // A completed download removes its notification; every other status reposts it under
            // the same id.
            if (status == FileDownloadStatus.completed) {
                this.getManager().cancel(this.getId());
            } else {
                if (status == FileDownloadStatus.paused) {
                    // Paused notifications become swipeable; all other states stay pinned.
                    builder.setOngoing(false);
                } else {
                    builder.setOngoing(true);
                }

                // Bar shows sofar of total, and is indeterminate unless isAnewMsg is true.
                builder.setProgress(this.getTotal(), this.getSofar(), !isAnewMsg);
                this.getManager().notify(this.getId(), builder.build());
            }

        }
    }
}
