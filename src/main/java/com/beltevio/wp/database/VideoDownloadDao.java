/*
 * Tracks video downloads in two SQLite tables. video_download_list holds one row per video, keyed
 * by vid, with completed and total piece counts and an overall status. video_download_task holds
 * one row per piece, linked back through its own vid column. saveDownloadModel writes a video and
 * its pieces together, markTaskCompleted flips one piece to done and advances the video's counter,
 * queryAll rebuilds each video with its pieces, and deleteByVid removes both. Every data method
 * runs inside synchronized(LOCK), so calls on the shared instance are serialized.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltevio.wp.model.VideoDownloadModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Video download database
 */
public class VideoDownloadDao {

    // table
    public static final String TABLE_DOWNLOAD_LIST = "video_download_list";
    public static final String TABLE_DOWNLOAD_TASK = "video_download_task";

    // columns in download list table
    public static final String COLUMN_VID = "vid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_DIR = "dir";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_COMPLETED = "completed";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_HEADER = "header";
    // columns in download task table
    public static final String COLUMN_ID = "id";
    /**
     * Has the same column name as COLUMN_VID, which lets deleteByVid filter the task table with
     * COLUMN_VID.
     */
    public static final String COLUMN_TASK_VID = "vid";
    public static final String COLUMN_DOWNLOAD_URL = "downloadUrl";
    public static final String COLUMN_DOWNLOAD_PATH = "downloadPath";
    public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatus";

    // instance
    private static VideoDownloadDao INSTANCE = null;


    /**
     * Projection for list-table reads. Values are fetched by name through getColumnIndex, so the
     * order here does not affect the readers.
     */
    private final String[] LIST_COLUMNS = {
            COLUMN_VID,      // 0
            COLUMN_NAME,     // 1
            COLUMN_IMAGE,    // 2
            COLUMN_TIME,     // 3
            COLUMN_URL,      // 4
            COLUMN_DIR,      // 5
            COLUMN_PATH,     // 6
            COLUMN_COMPLETED,// 7
            COLUMN_TOTAL,    // 8
            COLUMN_STATUS,   // 9
    };

    /**
     * Projection for the task-table read in queryAll; its values are also read by name.
     */
    private final String[] TASK_COLUMNS = {
            COLUMN_ID,              // 0
            COLUMN_TASK_VID,        // 1
            COLUMN_DOWNLOAD_URL,    // 2
            COLUMN_DOWNLOAD_PATH,   // 3
            COLUMN_DOWNLOAD_STATUS, // 4
    };

