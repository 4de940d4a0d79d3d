/*
 * Remembers which article ids have been read, each tagged with a game string, in the readedarticle
 * table, and lists the ids read for one game.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class ReadedArticleDao {
	public static final String TABLE_NAME = "readedarticle";
	public static final String COLUMN_ARTICLE_ID = "articleid";
	public static final String COLUMN_GAME = "game";
	
	private static ReadedArticleDao instance;
	
	private ReadedArticleDao() {
	}
	
	public static ReadedArticleDao getInstance() {
		if (instance == null) {
			instance = new ReadedArticleDao();
		}
		return instance;
	}
	
	private final String[] columns=new String[] {
			 COLUMN_ARTICLE_ID, 
			 COLUMN_GAME,
	};
	
	/**
	 * Returns true when replace reports a positive row id.
	 */
	public boolean save(String id, String game) {
        ContentValues values=new ContentValues();
        values.put(COLUMN_ARTICLE_ID, id);
        values.put(COLUMN_GAME, game);
        return DatabaseHelper.getDatabase().replace(TABLE_NAME, null,	values) > 0;
	}
	
	/**
	 * Only column 0, the article id, goes into the list, in cursor order. A null game is turned
	 * into "null" by String.valueOf.
	 */
	public ArrayList<String> queryByGame(String game){
		ArrayList<String> array = new ArrayList<String>(); 
		Cursor cursor=DatabaseHelper.getDatabase().query(TABLE_NAME, columns, COLUMN_GAME + "=?", new String[]{String.valueOf(game)}, null, null, null, null);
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
