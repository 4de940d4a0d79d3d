/*
 * Keeps the user's search keywords in the search_history table, where the AUTOINCREMENT _id
 * records insertion order. saveSearchHistory appends a row on each call, querySearchHistory
 * returns up to ten distinct keywords newest first, and clearAll empties the table. All three
 * synchronize on the SearchHistoryColumns class object, so they run one at a time within the
 * process. SearchHistoryColumns.createTableSql supplies the schema, which must be executed before
 * the table is used.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史数据 2
 */
public class SearchHistoryDao2 {

    private static SearchHistoryDao2 INSTANCE = null;
    /**
     * Double-checked creation: the second null test inside the class lock keeps two racing first
     * callers from building two instances.
     */
    public static SearchHistoryDao2 getInstance() {
        if (INSTANCE == null) {
            synchronized (SearchHistoryDao2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SearchHistoryDao2();
                }
            }
        }
        return INSTANCE;
    }

    private byte[] LOCK = new byte[1];

    /**
     *  保存搜索历史记录
     */
    public boolean saveSearchHistory(String historyKey) {
        synchronized (SearchHistoryColumns.class) {
            ContentValues values = new ContentValues();
            values.put(SearchHistoryColumns.COLUMN_HISTORY, historyKey);
            // No _id is supplied and history has no unique constraint, so replace adds a new row
            // rather than replacing one, and repeated keywords are collapsed only when reading. A
            // null key breaks the NOT NULL rule, so the insert fails and the method returns false.
            long result = DatabaseHelper.getDatabase().replace(SearchHistoryColumns.TABLE_NAME, null, values);
            return result != -1;
        }
    }

    /**
     *  查询最近十条搜索记录，并且不重复
     *
     *  @return 返回最近10条搜索记录字符串
     */
    public List<String> querySearchHistory() {
        synchronized (SearchHistoryColumns.class) {
            List<String> historyList = new ArrayList<>();
            // DISTINCT drops repeated keywords, ORDER BY _id DESC puts the newest first, and LIMIT
            // 10 caps the result.
            String sql = "SELECT DISTINCT " + SearchHistoryColumns.COLUMN_HISTORY + " FROM " + SearchHistoryColumns.TABLE_NAME + " ORDER BY _id DESC  LIMIT 10;";
            Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    String history = cursor.getString(cursor.getColumnIndex(SearchHistoryColumns.COLUMN_HISTORY));
                    historyList.add(history);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return historyList;
        }
    }

    /**
     * 清楚全部搜索历史
     */
    public boolean clearAll() {
        synchronized (SearchHistoryColumns.class) {
            // The where clause "1" is true for every row. The result is false when the table was
            // already empty.
            return DatabaseHelper.getDatabase().delete(SearchHistoryColumns.TABLE_NAME, "1", null) > 0;
        }
    }

    /**
     *  全局搜索历史列
     */
    public static final class SearchHistoryColumns implements BaseColumns {

        // table
        public static final String TABLE_NAME = "search_history";
        // columns
        public static final String COLUMN_HISTORY = "history";

        /**
         * Returns the CREATE statement without running it, so the caller must execute it.
         */
        public static String createTableSql() {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLE_NAME);
            sb.append(" (");
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sb.append(COLUMN_HISTORY).append(" TEXT NOT NULL )");
            sb.append(";");
            return sb.toString();
        }
    }

}