    /**
     * Monitor shared by every data method of this instance.
     */
    private final byte[] LOCK = new byte[1];
    /**
     * Lazily creates the shared instance on first call.
     */
    public static VideoDownloadDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VideoDownloadDao();
        }
        return INSTANCE;
    }

    private VideoDownloadDao() {
    }

    public boolean saveDownloadModel(VideoDownloadModel download) {
        boolean result;
        synchronized (LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            db.beginTransaction();
            // replace returns -1 on failure, which makes result false.
            result = db.replace(TABLE_DOWNLOAD_LIST, null, download.toContentValues()) > 0;
            for (VideoDownloadModel.DownloadTaskModel task : download.getTasks()) {
                // &= keeps result false once any write fails, but the loop still writes the
                // remaining tasks. For example, with three tasks where the second fails, the other
                // rows are written and the method returns false.
                result &= db.replace(TABLE_DOWNLOAD_TASK, null, task.toContentValues()) > 0;
            }
            // The transaction is marked successful whatever result is, so rows that were written
            // are committed and only the return value reports a failed replace.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return result;
    }

    /**
     * Sets the list row's status to 6. Returns true when the update affected at least one row with
     * this vid.
     */
    public boolean markFinished(int vid) {
        boolean result;
        String[] whereArgs = new String[] { String.valueOf(vid) };
        synchronized (LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, (byte) 6);
            result = db.update(TABLE_DOWNLOAD_LIST, values, COLUMN_VID + "= ?", whereArgs) > 0;
            return result;
        }
    }

    /**
     * Works like markFinished but writes status -2.
     */
    public boolean markPaused(int vid) {
        boolean result;
        String[] whereArgs = new String[] { String.valueOf(vid) };
        synchronized (LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, (byte) -2);
            result = db.update(TABLE_DOWNLOAD_LIST, values, COLUMN_VID + "= ?", whereArgs) > 0;
            return result;
        }
    }

    /**
     * Reads only the list row, so the returned model's tasks are not loaded here, unlike in
     * queryAll. Returns null when no row has this vid.
     */
    public VideoDownloadModel queryByVid(int vid) {
        synchronized (LOCK) {
            String[] sargs = new String[]{ String.valueOf(vid) };
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            Cursor cursor = db.query(TABLE_DOWNLOAD_LIST, LIST_COLUMNS, COLUMN_VID + "= ?", sargs, null, null, null, null);
            VideoDownloadModel model = null;
            if (cursor.moveToFirst()) {
                model = new VideoDownloadModel();
                model.setVid(cursor.getInt(cursor.getColumnIndex(COLUMN_VID)));
                model.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                model.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                model.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
                model.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                model.setDir(cursor.getString(cursor.getColumnIndex(COLUMN_DIR)));
                model.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
                model.setCompleted(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED)));
                model.setTotal(cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL)));
                model.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            }
            cursor.close();
            return model;
        }
    }

    /**
     * Query all download video data
     * @return Video download data list
     */
    public ArrayList<VideoDownloadModel> queryAll() {

        ArrayList<VideoDownloadModel> videoDownloadModels = new ArrayList<>();

        synchronized (LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            Cursor cursor = db.query(TABLE_DOWNLOAD_LIST, LIST_COLUMNS,
                    null, null, null, null, null, null); // query all data
            try {
                // The query has no ORDER BY, so walking from last to first returns rows in the
                // reverse of the order SQLite produced them.
                if (cursor.moveToLast()) { // descending order
                    do {
                        VideoDownloadModel model = new VideoDownloadModel();
                        model.setVid(cursor.getInt(cursor.getColumnIndex(COLUMN_VID)));
                        model.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                        model.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                        model.setTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
                        model.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
                        model.setDir(cursor.getString(cursor.getColumnIndex(COLUMN_DIR)));
                        model.setPath(cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
                        model.setCompleted(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED)));
                        model.setTotal(cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL)));
                        model.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));

                        videoDownloadModels.add(model);
                    } while (cursor.moveToPrevious());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // if main table has data ,query task table too
            if (videoDownloadModels.size() != 0) {

                List<VideoDownloadModel.DownloadTaskModel> taskModels = new ArrayList<>(); // store task data
                // Loads every task row at once and matches the tasks to videos in memory below,
                // rather than querying once per video.
                Cursor cursor2 = db.query(TABLE_DOWNLOAD_TASK, TASK_COLUMNS,
                        null, null, null, null, null, null); // query all data
                try {
                    if (cursor2.moveToFirst()) {
                        do {
                            VideoDownloadModel.DownloadTaskModel taskModel = new VideoDownloadModel.DownloadTaskModel();
                            taskModel.setId(cursor2.getInt(cursor2.getColumnIndex(COLUMN_ID)));
                            taskModel.setVid(cursor2.getInt(cursor2.getColumnIndex(COLUMN_TASK_VID)));
                            taskModel.setDownloadUrl(cursor2.getString(cursor2.getColumnIndex(COLUMN_DOWNLOAD_URL)));
                            taskModel.setDownloadPath(cursor2.getString(cursor2.getColumnIndex(COLUMN_DOWNLOAD_PATH)));
                            taskModel.setDownloadStatus(cursor2.getInt(cursor2.getColumnIndex(COLUMN_DOWNLOAD_STATUS)));

                            taskModels.add(taskModel);
                        } while (cursor2.moveToNext());
                    }
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }
                // traversal list, and match vid , then set data into main model
                for (int i = 0; i < videoDownloadModels.size(); i++) {
                    int vid = videoDownloadModels.get(i).getVid();
                    // must ,or null pointer
                    videoDownloadModels.get(i).setTasks(new ArrayList<VideoDownloadModel.DownloadTaskModel>());
                    for (int k = 0; k < taskModels.size(); k++) {
                        if (vid == taskModels.get(k).getVid()) {
                            videoDownloadModels.get(i).getTasks().add(taskModels.get(k));
                        }
                    }
                }
            }
            return videoDownloadModels;
        }

    }

    /**
     * Delete download video by vid
     */
    public boolean deleteByVid(int vid) {

        boolean result;
        String[] sargs = new String[] {String.valueOf(vid)};
        synchronized (LOCK) {
            SQLiteDatabase db = DatabaseHelper.getDatabase();

            // Returns false when no list row had this vid. It also returns false when the list row
            // was deleted but no task rows matched.
            int ret = db.delete(TABLE_DOWNLOAD_LIST, COLUMN_VID + "= ?", sargs);
            result = ret > 0;

            // task rows are only deleted when the list row was deleted
            result = result && db.delete(TABLE_DOWNLOAD_TASK, COLUMN_VID + "= ?", sargs) > 0;

            return result;
        }
    }

    /**
     * Update download video completed and download status
     */
    public boolean markTaskCompleted(int vid, int tid) {

        String[] lcolumns = new String[] {
                COLUMN_COMPLETED,// 0
                COLUMN_TOTAL,    // 1
                COLUMN_STATUS    // 2
        };

        String[] sargs = new String[] {String.valueOf(vid)};
        String[] sargs2 = new String[] {String.valueOf(tid)};

        // whereClause filters the task table by id and pairs with sargs2 (tid); whereClause2
        // filters the list table by vid and pairs with sargs.
        final String[] whereClause = { COLUMN_ID + "= ?" };
        final String[] whereClause2 = { COLUMN_VID + "= ?" };

        String[] tcommumns = new String[] {
                COLUMN_DOWNLOAD_STATUS // 0
        };

        boolean result = false;

        synchronized (LOCK) {

            SQLiteDatabase db = DatabaseHelper.getDatabase();

            // query if this task has been completed; if it has, then do nothing
            Cursor tcursor = db.query(TABLE_DOWNLOAD_TASK, tcommumns, whereClause[0], sargs2, null, null, null, null);
            if (tcursor.moveToFirst()) {
                int status = tcursor.getInt(tcursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS));
                if (status != -3) {
                    // set task status completed
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_DOWNLOAD_STATUS, (byte) -3);
                    result = db.update(TABLE_DOWNLOAD_TASK, values, whereClause[0], sargs2) > 0;

                    // update main download list
                    Cursor cursor = db.query(TABLE_DOWNLOAD_LIST, lcolumns, whereClause2[0], sargs, null, null, null, null);
                    // The non-short-circuit & always calls moveToFirst. The list row is updated
                    // only when it exists and the task update succeeded. When the list row is
                    // missing, result keeps the task update's true.
                    if (cursor.moveToFirst() & result) {
                        int completed2 = cursor.getInt(cursor.getColumnIndex(COLUMN_COMPLETED));
                        int total = cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL));
                        int status2 = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));

                        // set main list completed plus one
                        ++completed2;
                        // if the task is the last one, then set main list completed status
                        if (completed2 == total) {
                            status2 = -3;
                        }
                        // update main list complete total status
                        values = new ContentValues();
                        // Caps the stored count at total. For example, completed 5 of 5 becomes 6
                        // here but is written as 5, and status2 stays as it was read because 6 is
                        // not equal to 5.
                        values.put(COLUMN_COMPLETED, completed2 <= total ? completed2 : total );
                        values.put(COLUMN_STATUS, status2);
                        result = db.update(TABLE_DOWNLOAD_LIST, values, whereClause2[0], sargs) > 0;
                    }
                    // This cursor is opened only on the path where the task was not yet done, so
                    // it is closed within that branch; tcursor is closed on every path.
                    cursor.close();
                }
            }
            tcursor.close();
            return result;
        }
    }
}
