/*
 * Keeps a key-value string cache in the cache table. Objects are stored as strings made by
 * FileUtils.serialize and read back through FileUtils.deserialize. getValue and putValue take one
 * shared lock, and the object methods go through them.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import app.location.FileUtils;

public class CacheDao {
	public static final String TABLE_NAME = "cache";
	public static final String COLUMN_KEY = "key";
	public static final String COLUMN_VALUE="value";
	public static final String COLUMN_EXPIRED="expired";
	
	private static CacheDao instance;

	private CacheDao() {
		lock = new byte[1];
	}

	public static CacheDao getInstance() {
		if (instance == null) {
			instance = new CacheDao();
		}
		return instance;
	}

	private final String[] columns = { COLUMN_VALUE };

	private byte[] lock;

	/**
	 * Returns the first value stored for the key, or null when the key is absent.
	 */
	public String getValue(String key) {
		synchronized (lock) {
			Cursor cursor = DatabaseHelper.getDatabase().query(true, TABLE_NAME,
					columns, COLUMN_KEY + "=?", new String[]{String.valueOf(key)}, null, null,
					null, "1");
			String result = null;
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
			cursor.close();
			return result;
		}
	}
	
	public boolean putValue(String key, String value) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_KEY, key);
			values.put(COLUMN_VALUE, value);
			return DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values) > 0;
		}
	}
	
	/**
	 * A null object is refused with false, and nothing is written.
	 */
	public boolean putObject(String key, Object o) {
		if (o == null) {
			return false;
		}
		String value = FileUtils.serialize(o);
		return putValue(key, value);
	}
	
	/**
	 * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
	 * the result. A missing key gives null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getObject(String key) {
		String value = getValue(key);
		if (value == null) {
			return null;
		}
		return (T)FileUtils.deserialize(value);
	}
}
