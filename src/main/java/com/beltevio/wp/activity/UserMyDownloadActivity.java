/*
 * Shows the stored video downloads as a list and lets the user play, pause, resume or delete each
 * entry. On start the activity loads every entry from the download DAO into a static list, builds
 * the row adapter, asks the downloader to bind its service and registers the adapter for download
 * callbacks. Callbacks find their row through a map from video id to holder. A single-task entry
 * shows byte progress from the downloader, while a multi-task entry shows the share of completed
 * tasks. When the service connects or disconnects, the whole list is rebound.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.VideoDownloadDao;
import com.beltevio.wp.model.VideoDownloadModel;
import com.beltevio.wp.listener.DownloadStatusListener;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CacheUtils;
import com.beltevio.wp.view.RectangleProgressView;

import app.location.Logger2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserMyDownloadActivity extends BaseNewActivity {

    /**
     * Filled by onRetry and indexed by adapter position in every click, long-click and callback
     * handler. Because it is static, it is shared with any other instance of this screen.
     */
    private static ArrayList<VideoDownloadModel> videoList;

    /**
     * Kept from the last start call and used only as the context for click reports.
     */
    private static Context startContext;

    /**
     * Records the caller's context before launching, so click reports have one once rows are
     * clicked.
     */
    public static void start(Context context) {
        startContext = context;
        context.startActivity(new Intent(context, UserMyDownloadActivity.class));
    }

    @Override
    protected void onRetry() {
        // Reloads every stored entry. A null or empty result shows the error view, but setup still
        // continues so the adapter is in place; getItemCount treats null as zero rows.
        videoList = VideoDownloadDao.getInstance().queryAll();
        if (videoList == null || videoList.size() == 0) {
            showNetworkError();
        }
        DownloadHelper.getInstance().reloadTasks();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TaskItemAdapter(getPageId());
        mRecyclerView.setAdapter(adapter);
        // Binding is requested only when the service is not yet connected. The weak reference lets
        // the connect listener refresh this screen without keeping it alive after it is destroyed.
        DownloadHelper.getInstance().startTasks(new WeakReference<>(this));
        adapter.notifyDataSetChanged();
        // Registered after the new adapter exists, so callbacks from the shared listener reach the
        // rows just built.
        DownloadStatusListener.getInstance().setCallback(adapter);
    }

    @Override
    public String getPageId() {
        // Passed to the adapter as its page tag for click reports.
        return "my";
    }

    @BindView(R.id.user_my_download_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Static so the row listeners can reach it. onDestroy sets it back to null, and
     * refreshDownloadList checks for that.
     */
    private static TaskItemAdapter adapter;

    /**
     * Helper shared by the whole process around the downloader. It keeps its own copy of the
     * stored entries, owns the one service connect listener and reads status and byte counts by
     * task id.
     */
    private static class DownloadHelper {
        private VideoDownloadDao store = VideoDownloadDao.getInstance();
        private List<VideoDownloadModel> tasks;

        /**
         * The holder class is initialised on the first call, so the single instance is created
         * lazily and once, and JVM class initialisation guards concurrent first calls.
         */
        public static UserMyDownloadActivity.DownloadHelper getInstance() {
            return UserMyDownloadActivity.DownloadHelper.SingletonHolder.INSTANCE;
        }

        private DownloadHelper() {
            tasks = store.queryAll();
        }

        /**
         * Any earlier listener is removed first, so repeated calls leave one registered listener.
         * Both connect and disconnect rebind the whole list through the activity if it is still
         * alive.
         */
        private void attachListener(final WeakReference<UserMyDownloadActivity> activityRef) {
            if (listener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }

            listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().refreshDownloadList();
                    }
                }

                @Override
                public void disconnected() {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().refreshDownloadList();
                    }
                }
            };

            FileDownloader.getImpl().addServiceConnectListener(listener);
        }

        private void detachListener() {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }

        public void reloadTasks() {
            tasks = store.queryAll();
        }

        public boolean isRunning() {
            return FileDownloader.getImpl().isServiceConnected();
        }

        /**
         * Only detaches the connect listener; the service binding itself is left as it is.
         */
        public void release() {
            detachListener();
        }


        /**
         * When the service is already connected nothing happens, and no new listener is attached.
         */
        public void startTasks(final WeakReference<UserMyDownloadActivity> activityRef) {
            if (!FileDownloader.getImpl().isServiceConnected()) {
                FileDownloader.getImpl().bindService();
                attachListener(activityRef);
            }
        }

        private FileDownloadConnectListener listener;

        public int getStatus2(int id, String path) {
            return FileDownloader.getImpl().getStatus(id, path);
        }

        public long getTotalBytes(int id) {
            return FileDownloader.getImpl().getTotal(id);
        }

        public long getSoFarBytes(int id) {
            return FileDownloader.getImpl().getSoFar(id);
        }

        /**
         * Counts the entries from the last load or reload, not the static list that the adapter
         * shows.
         */
        public int getTaskCount() {
            return tasks.size();
        }

        /**
         * -3 is the completed status, the same value that the click handler and onBindViewHolder
         * test for directly.
         */
        public boolean isCompleted(int status) {
            return status == -3;
        }

        private static final class SingletonHolder {
            private static final UserMyDownloadActivity.DownloadHelper INSTANCE = new UserMyDownloadActivity.DownloadHelper();
        }

    }

    /**
     * Row adapter over the static list that also receives download callbacks. Each callback maps
     * its task back to a row through the task's tag, which holds the video id set when the task
     * was queued.
     */
    public static class TaskItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.ViewHolder>
            implements DownloadStatusListener.DownloadCallback {

        /**
         * Filled in onBindViewHolder. Holders are recycled, so an older id can still point at a
         * holder now bound to another entry, and findHolder checks for that.
         */
        private HashMap<Integer, ViewHolder> holderMap = new HashMap<>();

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rows are tagged with their holder during binding; an untagged view is ignored.
                if (view.getTag() == null) {
                    return;
                }

                Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": on click");

                ViewHolder holder = (ViewHolder) view.getTag();
                int position = holder.getAdapterPosition();
                int vid = holder.vid;
                int position1 = holder.position;
                // The entry's stored status picks the action: -3 plays the file, -2 usually
                // resumes, and any other status usually pauses.
                int status = videoList.get(holder.getAdapterPosition()).getStatus();

                // The report carries the page tag, the list size as nid and the position saved at
                // bind time. After a removal without a rebind, that saved position can differ from
                // the current adapter position.
                ReportService.reportClickWithRefer(startContext, pageTag, new HashMap<String, String>() {
                    {
                        put("path", "my_video");
                        put("slot_id", "video_content");
                        put("nid", "" + videoList.size());
                        put("position", "" + holder.position);
                    }
                });


                // A completed entry opens the stored file full screen with the entry name; nothing
                // is paused or queued.
                if (status == -3) {
                    VideoFullscreenActivity.launch(view.getContext(),
                            videoList.get(holder.getAdapterPosition()).getPath(),
                            videoList.get(holder.getAdapterPosition()).getName());
                    return;
                }

                // Pauses unless the stored status is -2, and a single-task entry also resumes when
                // the downloader reports its first task as -2. Example: a one-task entry with
                // stored status 3 and downloader status -2 goes to the resume branch.
                if (status != -2 && (videoList.get(holder.getAdapterPosition()).getTotal() != 1 ||
                        FileDownloader.getImpl().getStatus(
                                videoList.get(holder.getAdapterPosition()).getTasks()
                                        .get(0).getId(),
                                videoList.get(holder.getAdapterPosition()).getPath()
                        ) != -2)) {
                    // pause the unfinished tasks
                    for (VideoDownloadModel.DownloadTaskModel taskModel :
                            videoList.get(holder.getAdapterPosition()).getTasks()) {
                        // Finished tasks are skipped so they are not paused. The entry is marked
                        // paused in memory and in the DAO once per unfinished task.
                        if (taskModel.getDownloadStatus() == -3) {
                            continue;
                        }
                        FileDownloader.getImpl().pause(taskModel.getId());
                        videoList.get(holder.getAdapterPosition()).setStatus(-2);
                        VideoDownloadDao.getInstance().markPaused(
                                videoList.get(holder.getAdapterPosition()).getVid()
                        );
                    }
                    // The label and button change at once, without waiting for the onPaused
                    // callback.
                    holder.mProgress.setText("暂停");
                    holder.mImageButton.setImageResource(R.drawable.video_download_resume);
                } else {
                    // queue the unfinished tasks again
                    for (VideoDownloadModel.DownloadTaskModel taskModel :
                            videoList.get(holder.getAdapterPosition()).getTasks()) {
                        // Completed tasks are not queued again.
                        if (taskModel.getDownloadStatus() == -3) {
                            continue;
                        }
                        // Each unfinished task is rebuilt from its url and path, tagged with the
                        // vid so findHolder can map callbacks back to the row; a single-task entry
                        // gets 100 progress callbacks, a multi-task entry 0.
                        FileDownloader.getImpl()
                                .create(taskModel.getDownloadUrl())
                                .setPath(taskModel.getDownloadPath())
                                .setListener(DownloadStatusListener.getInstance())
                                .setCallbackProgressTimes(videoList.get(holder.getAdapterPosition()).getTotal() == 1 ? 100 : 0)
                                .setTag(taskModel.getVid())
                                .asInQueueTask()
                                .enqueue();
                    }
                    // Passing true runs this listener's queued tasks one after another. Only when
                    // start reports success is the entry set to status 1 and updated through the
                    // DAO.
                    if (FileDownloader.getImpl().start(DownloadStatusListener.getInstance(), true)) {
                        videoList.get(holder.getAdapterPosition()).setStatus(1);
                        VideoDownloadDao.getInstance().markFinished(
                                videoList.get(holder.getAdapterPosition()).getVid()
                        );
                    }
                    // The row shows the queued label and the pause icon even if start returned
                    // false.
                    holder.mImageButton.setImageResource(R.drawable.video_download_pause);
                    holder.mProgress.setText("队列中");
                }

            }
        };


        private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder tag set in onBindViewHolder identifies the entry to delete; an
                // untagged view opens no dialog.
                if (v.getTag() != null) {
                    final ViewHolder holder = (ViewHolder) v.getTag();
                    androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(v.getContext());
                    dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every task of the entry is cleared from the downloader with its
                            // path, then the entry folder and row are removed.
                            for (VideoDownloadModel.DownloadTaskModel taskModel :
                                    videoList.get(holder.getAdapterPosition()).getTasks()) {
                                // Every task of the entry is cleared from the downloader together
                                // with its path before the folder is removed.
                                FileDownloader.getImpl().clear(taskModel.getId(), taskModel.getDownloadPath());
                            }
                            CacheUtils.deleteFolderFile(videoList.get(holder.getAdapterPosition()).getDir(),true);
                            // Deletes by the id saved at bind time, then reloads the helper's copy
                            // so its count drops as well.
                            VideoDownloadDao.getInstance().deleteByVid(holder.vid);
                            DownloadHelper.getInstance().reloadTasks();
                            videoList.remove(holder.getAdapterPosition());
                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                            AppToast.getInstance().showMessage("已删除");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    }).setMessage("是否删除？").create().show();
                }
                // Returning true consumes the long press, so the click handler does not also run.
                return true;
            }
        };

        public static class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * vid keys the row for callbacks and for deletion. position is the position at bind
             * time and is used only in click reports.
             */
            private int vid;
            private int position;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindIdAndPosition(int vid, int position) {
                this.vid = vid;
                this.position = position;
            }

            @BindView(R.id.video_download_item_cover)
            ImageView mItemCover;
            @BindView(R.id.video_download_item_progress)
            RectangleProgressView mProgressView;
            @BindView(R.id.video_download_item_button)
            ImageView mImageButton;
            @BindView(R.id.video_download_item_title)
            TextView mTitle;
            @BindView(R.id.video_download_item_progress_text)
            TextView mProgress;
            @BindView(R.id.video_download_item_time)
            TextView mDuration;

            /**
             * The bar shows soFar over total as a whole percent: 30 of 120 bytes gives 25, and any
             * non-positive count shows 0. Only -2 gets the paused look; -1 and every other status
             * get the error look.
             */
            public void showErrorOrPaused(int status, long soFar, long total) {
                mProgressView.setVisibility(View.VISIBLE);
                if (soFar > 0 && total > 0) {
                    mProgressView.setProgress((int) ((float) soFar / (float) total * 100));
                } else {
                    mProgressView.setProgress(0);
                }
                switch (status) {
                    case -1: {
                        // error
                        mImageButton.setImageResource(R.drawable.icon_toast_error);
                        mProgress.setText("错误");
                    }
                    break;
                    case -2: {
                        // paused
                        mImageButton.setImageResource(R.drawable.video_download_resume);
                        mProgress.setText("暂停");
                    }
                    break;
                    default: {
                        // error
                        mImageButton.setImageResource(R.drawable.icon_toast_error);
                        mProgress.setText("错误");
                    }
                }
            }

            /**
             * Used for finished single-file entries: the bar is hidden and the label shows the
             * formatted byte size.
             */
            public void showFileSize(long file_size) {
                mImageButton.setImageResource(R.drawable.video_download_start);
                mProgress.setText(CacheUtils.getFormatSize(file_size));
                mProgressView.setVisibility(View.GONE);
            }

            /**
             * Used for multi-task entries whose tasks have all finished.
             */
            public void showCompleted() {
                mImageButton.setImageResource(R.drawable.video_download_start);
                mProgress.setText("100%");
                mProgressView.setVisibility(View.GONE);
            }

            /**
             * Called with counts of completed and total tasks, not bytes. Example: 1 of 4 gives
             * 25, shown as 25.00%. With 0 completed the bar is hidden and the label reads 0%. Only
             * -2 shows the resume icon.
             */
            public void showPercentProgress(int status, int soFarBytes, int totalBytes) {
                if (soFarBytes > 0 && totalBytes > 0) {
                    float percent = (float) soFarBytes / (float) totalBytes * 100 % 100;
                    mProgressView.setProgress((int) percent);
                    mProgress.setText(String.format("%.2f", percent) + "%");
                } else {
                    mProgressView.setVisibility(View.GONE);
                    mProgress.setText("0%");
                }
                switch (status) {
                    case -2: {
                        mImageButton.setImageResource(R.drawable.video_download_resume);
                    }
                    break;
                    default: {
                        mImageButton.setImageResource(R.drawable.video_download_pause);
                    }
                }
            }

            /**
             * The bar percent is computed as in showErrorOrPaused. State 3 shows the formatted
             * bytes so far and the total, and an unknown code shows its raw number after the
             * label. The pause icon is set for every state.
             */
            public void showDownloadState(int state_code, long soFarBytes, long totalBytes) {
                mProgressView.setVisibility(View.VISIBLE);
                mProgressView.setProgress((int) ((float) soFarBytes / (float) totalBytes * 100));
                switch (state_code) {
                    case 2: {
                        // connected
                        mProgress.setText("已连接上");
                    }
                    break;
                    case 1: {
                        // pending
                        mProgress.setText("队列中");
                    }
                    break;
                    case 3: {
                        // progress
                        mProgress.setText(CacheUtils.getFormatSize(soFarBytes) + "/" + CacheUtils.getFormatSize(totalBytes));
                    }
                    break;
                    case 6: {
                        // started
                        mProgress.setText("开始下载");
                    }
                    break;
                    default: {
                        mProgress.setText("正在下载:" + state_code);
                    }
                    break;
                }
                mImageButton.setImageResource(R.drawable.video_download_pause);
            }

        }


        /**
         * Sent as the page tag with each click report.
         */
        String pageTag;

        public TaskItemAdapter(String pageTag) {
            this.pageTag = pageTag;
        }


        /**
         * Like onStarted, onPending, onProgress and onPaused, this updates only single-task rows;
         * multi-task rows change only on completion or error.
         */
        @Override
        public void onConnected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": connected");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            // A negative position means the holder is not bound to a row right now, so the list
            // must not be indexed with it.
            if (holder.getAdapterPosition() < 0) {
                return;
            }

            if (videoList.get(holder.getAdapterPosition()).getTotal() == 1) {
                holder.showDownloadState(2, soFarBytes, totalBytes);
                holder.mProgress.setText("已连接上");
            }
        }

        @Override
        public void onStarted(com.liulishuo.filedownloader.BaseDownloadTask task) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": started");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }

            if (videoList.get(holder.getAdapterPosition()).getTotal() == 1) {
                holder.mProgress.setText("开始下载");
            }
        }

        @Override
        public void onPending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": pending");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }

            if (videoList.get(holder.getAdapterPosition()).getTotal() == 1) {
                holder.showDownloadState(1, soFarBytes, totalBytes);
                holder.mProgress.setText("队列中");
            }
        }

        @Override
        public int getItemCount() {
            // Guards against the list being null before onRetry has loaded it.
            return videoList == null ? 0 : videoList.size();
        }

        @Override
        public UserMyDownloadActivity.TaskItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserMyDownloadActivity.TaskItemAdapter.ViewHolder holder = new UserMyDownloadActivity.TaskItemAdapter.ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.video_download_item, parent, false)
            );
            // Listeners are set once per holder, at creation; the entry they act on comes from the
            // tag set in each bind.
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setOnLongClickListener(longClickListener);
            return holder;
        }

        @Override
        public void onProgress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": progress");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }

            if (videoList.get(holder.getAdapterPosition()).getTotal() == 1) {
                holder.showDownloadState(3, soFarBytes, totalBytes);
            }
        }

        /**
         * Looks up the holder by the task's tag and accepts it only if it still holds that same
         * video id. A task with no holder or a recycled one yields null, and callbacks then drop
         * the event. The cast needs the tag to be an Integer.
         */
        private ViewHolder findHolder(com.liulishuo.filedownloader.BaseDownloadTask task) {
            ViewHolder holder = holderMap.get(task.getTag());
            if (holder != null && holder.vid == (int) task.getTag()) {
                return holder;
            }
            return null;
        }

        @Override
        public void onCompleted(com.liulishuo.filedownloader.BaseDownloadTask task) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": completed");
            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }
            VideoDownloadModel model = videoList.get(holder.getAdapterPosition());
            ArrayList<VideoDownloadModel.DownloadTaskModel> tasks = model.getTasks();
            // Finds the matching task by id and counts it as completed only once, so a repeated
            // completion callback does not raise the count past the total.
            for (int i = 0; i < tasks.size(); i++) {
                if (task.getId() == tasks.get(i).getId()) {
                    if (tasks.get(i).getDownloadStatus() != -3) {
                        tasks.get(i).setDownloadStatus(-3);
                        model.setCompleted(model.getCompleted() + 1);
                    }
                    break;
                }
            }
            // A one-task entry shows the finished file size reported by the task itself.
            if (model.getTotal() == 1) {
                holder.showFileSize(task.getLargeFileTotalBytes());
                return;
            }
            // Example with total 3: the third completion shows the completed state and stores -3,
            // so a click then plays the entry; after the second, showPercentProgress gets 2 of 3
            // and shows 66.67%.
            if (model.getCompleted() == model.getTotal()) {
                holder.showCompleted();
                model.setStatus(-3);
                return;
            }
            holder.showPercentProgress(model.getStatus(), model.getCompleted(), model.getTotal());
        }

        @Override
        public void onPaused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": paused");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }

            if (videoList.get(holder.getAdapterPosition()).getTotal() == 1) {
                holder.showErrorOrPaused(-2, soFarBytes, totalBytes);
                holder.mProgress.setText("暂停");
            }
        }

        @Override
        public void onError(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            Logger2.log(UserMyDownloadActivity.class.getSimpleName() + ": error");

            ViewHolder holder = findHolder(task);
            if (holder == null) {
                return;
            }

            if (holder.getAdapterPosition() < 0) {
                return;
            }

            // Errors reach every row, multi-task ones too, with the byte counts of the failing
            // task.
            holder.showErrorOrPaused(-1, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        public void onBindViewHolder(UserMyDownloadActivity.TaskItemAdapter.ViewHolder holder, int position) {
            VideoDownloadModel model = videoList.get(position);
            // Maps the entry's id to this holder, so download callbacks tagged with that id find
            // the row.
            holderMap.put(model.getVid(), holder);
            holder.bindIdAndPosition(model.getVid(), position);
            holder.mItemCover.setTag(holder);
            holder.itemView.setTag(holder);
            // The placeholder is set first, so a recycled row never keeps the previous entry's
            // cover when this entry has no image or the image is still loading.
            holder.mItemCover.setImageResource(R.drawable.wp_video_blur_default_big);
            if (!TextUtils.isEmpty(model.getImage())) {
                GlideImageLoader.getInstance().loadImage(model.getImage(), holder.mItemCover);
            }
            holder.mTitle.setText(model.getName());
            holder.mDuration.setText(model.getTime());
            // Re-enabled on every bind because the loading branch below disables it.
            holder.mItemCover.setEnabled(true);
            if (model.getTotal() == 1) {
                // A finished single file is shown from the file on disk, with no downloader
                // lookup.
                if (model.getCompleted() == model.getTotal() && model.getStatus() == -3) {
                    // The file length is passed on as a long, so files of 2 GiB or more are shown
                    // as well.
                    holder.showFileSize(new File(model.getPath()).length());
                    return;
                }
                // Until the service is bound, the row shows a loading label and a disabled cover;
                // the connect listener rebinds the list once it is bound.
                if (!DownloadHelper.getInstance().isRunning()) {
                    holder.mProgress.setText("加载中...");
                    holder.mItemCover.setEnabled(false);
                    return;
                }
                // The downloader status of the first task decides the view; 1, 6 and 2 skip the
                // block below and go to showDownloadState.
                byte status = FileDownloader.getImpl()
                        .getStatus(model.getTasks().get(0).getId(),
                                model.getPath());
                // anything but pending (1), started (6) and connected (2)
                if (status != 1 && status != 6 && status != 2) {
                    // If neither the file nor the temp file for its path exists, the row shows
                    // the paused or error state with the downloader's byte counts.
                    if (!new File(model.getPath()).exists() &&
                            !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                        holder.showErrorOrPaused(status, DownloadHelper.getInstance().getSoFarBytes(
                                model.getTasks().get(0).getId()),
                                DownloadHelper.getInstance().getTotalBytes(
                                        model.getTasks().get(0).getId()
                                )
                        );
                        return;
                    }
                    // A completed status with a file present shows its size.
                    if (DownloadHelper.getInstance().isCompleted(status)) {
                        holder.showFileSize(new File(model.getPath()).length());
                        return;
                    }

                    // Status 3 shows byte progress; other statuses, such as -2 or -1, show the
                    // paused or error look.
                    if (status == 3) {
                        holder.showDownloadState(status, DownloadHelper.getInstance().getSoFarBytes(
                                model.getTasks().get(0).getId()),
                                DownloadHelper.getInstance().getTotalBytes(
                                        model.getTasks().get(0).getId()
                                )
                        );
                    } else {
                        holder.showErrorOrPaused(status, DownloadHelper.getInstance().getSoFarBytes(
                                model.getTasks().get(0).getId()),
                                DownloadHelper.getInstance().getTotalBytes(
                                        model.getTasks().get(0).getId()
                                )
                        );
                    }

                    return;
                }
                holder.showDownloadState(status, FileDownloader.getImpl().getSoFar(model.getTasks().get(0).getId()),
                        FileDownloader.getImpl().getTotal(model.getTasks().get(0).getId()));
            } else {
                // Multi-task entries show the share of completed tasks and need no downloader
                // lookup.
                if (model.getCompleted() == model.getTotal()) {
                    holder.showCompleted();
                    return;
                }
                holder.showPercentProgress(model.getStatus(), model.getCompleted(), model.getTotal());
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // This page id differs from getPageId, which the adapter receives as its tag for click
        // reports.
        setPageIdOnly("my_video");

        //set toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        TextView mTitle = findViewById(R.id.center_title);
        mTitle.setText("视频缓存");

        // List setup runs through onRetry, so a retry repeats exactly the same steps.
        onRetry();
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_my_download_acticity;
    }


    /**
     * Posts to the UI thread, so it works from any caller such as the connect listener. adapter is
     * checked again inside because onDestroy may clear it before the post runs.
     */
    public void refreshDownloadList() {
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and drops the static adapter, so the shared listener and the static field no
        // longer hold rows of this destroyed screen.
        DownloadStatusListener.getInstance().removeCallback(adapter);
        adapter = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, whether it is home or not.
        return true;
    }

    @Override
    protected void onPause() {
        // Paired with onPageStart in onResume, so analytics times this screen while it is visible.
        MobclickAgent.onPageEnd(UserMyDownloadActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UserMyDownloadActivity.class.getSimpleName());
    }
}
