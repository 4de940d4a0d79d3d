/*
 * Records read article ids per game in a local table and lists them back for one game, through a
 * single lazily created instance.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class ArticleReadedIdsDBHelper {
	public static final String TABLE_NAME = "readedarticle";
    public static final String KEY_ARTICLEID = "articleid";
    public static final String KEY_GAME = "game";

    private final String[] columns = new String[] { KEY_ARTICLEID, KEY_GAME};
    private static ArticleReadedIdsDBHelper dbObj = null;

    public static ArticleReadedIdsDBHelper getInstance() {
    	if (dbObj == null) {
    		dbObj = new ArticleReadedIdsDBHelper();
    	}
    	return dbObj;
    }

    private ArticleReadedIdsDBHelper() {

    }

	public boolean save(int articleid, String game) {
		boolean resultFlag = false;
		ContentValues value = new ContentValues();
		value.put(KEY_ARTICLEID, articleid);
		value.put(KEY_GAME, game);
		// Uses replace, so a row that clashes with a table constraint is overwritten instead of
		// failing; a returned row id above zero counts as success.
		if (Database.getDatabase().replace(TABLE_NAME, null, value) > 0)
		{
			resultFlag = true;
		}
		return resultFlag;
	}

	public ArrayList<Integer> getReadedArticleIdsByGame(String game) {
		ArrayList<Integer> list = new ArrayList<Integer>();

		String selection = KEY_GAME + "=?";
		String[] selectionArgs = new String[] { String.valueOf(game) };
		Cursor cursor = Database.getDatabase().query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				// Ids are read as text and parsed, so a non-numeric value throws
				// NumberFormatException; no match gives an empty list, never null.
				list.add(Integer.parseInt(cursor.getString(0)));
			}
			while (cursor.moveToNext());
		}
		cursor.close();

		return list;
	}

	public boolean deleteAll() {
		int result = Database.getDatabase().delete(TABLE_NAME, null, null);
		if (result > 0) return true;
		return false;
    }

}
