/*
 * Persists a single splash-screen record taken from a UserSplashModel and rebuilds the model from
 * it. Saving wipes the table and then writes one row, holding a private lock so that two saves
 * cannot interleave their delete and write. Reading takes the first row and converts the numeric
 * columns with Integer.parseInt. That conversion relies on the column order of the projection
 * array.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.wp.model.UserSplashModel;

public class SplashDBHelper {

    private static SplashDBHelper dbObj;
    public static final String KEY_VERSION = "version";
    public static final String KEY_VERSIONCODE = "versionCode";
    public static final String KEY_SPLASH_ID = "splashId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_SPLASH_URL = "splashUrl";
    public static final String KEY_BEGIN = "begin";
    public static final String KEY_END = "end";
    public static final String KEY_FORCE = "force";
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_URL = "url";
    public static final String KEY_GAME = "game";
    public static final String TABLE_NAME = "splash";



    /**
     * The order matters: getSplashModel reads by index, from 0 for version to 11 for game, and
     * passes the values to the model constructor in that order.
     */
    private final String[] columns = {
        KEY_VERSION, KEY_VERSIONCODE, KEY_SPLASH_ID, KEY_TITLE, KEY_SUBTITLE, KEY_SPLASH_URL, KEY_BEGIN, KEY_END, KEY_FORCE, KEY_DOWNLOAD,
                KEY_URL, KEY_GAME
    };
    /**
     * Used only as the monitor for save().
     */
    private byte[] lock = new byte[1];
    private SplashDBHelper() {

    }

    public static SplashDBHelper getInstance() {
        if (dbObj == null) {
            dbObj = new SplashDBHelper();
        }
        return dbObj;
    }

    public boolean save(UserSplashModel model) {
        boolean ret = false;
        synchronized (lock){

        // A null model returns false and leaves the table untouched.
        if(model != null){
            // Clearing every row before the write leaves at most one splash record after each
            // save.
            Database.getDatabase().delete(TABLE_NAME, null, null);
            ContentValues value = new ContentValues();
            value.put(KEY_VERSION, model.getVersion());
            value.put(KEY_VERSIONCODE, model.getVersionCode());
            value.put(KEY_SPLASH_ID, model.getSplashId());
            value.put(KEY_TITLE, model.getTitle());

            value.put(KEY_SUBTITLE, model.getSubtitle());
            value.put(KEY_SPLASH_URL, model.getSplashUrl());
            value.put(KEY_BEGIN, model.getBegin());
            value.put(KEY_END, model.getEnd());
            value.put(KEY_FORCE, model.getForce());

            value.put(KEY_DOWNLOAD, model.getDownload());
            value.put(KEY_URL, model.getUrl());
            value.put(KEY_GAME, model.getGame());
            // replace() returns -1 on failure, which gives false; the delete above has already run
            // by then.
            if(Database.getDatabase().replace(TABLE_NAME, null, value) > 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        }
        return ret;
    }

    public UserSplashModel getSplashModel() {
        UserSplashModel splashModel = null;
        Cursor cursor = Database.getDatabase().query(TABLE_NAME, columns,
                null, null, null, null, null);
        if(cursor.moveToFirst()) {
            // versionCode, splashId, begin, end and force are parsed from text, so a null or
            // non-numeric value in any of them throws NumberFormatException. An empty table
            // returns null.
            splashModel = new UserSplashModel(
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
                    cursor.getString(11));
        }
        cursor.close();
        return splashModel;
    }

}
