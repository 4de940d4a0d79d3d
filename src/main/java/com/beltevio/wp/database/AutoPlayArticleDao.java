/*
 * Records article ids together with a type string in the autoplayarticle table, and lists the ids
 * stored for one type. clearAll empties the table.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class AutoPlayArticleDao {
	public static final String TABLE_NAME = "autoplayarticle";
	public static final String COLUMN_ARTICLE_ID = "articleid";
	public static final String COLUMN_TYPE = "type";
	
	private static AutoPlayArticleDao instance;
	
	private AutoPlayArticleDao() {
	}
	
	public static AutoPlayArticleDao getInstance() {
		if (instance == null) {
			instance = new AutoPlayArticleDao();
		}
		return instance;
	}
	
	private final String[] columns=new String[] {
			 COLUMN_ARTICLE_ID, 
			 COLUMN_TYPE,
	};
	
	/**
	 * Returns true when replace reports a positive row id.
	 */
	public boolean save(String articleId, String type) {
		ContentValues values=new ContentValues();
		values.put(COLUMN_ARTICLE_ID, articleId);
		values.put(COLUMN_TYPE, type);
		return DatabaseHelper.getDatabase().replace(TABLE_NAME, null,	values) > 0;
	}
	
	/**
	 * Collects only column 0, the article id, of each matching row, in cursor order; gives an
	 * empty list when the type has none. String.valueOf turns a null type into "null" rather than
	 * failing.
	 */
	public ArrayList<String> queryIdsByType(String type){
		ArrayList<String> array = new ArrayList<String>(); 
		Cursor cursor=DatabaseHelper.getDatabase().query(TABLE_NAME, columns, COLUMN_TYPE + "=?", new String[]{String.valueOf(type)}, null, null, null, null);
		if(cursor.moveToFirst()){
			do {
				array.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array;
	}
	
	public boolean clearAll() {
		return DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null) > 0;
	}
}
