/*
 * Stores channel ids and names in the channels table and reads them back as ChannelItemOld objects
 * in rowid order. save and saveAll write cnId and name only; cType is listed in columns but is
 * neither written nor parsed here. queryNameById looks up a single name by id.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltevio.wp.model.submodel.ChannelItemOld;

import java.util.ArrayList;
import java.util.List;

public class ChannelDao {
	public static final String TABLE_NAME = "channels";
	public static final String COLUMN_CN_ID = "cnId";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_C_TYPE = "cType";
	
	private final String[] columns = new String[] { COLUMN_CN_ID, COLUMN_NAME, COLUMN_C_TYPE };
	
	private static ChannelDao instance;
	
	private ChannelDao() {
	}
	
	public static ChannelDao getInstance() {
		if (instance == null) {
			instance = new ChannelDao();
		}
		return instance;
	}
	
	public boolean save(ChannelItemOld item) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_CN_ID, item.getCnId());
		values.put(COLUMN_NAME, item.getName());
		return DatabaseHelper.getDatabase().replace(TABLE_NAME, null, values) > 0;
	}
	
	/**
	 * Ordering by rowid returns channels in the order their rows were stored. Each row becomes an
	 * item through parseItem.
	 */
	public ArrayList<ChannelItemOld> queryAll() {
		Cursor cursor = DatabaseHelper.getDatabase().query(TABLE_NAME, columns,
				null, null, null, null, "rowid", null);
		ArrayList<ChannelItemOld> list = new ArrayList<ChannelItemOld>();
		if(cursor.moveToFirst()){
			do {
				list.add(parseItem(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Uses insert, not replace, and does not clear first, so existing rows stay. The returned flag
	 * reflects only the last insert, and an empty list returns false.
	 */
	public boolean saveAll(List<ChannelItemOld> list) {
		int size = list.size();
		boolean result = false;
		for(int i = 0; i < size; ++i){
			ChannelItemOld item = list.get(i);
			ContentValues values = new ContentValues();
			values.put(COLUMN_CN_ID, item.getCnId());
			values.put(COLUMN_NAME, item.getName());
			result = DatabaseHelper.getDatabase().insert(TABLE_NAME, null, values) > 0;
		}
		return result;
	}

	/**
	 * Column 1 is the name, so this returns the channel name, or null if no channel has that id.
	 */
	public String queryNameById(int cnId){
		Cursor c= DatabaseHelper.getDatabase().query(true, TABLE_NAME, columns, COLUMN_CN_ID+"='"+cnId+"'",
				null, null, null, null, "1");
		String name = null;
		if(c.moveToFirst()){
			name = c.getString(1);
		}
		c.close();
		return name;

	}
	/**
	 * cnId is read as text and then parsed, so a row whose cnId is not a decimal integer throws
	 * NumberFormatException.
	 */
	private ChannelItemOld parseItem(Cursor cursor) {
		return new ChannelItemOld(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
	}
	public boolean clearAll() {
		return DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null) > 0;
	}
}
