/*
 * Keeps string key/value pairs in the log table, using the same read and write pattern as
 * GlobalKvStore but without updating AppGlobals. A missing key reads as "-1". logAll dumps every
 * row to the error log for inspection.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

public class LogStore
{
    public static final String tableName = "log";

    public static final String keyColumn = "key";

    public static final String valueColumn = "value";

    private final String[] valueColumns = new String[] { valueColumn };

    private static LogStore instance;

    private LogStore()
    {
    }

    public static LogStore getInstance()
    {
        if (instance == null)
        {
            instance = new LogStore();
        }

        return instance;
    }

    public boolean saveValue(String key, String value)
    {
        ContentValues values = null;

        values = new ContentValues();
        values.put(keyColumn, key);
        values.put(valueColumn, value);

        // True when replace returns a row id; it returns -1 on error.
        return DatabaseHelper.getDatabase().replace(tableName, null, values) > 0;
    }

    public String getValue(String key)
    {
        Cursor cursor = DatabaseHelper.getDatabase().query(true, tableName, valueColumns, keyColumn + "=?",
                new String[] { key }, null, null, null, "1");

        // Stays "-1" when no row matches; a stored null value yields null.
        String result = "-1";

        if (cursor.moveToFirst())
        {
            result = cursor.getString(0);
        }

        cursor.close();

        return result;
    }

    public boolean deleteValue(String key)
    {
        return DatabaseHelper.getDatabase().delete(tableName, keyColumn + "=?", new String[] { key }) > 0;
    }

    public void logAll()
    {
        Cursor w_cursor = DatabaseHelper.getDatabase().query(tableName, new String[] { keyColumn, valueColumn }, null, null, null, null, null);
        if (w_cursor.moveToFirst())
        {
            do
            {
                // Writes one error-level line per row with the tag "---dbg1---", showing the key
                // and value in brackets.
                Log.e("---dbg1---", "key[" + w_cursor.getString(0) + "]" + "  value[" + w_cursor.getString(1) + "]");
            } while (w_cursor.moveToNext());
        }
        w_cursor.close();
    }
}
