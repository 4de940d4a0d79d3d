package com.beltevio.wp.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.beltevio.wp.database.VideoDownloadDao;

import app.location.Logger2;

/**
 * One shared download listener forwards every download event to a single optional callback.
 */
public class DownloadStatusListener extends FileDownloadListener {
    private static volatile DownloadStatusListener instance = null;
    /**
     * Only one callback is held; setting a new one replaces the previous receiver.
     */
    private DownloadCallback callback;

    public interface DownloadCallback {
        void onCompleted(BaseDownloadTask task);

        void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onConnected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

        void onError(BaseDownloadTask task, Throwable e);

        void onStarted(BaseDownloadTask task);

        void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);
    }

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static DownloadStatusListener getInstance() {
        if (instance == null) {
            synchronized (DownloadStatusListener.class) {
                if (instance == null) {
                    instance = new DownloadStatusListener();
                }
            }
        }
        return instance;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * is fired when the downloading is completed.
     *
     * @param task the task.
     */
    @Override
    protected void completed(BaseDownloadTask task) {
        if (callback != null) {
            callback.onCompleted(task);
        }
        // The task tag must be an Integer set when the task was created, or this cast fails and
        // the completion is not recorded.
        int id = (int) task.getTag();
        // Marks the download finished in the local database by tag and task id, after the callback
        // has run.
        VideoDownloadDao.getInstance().markTaskCompleted(id, task.getId());
        Logger2.i(DownloadStatusListener.class.getSimpleName() + ": completed: " + task.getTag());
    }

    /**
     * is fired when the task is connected.
     *
     * @param task       The task.
     * @param etag       Etag for current task
     * @param isContinue Whether is append content after current downloaded file
     * @param soFarBytes The downloaded size
     * @param totalBytes The file's total size
     */
    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onConnected(task, etag, isContinue, soFarBytes, totalBytes);
        }
        // The parent implementation still runs after the callback for connect and start events.
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    /**
     * is fired when exception happens.
     *
     * @param task the task
     * @param e    the exception
     */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (callback != null) {
            callback.onError(task, e);
        }
        Logger2.i(DownloadStatusListener.class.getSimpleName() + ": error");
    }

    /**
     * is fired when the downloading is paused.
     *
     * @param task       the task.
     * @param soFarBytes The data count downloaded so far
     * @param totalBytes The total count of this file
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onPaused(task, soFarBytes, totalBytes);
        }
        Logger2.i(DownloadStatusListener.class.getSimpleName() + ": paused");
    }

    /**
     * is fired when the task is in pending(waiting for be executed) status.
     *
     * @param task       the task
     * @param soFarBytes The data count downloaded so far
     * @param totalBytes the total count of this file.
     */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onPending(task, soFarBytes, totalBytes);
        }
        Logger2.i(DownloadStatusListener.class.getSimpleName() + ": pending");
    }

    /**
     * is fired when progress callback.
     *
     * @param task       the task
     * @param soFarBytes the data count downloaded so far
     * @param totalBytes the total count of this file
     */
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (callback != null) {
            callback.onProgress(task, soFarBytes, totalBytes);
        }
        Logger2.i(DownloadStatusListener.class.getSimpleName() + ": progress");
    }

    /**
     * is fired when the task started.
     *
     * @param task the task
     */
    @Override
    protected void started(BaseDownloadTask task) {
        if (callback != null) {
            callback.onStarted(task);
        }
        super.started(task);
    }

    /**
     * Warnings are ignored and never reach the callback.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
    }

    public synchronized void clearCallback() {
        callback = null;
    }

    /**
     * Clears whatever callback is set, whichever one is passed in.
     */
    public void removeCallback(DownloadCallback callback) {
        this.callback = null;
    }
}
