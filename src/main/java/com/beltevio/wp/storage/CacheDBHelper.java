/*
 * Key-value string cache in a local table, with helpers that store objects through Tools.Serialize
 * and read them back through Tools.Deserialize; save and getValue share one lock.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.framework.tools.Tools;

public class CacheDBHelper {
	public static final String TABLE_NAME = "cache";
	public static final String KEY_KEY = "key";
	public static final String KEY_VALUE = "value";
	public static final String KEY_EXPIRED = "expired";
	
	private final String[] columns = new String[] { KEY_VALUE };
	private byte[] lock = new byte[1];
	
	private static CacheDBHelper dbObj = null;
	
	public static CacheDBHelper getInstance() {
		if (dbObj == null) {
			dbObj = new CacheDBHelper();
		}
		return dbObj;
	}
	
	private CacheDBHelper() {
		
	}
	
    public boolean save(String key, String value)  {
		synchronized (lock) {
			boolean resultFlag = false;
			ContentValues cachevalue = new ContentValues();
			cachevalue.put(KEY_KEY, key);
			cachevalue.put(KEY_VALUE, value);
			if (Database.getDatabase().replace(TABLE_NAME, null, cachevalue) > 0)
			{
				resultFlag = true;
			}
			return resultFlag;
		}
    }

	public String getValue(String key)  {
		synchronized (lock) {
			String selection = KEY_KEY + "=?";
			String[] selectionArgs = new String[] { String.valueOf(key) };
			Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, selection, selectionArgs, null, null, null, "1");
			String result = null;
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
			cursor.close();
			return result;
		}
	}

	public boolean saveSerializeObject(String key, Object value) {
		// A null object writes nothing and returns false, leaving any earlier value for the key in
		// place.
		return value == null ? false : save(key, Tools.Serialize(value));
	}

	public <T>T getSerializeObject(String key) {
		String data = getValue(key);
		// The cast is unchecked: T comes from the caller's assignment, so a stored object of
		// another type fails with ClassCastException there, not here; a missing key returns null.
		return data == null ? null : (T)Tools.Deserialize(data);
	}

}
