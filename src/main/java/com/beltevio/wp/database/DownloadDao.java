/*
 * Records one row per downloaded file in the "download" table, holding its name, the save time in
 * milliseconds and its size. Every call goes through DatabaseHelper.getDatabase, so
 * DatabaseHelper.getInstance must run first. saveRecord, getFileSize and clearAll share one lock
 * object, and getTotalSize sums the sizes across all rows.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import app.location.Logger2;

public class DownloadDao {

	public static final String TABLE_NAME = "download";

	public static final String COLUMN_FILENAME = "filename";

	public static final String COLUMN_TIMESTAMP = "timestamp";

	public static final String COLUMN_SIZE = "size";

	private static DownloadDao instance;

	/**
	 * Order matters: getFileSize reads the size column by index 2.
	 */
	private final String columns[] = { COLUMN_FILENAME, COLUMN_TIMESTAMP, COLUMN_SIZE };
	private final String sizeColumns[] = { COLUMN_SIZE };
	/**
	 * A one-element array used only as the monitor for synchronized blocks.
	 */
	private byte lock[] = new byte[1];

	private DownloadDao() {
	}

	public static DownloadDao getInstance() {
		if (instance == null)
			instance = new DownloadDao();

		return instance;
	}

	public boolean saveRecord(String filename, long fileSize) {

		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_FILENAME, filename);
			values.put(COLUMN_TIMESTAMP, System.currentTimeMillis());
			values.put(COLUMN_SIZE, fileSize);

			// The table has no primary or unique key, so replace works like a plain insert; older
			// rows for the same file name are removed first. The result is the new rowid, or -1 on failure.
			DatabaseHelper.getDatabase().delete(TABLE_NAME, COLUMN_FILENAME + "=?", new String[] { String.valueOf(filename) });
			Long _id = DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values);

			return _id > 0;
		}
	}

	public long getTotalSize() {
		Cursor c = this.querySizes();

		// Calling getCount makes the cursor run its query, so the timing that follows covers only
		// the walk over the rows.
		c.getCount();
		long startTime = System.currentTimeMillis();
		int i = 0;

		long totalSize = 0;

		// Adds up every row's size; for example, rows of 100 and 250 give a total of 350 with i
		// equal to 2, and an empty table gives 0.
		if (c.moveToFirst()) {
			while (true) {
				totalSize += c.getLong(0);
				i++;

				if (!c.moveToNext())
					break;
			}
		}

		Logger2.log("查询时间：" + (System.currentTimeMillis() - startTime) + "ms  大小:" + totalSize + " bytes" + "    " + i + "条");

		c.close();
		return totalSize;
	}

	public Cursor querySizes() {
		return DatabaseHelper.getDatabase().query(false, TABLE_NAME, sizeColumns, null, null, null, null, null, null);
	}

	public long getFileSize(String filename) {
		synchronized (lock) {
			// Selects distinct rows matching the name, with the limit set to "1".
			Cursor c = DatabaseHelper.getDatabase().query(true, TABLE_NAME, columns, COLUMN_FILENAME + "=?", new String[] { String.valueOf(filename) }, null, null, null, "1");

			long fileSize = 0;

			// A name with no row returns 0, the same as a stored zero-size file.
			if (c.moveToFirst())
				fileSize = c.getLong(2);

			c.close();
			return fileSize;
		}
	}

	public boolean clearAll() {
		synchronized (lock) {
			// Returns false when the table was already empty, because nothing was deleted.
			int r = DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null);
			return r > 0;
		}
	}
}
