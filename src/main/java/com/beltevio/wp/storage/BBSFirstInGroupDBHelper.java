/*
 * Stores BBS group ids with an order value, each row tagged with the uid that GlobalDBHelper
 * reports when save runs. getHasInGroupIds, checkGroupIdIsInDb and getOrderBYGroupId filter by the
 * current uid, so a different uid sees a different set. deleteItem and deleteAll remove rows
 * without regard to uid.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class BBSFirstInGroupDBHelper {
	public static final String TABLE_NAME = "firstingrouptable";
	public static final String KEY_GROUPID = "groupid";
	public static final String KEY_UID = "uid";
	public static final String KEY_ORDER = "ordergroup";
	
	private final String[] columns = new String[] { KEY_GROUPID, KEY_UID, KEY_ORDER };
	private static BBSFirstInGroupDBHelper dbObj = null;
	
	public static BBSFirstInGroupDBHelper getInstance() {
		if (dbObj == null) {
			dbObj = new BBSFirstInGroupDBHelper();
		}
		return dbObj;
	}
	
    public boolean save(int groupId, int order) {
    	boolean resultFlag = false;
        	ContentValues value = new ContentValues();
        	value.put(KEY_GROUPID, groupId);
            // The uid is read at save time, so a row belongs to the uid current when save runs,
            // not to any later one.
            value.put(KEY_UID, GlobalDBHelper.getInstance().getUid());
            value.put(KEY_ORDER, order);
            if (Database.getDatabase().replace(TABLE_NAME, null, value) > 0)
            {
            	resultFlag = true;
            }
        
        return resultFlag;
    }
	
	/**
	 * 根据分组id删除记录
	 * @param groupId
	 *            分组id
	 * @return 成功删除返回true，否则为false
	 */
	public boolean deleteItem(int groupId) {
		boolean resultFlag = false;
		String[] params = new String[1];
		params[0] = String.valueOf(groupId);
		// Matches only on group id, so rows for that group under every uid are removed.
		if (Database.getDatabase().delete(TABLE_NAME, KEY_GROUPID + "=?", params) > 0) {
			resultFlag = true;
    	}
		return resultFlag;
	}
    
    public ArrayList<Integer> getHasInGroupIds() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int uid = GlobalDBHelper.getInstance().getUid();
		// Only rows saved under the current uid are returned, and the list is empty when there are
		// none.
		String selection = KEY_UID + "='" + uid + "'";
		Cursor cursor = Database.getDatabase().query(TABLE_NAME, columns, selection, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(Integer.parseInt(cursor.getString(0)));
			}
			while (cursor.moveToNext());
		}
		cursor.close();

		return list;
	}
    
    public boolean checkGroupIdIsInDb(int groupId) {
    	ArrayList<Integer> list = getHasInGroupIds();
    	if (list != null) {
	        for (int i = 0; i < list.size(); i++) {
	        	// The Integer from the list is unboxed before comparison, so values compare by
	        	// number and not by object identity.
	        	if (list.get(i) == groupId) {
	        		return true;
	        	}
	        }
	        return false;
	    }
        return false;
    }
    
    public int getOrderBYGroupId(int groupId){
    	int uid = GlobalDBHelper.getInstance().getUid();
		int orderGroup = 0;
		String selection = KEY_UID + "='" + uid + "'" + " and " + KEY_GROUPID+ "='" + groupId +"'";
		Cursor cursor = Database.getDatabase().query(TABLE_NAME, columns, selection, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			// 0 is returned when the current uid has no row for the group, the same value as a
			// stored order of 0.
			orderGroup = Integer.parseInt(cursor.getString(2));
		}
		cursor.close();
    	return orderGroup;
    }

	public boolean deleteAll() {
		int result = Database.getDatabase().delete(TABLE_NAME, null, null);
		if (result > 0) return true;
		return false;
    }
	
}
