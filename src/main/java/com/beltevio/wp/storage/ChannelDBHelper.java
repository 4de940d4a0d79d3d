/*
 * Reads and writes channel rows (an id and a name) in the channels table through the shared
 * connection from Database.getDatabase(), so Database.createDB must run first. Rows go in through
 * save or saveAll. They come out as ChannelItemOld objects from getAll, or as a bare name from
 * getChannel.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.wp.model.submodel.ChannelItemOld;

import java.util.ArrayList;
import java.util.List;

public class ChannelDBHelper {

	public static final String TABLE_NAME = "channels";
	public static final String KEY_CNID = "cnId";
	public static final String KEY_NAME = "name";
	public static final String KEY_CTYPE = "cType";

	/**
	 * Column order matters: getChannel and constructChannelItem read by index, 0 for the id and 1
	 * for the name.
	 */
	private final String[] columns = new String[] { KEY_CNID, KEY_NAME, KEY_CTYPE };

	private static ChannelDBHelper dbObj;

	private ChannelDBHelper() {
	}

	public static ChannelDBHelper getInstance() {
		if (dbObj == null) {
			dbObj = new ChannelDBHelper();
		}
		return dbObj;
	}

	public boolean save(ChannelItemOld channelItemOld) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_CNID, channelItemOld.getCnId());
		cv.put(KEY_NAME, channelItemOld.getName());

		// cnId is the primary key, so replace() overwrites any row with that id; cType is not
		// written, so the new row leaves it null.
		if (Database.getDatabase().replace(TABLE_NAME, null, cv) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean saveAll(List<ChannelItemOld> ary) {
		// result is overwritten on every pass, so it reports only the last row's insert; an empty
		// list returns false.
		boolean result = false;
		int length = ary.size();
		for (int i = 0; i < length; i++) {
			ChannelItemOld channelItemOld = ary.get(i);
			ContentValues cv = new ContentValues();
			cv.put(KEY_CNID, channelItemOld.getCnId());
			cv.put(KEY_NAME, channelItemOld.getName());

			// insert() returns -1 on a primary-key conflict, so an id already present is skipped,
			// not overwritten as in save.
			if (Database.getDatabase().insert(TABLE_NAME, null, cv) > 0) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	public String getChannel(int cnId) {
		// Stays null when no row has this id.
		String value = null;
		// Column 1 of columns is the name, so a hit returns the channel name.
		Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, KEY_CNID + "='" + cnId + "'", null,
				null, null, null, "1");
		if (cursor.moveToFirst()) {
			value = cursor.getString(1);
		}
		cursor.close();
		return value;
	}

	public ArrayList<ChannelItemOld> getAll() {
		// Sorted by rowid; an empty table yields an empty list, never null.
		Cursor cursor = Database.getDatabase().query(TABLE_NAME, columns, null, null, null, null, "rowid", null);
		ArrayList<ChannelItemOld> channels = new ArrayList<ChannelItemOld>();
		if (cursor.moveToFirst()) {
			do {
				channels.add(constructChannelItem(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return channels;
	}

	private ChannelItemOld constructChannelItem(Cursor cursor) {
		// The id column is VARCHAR, so it is parsed back to int; a non-numeric stored id throws
		// NumberFormatException.
		ChannelItemOld obj = new ChannelItemOld(Integer.parseInt(cursor.getString(0)), cursor.getString(1));

		return obj;
	}

	/**
	 * Returns false when the table was already empty.
	 */
	public boolean deleteAll() {
		return Database.getDatabase().delete(TABLE_NAME, null, null) > 0;
	}

}
