/*
 * Keeps a size record per downloaded file name in the download table and sums those sizes to
 * report the total download space. insertValue, getSize and deleteAll serialize on a private lock,
 * while getTotalSize and queryTheCursor read without it. All access goes through
 * Database.getDatabase(), so Database.createDB must run first.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.framework.tools.DEBUG;

public class DownloadDBHelper {

	public static final String TABLE_NAME = "download";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_SIZE = "size";

	/**
	 * Monitor for the synchronized blocks; only its identity is used.
	 */
	private byte[] lock = new byte[1];

	private final String columns[] = new String[] { KEY_FILENAME, KEY_TIMESTAMP, KEY_SIZE };

	/**
	 * Projection for queryTheCursor, so getTotalSize reads the size at index 0.
	 */
	private final String sizeColumns[] = new String[] { KEY_SIZE };

	private static DownloadDBHelper dbObj;

	private DownloadDBHelper() {

	}

	public static DownloadDBHelper getInstance() {
		if (dbObj == null) {
			dbObj = new DownloadDBHelper();
		}
		return dbObj;
	}

	/**
	 * The table has no primary key, so replace() always adds a new row; older rows for the same
	 * filename are removed first.
	 */
	public boolean insertValue(String key, long value) {
		// Delete and insert share one lock, so two insertValue calls for one file cannot both
		// leave a row.
		synchronized (lock) {
			ContentValues cv = new ContentValues();
			cv.put(KEY_FILENAME, key);
			// The timestamp is stored as epoch milliseconds in a VARCHAR column.
			cv.put(KEY_TIMESTAMP, System.currentTimeMillis());
			cv.put(KEY_SIZE, value);
			Database.getDatabase().delete(TABLE_NAME, KEY_FILENAME + "=?", new String[] { String.valueOf(key) });
			if (Database.getDatabase().replace(DownloadDBHelper.TABLE_NAME, null, cv) > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public long getSize(String key) {
		synchronized (lock) {
			Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, KEY_FILENAME + "=?",
					new String[] { String.valueOf(key) }, null, null, null, "1");
			long value = 0;
			if (cursor.moveToFirst()) {
				// Index 2 is KEY_SIZE in columns; the method returns 0 when the file has no row.
				value = cursor.getLong(2);
			}
			cursor.close();
			return value;
		}
	}

	/**
	 * 获取当前下载的总空间
	 */
	public long getTotalSize() {
		long total = 0;
		int count = 0;
		Cursor mCursor = queryTheCursor();

		mCursor.getCount();
		
		// Timing starts after the cursor is obtained, so the logged figure covers the summing
		// loop.
		long begin = System.currentTimeMillis();

		if (mCursor.moveToFirst()) {
			do {
				// The query is not distinct, so every row's size is added even when sizes repeat;
				// an empty table gives 0.
				total += mCursor.getLong(0);
				count++;
			} while (mCursor.moveToNext());
		}

		DEBUG.i("查询时间：" + (System.currentTimeMillis() - begin) + "ms  大小:" + total + " bytes    " + count
				+ "条");
		mCursor.close();
		return total;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor queryTheCursor() {
		Cursor mCursor = Database.getDatabase().query(false, TABLE_NAME, sizeColumns, null, null, null, null, null,
				null);
		return mCursor;
	}

	/**
	 * Returns false when there was nothing to delete.
	 */
	public boolean deleteAll() {
		synchronized (lock) {
			if (Database.getDatabase().delete(DownloadDBHelper.TABLE_NAME, null, null) > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

}
