/*
 * Stores message ids per live room in a local SQLite table and reads them back by room. One lazily
 * created instance serves all callers. The insert and the query both lock the class object, which
 * is also the lock used during creation, so they never overlap.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryStore {

    private static LiveHistoryStore mStroe = null;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static LiveHistoryStore getInstance() {
        if (mStroe == null) {
            synchronized (LiveHistoryStore.class) {
                if (mStroe == null) {
                    mStroe = new LiveHistoryStore();
                }
            }
        }
        return mStroe;
    }

    public boolean insertMessage(String roomId, long messageId) {
        synchronized (LiveHistoryStore.class) {
            ContentValues values = new ContentValues();
            values.put(LiveHistoryTable.COLUMN_ROOM_ID, roomId);
            values.put(LiveHistoryTable.COLUMN_MESSAGE_ID, messageId);
            long index = -1;
            // Only the autoincrement _ID is unique and it is never supplied, so replace never hits
            // a conflict and always adds a row. Saving the same pair twice gives two rows. The
            // result is the new row id, or -1 on failure.
            index = DatabaseHelper.getDatabase().replace(LiveHistoryTable.TABLE_NAME, null, values);
            return index != -1;
        }
    }

    public List<Long> getMessageIds(String roomId) {
        synchronized (LiveHistoryStore.class) {
            List<Long> messageIds = new ArrayList<>();
            Cursor cursor = DatabaseHelper.getDatabase().query(LiveHistoryTable.TABLE_NAME,
                    new String[]{LiveHistoryTable.COLUMN_MESSAGE_ID},
                    LiveHistoryTable.COLUMN_ROOM_ID   + " = ? ",
                    new String[]{roomId},
                    null, null, null);

            // No order is requested, so ids come back in the database's order, duplicates
            // included. A room with no rows gives an empty list.
            if (cursor.moveToFirst()) {
                do {
                    messageIds.add(cursor.getLong(cursor.getColumnIndex(LiveHistoryTable.COLUMN_MESSAGE_ID)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return messageIds;
        }
    }

    public static class LiveHistoryTable implements BaseColumns {
        public static final String TABLE_NAME = "wp_live_hostory";
        public static final String COLUMN_ROOM_ID = "room_id";
        public static final String COLUMN_MESSAGE_ID = "message_id";

        /**
         * 创建表
         */
        public static String getCreateTableSql() {
            // room_id must be non-null, while message_id may be null.
            return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ROOM_ID + " TEXT NOT NULL," + COLUMN_MESSAGE_ID + " INTEGER );";
        }
    }
}
