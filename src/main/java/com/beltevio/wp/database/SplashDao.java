/*
 * Caches a single splash-screen record in the SQLite table splash. saveSplash, guarded by LOCK,
 * deletes every existing row before writing the new one, so the table holds at most one record.
 * loadSplash reads the first row back and rebuilds a UserSplashModel, parsing several text columns
 * into ints. The COLUMNS array fixes the positions that loadSplash reads by index.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltevio.wp.model.UserSplashModel;

public class SplashDao {

    // db table and columns
    public static final String TABLE_NAME               = "splash";

    public static final String COLUMN_VERSION           = "version";
    public static final String COLUMN_VERSION_CODE      = "versionCode";
    public static final String COLUMN_SPLASH_ID         = "splashId";
    public static final String COLUMN_TITLE             = "title";
    public static final String COLUMN_SUBTITLE          = "subtitle";
    public static final String COLUMN_SPLASH_URL        = "splashUrl";
    public static final String COLUMN_BEGIN             = "begin";
    public static final String COLUMN_END               = "end";
    public static final String COLUMN_FORCE             = "force";
    public static final String COLUMN_DOWNLOAD          = "download";
    public static final String COLUMN_URL               = "url";
    public static final String COLUMN_GAME              = "game";
    public static final String COLUMN_UPDATE_CONTENTS   = "updateContents";
    public static final String COLUMN_IS_AD    = "isad";

    private static SplashDao INSTANCE = null;

    private SplashDao() {}

    /**
     * Lazily creates the shared instance on first call.
     */
    public static SplashDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SplashDao();
        }
        return INSTANCE;
    }

    /**
     * Projection for loadSplash; the commented index of each entry is the cursor position read
     * there.
     */
    private final String[] COLUMNS = {
            COLUMN_VERSION,                // 0
            COLUMN_VERSION_CODE,           // 1
            COLUMN_SPLASH_ID,              // 2
            COLUMN_TITLE,                  // 3
            COLUMN_SUBTITLE,               // 4
            COLUMN_SPLASH_URL,             // 5
            COLUMN_BEGIN,                  // 6
            COLUMN_END,                    // 7
            COLUMN_FORCE,                  // 8
            COLUMN_DOWNLOAD,               // 9
            COLUMN_URL,                    // 10
            COLUMN_GAME,                   // 11
            COLUMN_UPDATE_CONTENTS,        // 12
            COLUMN_IS_AD        // 13
    };

    /**
     * Only saveSplash locks on this object; loadSplash reads without it.
     */
    private byte[] LOCK = new byte[1];

    public boolean saveSplash(UserSplashModel splash) {

        synchronized (LOCK) {
            boolean ret = false;

            // A null model leaves the table untouched and returns false.
            if (splash != null) {

                // delete old data
                SQLiteDatabase database = DatabaseHelper.getDatabase();
                // Clearing first keeps the table to one row. The delete and the write are not in
                // one transaction, so if the write fails the table is left empty.
                database.delete(TABLE_NAME, null, null);

                ContentValues values = new ContentValues();

                // save splash
                values.put(COLUMN_VERSION,          splash.getVersion());
                values.put(COLUMN_VERSION_CODE,     splash.getVersionCode());
                values.put(COLUMN_SPLASH_ID,        splash.getSplashId());
                values.put(COLUMN_TITLE,            splash.getTitle());
                values.put(COLUMN_SUBTITLE,         splash.getSubtitle());
                values.put(COLUMN_SPLASH_URL,       splash.getSplashUrl());
                values.put(COLUMN_BEGIN,            splash.getBegin());
                values.put(COLUMN_END,              splash.getEnd());
                values.put(COLUMN_FORCE,            splash.getForce());
                values.put(COLUMN_DOWNLOAD,         splash.getDownload());
                values.put(COLUMN_URL,              splash.getUrl());
                values.put(COLUMN_GAME,             splash.getGame());
                values.put(COLUMN_UPDATE_CONTENTS,  splash.getUpdateContents());
                values.put(COLUMN_IS_AD,            splash.getIsad());

                // replace returns the new row id or -1 on failure, so ret is true only when the
                // row was written.
                long result = database.replace(TABLE_NAME, null, values);
                ret = result > 0;
            }
            return ret;
        }
    }

    public UserSplashModel loadSplash() {

        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // No ordering is requested, which is enough because saveSplash keeps at most one row.
        Cursor cursor = database.query(TABLE_NAME, COLUMNS, null, null, null, null, null);

        UserSplashModel splash = null;
        // An empty table yields null.
        if (cursor.moveToFirst()) {
            // Columns 1, 2, 6, 7 and 8 go through Integer.parseInt, which throws
            // NumberFormatException if the stored text is null or not a whole number. Column 13 is
            // read directly with getInt.
            splash = new UserSplashModel(
                    cursor.getString(0),
                    Integer.parseInt(cursor.getString(1)),
                    Integer.parseInt(cursor.getString(2)),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    Integer.parseInt(cursor.getString(6)),
                    Integer.parseInt(cursor.getString(7)),
                    Integer.parseInt(cursor.getString(8)),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getString(12),
                    cursor.getInt(13)
            );
        }
        cursor.close();

        return splash;
    }


}
