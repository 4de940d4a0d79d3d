/*
 * Keeps a table of allowed URLs. A reset wipes the table and then writes the given list plus two
 * fixed hosts, and the stored strings can be read back. Single writes use an instance lock, but
 * the bulk insert, clear and read do not take it.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public class WhiteListStore {
	private static WhiteListStore instance;
	private byte[] lock = new byte[1];
	public static final String WHITE_LIST_TABLE = "whiteList";
	public static final String COLUMN_URL = "whiteUrl";
	private static final String[] COLUMNS = new String[] {
			COLUMN_URL};

	/**
	 * Empty or null input is rejected before the database is touched. Success means a row id above
	 * zero.
	 */
	private boolean insertUrl(String url) {
		synchronized (lock) {
			if (TextUtils.isEmpty(url))
				return false;

			long result = -1;

			ContentValues values = new ContentValues();
			values.put(COLUMN_URL, url);
			result = DatabaseHelper.getDatabase().replace(WHITE_LIST_TABLE, null, values);

			if (result > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * insert the list of urls
	 */
	private void insertUrls(ArrayList<String> coms) {
		// All rows go in one transaction. One ContentValues is reused and its single key is
		// overwritten on each pass. Empty entries are skipped.
		DatabaseHelper.getDatabase().beginTransaction();
		ContentValues values = new ContentValues();
		for (String url : coms) {
			if (!TextUtils.isEmpty(url)) {
				values.put(COLUMN_URL, url);
				DatabaseHelper.getDatabase().replace(WHITE_LIST_TABLE, null, values);
			}
		}
		// Without this mark, endTransaction would roll back every row written above.
		DatabaseHelper.getDatabase().setTransactionSuccessful();
		DatabaseHelper.getDatabase().endTransaction();
	}

	public static WhiteListStore getInstance() {
		if (instance == null) {
			instance = new WhiteListStore();
		}
		return instance;
	}

	public void resetUrls(ArrayList<String> coms) {
		clearUrls();
		if (coms != null) {
			// The two hosts are added to the caller's own list, so it grows by two after this
			// call.
			coms.add("www.main-site.example");
			coms.add("www.partner-site.example");
			insertUrls(coms);
		}
	}

	/**
	 * Deleting with a null where clause removes every row. The result is false both when the table
	 * was already empty and when the delete threw.
	 */
	private boolean clearUrls() {
		try {
			int result = DatabaseHelper.getDatabase().delete(WHITE_LIST_TABLE, null, null);
			if (result > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public ArrayList<String> getUrls() {
		ArrayList<String> urls = new ArrayList<String>();

		Cursor cursor = DatabaseHelper.getDatabase().query(WHITE_LIST_TABLE, COLUMNS, null, null, null, null, null, null);

		if (cursor.moveToFirst()) {
			do {
				// Index 0 is whiteUrl, since COLUMNS asks for that column alone.
				urls.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return urls;
	}
}
