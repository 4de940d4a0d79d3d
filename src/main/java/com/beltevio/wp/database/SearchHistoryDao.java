/*
 * Keeps three kinds of search history in one table, one kind per column, and returns the ten
 * newest distinct entries of a given kind. Each save writes a single column and leaves the other
 * two null, which lets queryHistory pick out a kind with IS NOT NULL. All methods and the lazy
 * getInstance synchronize on the class object.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

	private static SearchHistoryDao instance;

	public static final class SearchHistoryTable implements BaseColumns {

		public static final String TABLE_NAME = "article_search_history";

		public static final String COLUMN_HISTORY = "history";
		public static final String COLUMN_LABEL_HISTORY = "labelhistory";
		public static final String COLUMN_PUBLISH_LABEL_HISTORY = "publishlabelhistory";

		/**
		 * Produces: CREATE TABLE IF NOT EXISTS article_search_history (_id INTEGER PRIMARY KEY
		 * AUTOINCREMENT,history VARCHAR,labelhistory VARCHAR,publishlabelhistory VARCHAR)
		 */
		public static String createTableSql (){
			StringBuilder sql = new StringBuilder();
			sql.append("CREATE TABLE IF NOT EXISTS ");
			sql.append(TABLE_NAME);
			sql.append(" (");
			sql.append(_ID);
			sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			sql.append(",");
			sql.append(COLUMN_HISTORY);
			sql.append(" VARCHAR");
			sql.append(",");
			sql.append(COLUMN_LABEL_HISTORY);
			sql.append(" VARCHAR");
			sql.append(",");
			sql.append(COLUMN_PUBLISH_LABEL_HISTORY);
			sql.append(" VARCHAR");
			sql.append(")");
			return sql.toString();
		}

	}
	
	public static SearchHistoryDao getInstance() {
		if (instance == null) {
			synchronized (SearchHistoryDao.class) {
				if (instance == null) {
					instance = new SearchHistoryDao();
				}
			}
		}
		return instance;
	}
	
	/**
	 * No _id is given and the table has no other key, so each call adds a new row, even for a
	 * repeated term; DISTINCT collapses the duplicates when reading. Returns true unless replace
	 * returns -1.
	 */
	public boolean save(String column, String title) {
		synchronized (SearchHistoryDao.class) {
			ContentValues values=new ContentValues();
			values.put(column, title);
			return DatabaseHelper.getDatabase().replace(SearchHistoryTable.TABLE_NAME,
					null, values) != -1;
		}
	}
	
	public List<String> queryHistory(String column) {
		synchronized (SearchHistoryDao.class) {
			List<String> list = new ArrayList<String>();
			// column is written into the SQL text as is, so it must be one of the three column
			// constants.
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT DISTINCT ");
			sql.append(column);
			sql.append(" FROM ");
			sql.append(SearchHistoryTable.TABLE_NAME);
			sql.append(" WHERE ");
			sql.append(column);
			sql.append(" IS NOT NULL");
			sql.append(" ORDER BY ");
			sql.append(SearchHistoryTable._ID);
			sql.append(" DESC ");
			sql.append(" LIMIT 10");
			sql.append(";");
			Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql.toString(), null);
			if(cursor.moveToFirst()) {
				do {
					// Empty strings are stored but skipped here, so the list can hold fewer than
					// ten entries.
					if (!(cursor.getString(cursor.getColumnIndex(column))).equals("")) {
						list.add(cursor.getString(cursor.getColumnIndex(column)));
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			return list;
		}
	}

	public boolean clearAll() {
		synchronized (SearchHistoryDao.class) {
			// The "1" clause deletes every row and still gets back the number removed.
			int rows = DatabaseHelper.getDatabase().delete(SearchHistoryTable.TABLE_NAME, "1" ,null);
			return rows > 0;
		}
	}
}
