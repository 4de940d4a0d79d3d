/*
 * Keeps a string key/value table through the shared Database handle. Values are written by key,
 * read back one at a time, deleted by key, or dumped to the log.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

public class LogDBHelper {
    private static LogDBHelper dbObj;
    public static final String KEY_KEY = "key";
    public static final String KEY_VALUE = "value";
    public static final String TABLE_NAME = "log";

    private final String[] columns = {
        KEY_VALUE
    };

    private LogDBHelper() {

    }

    public static LogDBHelper getInstance() {
        if (dbObj == null) {
            dbObj = new LogDBHelper();
        }
        return dbObj;
    }

    /**
     * Writes with replace(), so the result is false only when the database reports -1 for the row.
     */
    public boolean save(String key, String time) {
        ContentValues value = new ContentValues();
        value.put(KEY_KEY, key);
        value.put(KEY_VALUE, time);
        if(Database.getDatabase().replace(TABLE_NAME, null, value) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String get(String key) {
        // Returned when no row has the key, so callers see "-1" rather than null for a missing
        // entry.
        String value = "-1";

        // The final "1" limits the query to one row; with duplicate keys only the first returned
        // row is read.
        Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns,
                KEY_KEY + "=?", new String[]{String.valueOf(key)}, null, null, null, "1");
        if(cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    public boolean del(String key) {
        // True when at least one row with the key was removed, false when none matched.
        if(Database.getDatabase().delete(TABLE_NAME, KEY_KEY + "=?", new String[]{String.valueOf(key)}) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void printAll() {
        // Reads every row with both columns, unlike get(), which projects only the value.
        Cursor cursor = Database.getDatabase().query(TABLE_NAME, new String[]{KEY_KEY, KEY_VALUE}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String SN = cursor.getString(0);
            String time = cursor.getString(1);
            // Logs one line per row at error level under a fixed tag.
            Log.e("---wyf1---", "key[" + SN + "]  value[" + time + "]");
        }
        cursor.close();
    }
}
