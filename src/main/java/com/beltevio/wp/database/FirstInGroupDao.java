/*
 * Records, for each signed-in user, which groups have been marked, along with an order value, in
 * the firstingrouptable table. save, queryGroupIds and getOrderGroup all key on the uid that
 * GlobalKvStore holds at call time, so switching user changes which rows they see. deleteGroup and
 * clearAll ignore the uid.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class FirstInGroupDao {
	public static final String TABLE_NAME = "firstingrouptable";
	public static final String COLUMN_GROUP_ID = "groupid";
	public static final String COLUMN_UID = "uid";
	public static final String COLUMN_ORDER_GROUP = "ordergroup";
	
	private final String []columns = {
			COLUMN_GROUP_ID,
			COLUMN_UID,
			COLUMN_ORDER_GROUP,
	};
	
	private static FirstInGroupDao instance;
	
	public static FirstInGroupDao getInstance() {
		if (instance == null) {
			instance = new FirstInGroupDao();
		}
		return instance;
	}
	
	/**
	 * The uid is read at save time, so the row belongs to whoever is signed in at that moment.
	 */
	public boolean save(int groupId, int orderGroup) {
		ContentValues values=new ContentValues();
		values.put(COLUMN_GROUP_ID, groupId);
		values.put(COLUMN_UID, GlobalKvStore.getInstance().getUid());
		values.put(COLUMN_ORDER_GROUP, orderGroup);
		return DatabaseHelper.getDatabase().replace(TABLE_NAME, null,	values) > 0;
	}
	
	/**
	 * Removes the group's rows for every uid, not only the current user's.
	 */
	public boolean deleteGroup(int groupId) {
		String []selectArgs = {String.valueOf(groupId)};
		return DatabaseHelper.getDatabase().delete(TABLE_NAME, COLUMN_GROUP_ID + "=?", selectArgs) > 0;
	}
	
	public ArrayList<Integer> queryGroupIds(){
		ArrayList<Integer> array = new ArrayList<Integer>();
		int uid = GlobalKvStore.getInstance().getUid();
		Cursor cursor=DatabaseHelper.getDatabase().query(TABLE_NAME, columns, COLUMN_UID +"='" + uid + "'", null, null, null, null, null);
		if(cursor.moveToFirst()){
			do {
				array.add(Integer.parseInt(cursor.getString(0)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;		
	}
	
	/**
	 * Returns column 2 parsed as an int from the current user's row for the group, or 0 when there
	 * is no such row.
	 */
	public int getOrderGroup(int groupId){
		int uid = GlobalKvStore.getInstance().getUid();
		Cursor cursor = DatabaseHelper.getDatabase().query(TABLE_NAME, columns, COLUMN_UID + "='" + uid + "' and "+ COLUMN_GROUP_ID +"='" + groupId + "'",
				null, null, null, null, null);
		if(cursor.moveToFirst()){
			int orderGroup = Integer.parseInt(cursor.getString(2));
			cursor.close();
			return orderGroup;
		}
		cursor.close();
		return 0;
	}
	
	/**
	 * Scans queryGroupIds linearly. The Integer from the list is unboxed for ==, so values are
	 * compared, not references.
	 */
	public boolean containsGroup(int gid) {
		ArrayList<Integer> array = queryGroupIds();
		if (array == null) {
			return false;
		}
		for (int i = 0; i < array.size(); ++i) {
			if (array.get(i) == gid) {
				return true;
			}
		}
		return false;
	}
	
	public boolean clearAll() {
		return DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null) > 0;
	}
}
