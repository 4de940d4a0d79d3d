/*
 * Owns the app's single SQLite file: it creates every table the storage helpers use and hands out
 * their shared writable connection through getDatabase(). createDB(context) must be called before
 * any helper runs, since getDatabase() reopens through the stored instance. Opening the connection
 * in the constructor makes SQLiteOpenHelper run onCreate on a new file, or onUpgrade when
 * DATABASE_VERSION is higher than the stored version. An upgrade drops and recreates the tables,
 * optionally carrying the globalkv rows across by renaming that table aside and copying its rows
 * back.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltevio.wp.Config;

public class Database extends SQLiteOpenHelper {

	public static final String DB_NAME = "wp.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * most stored data.
	 */
	private static final int DATABASE_VERSION = 6;

	private static Database mInstance = null;
	/**
	 * Set when the constructor opens the database and replaced by getDatabase() if it has been
	 * closed.
	 */
	private static SQLiteDatabase mDB = null;

	private Database(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		// Opening here forces onCreate or onUpgrade to run during construction, before any helper
		// queries.
		mDB = super.getWritableDatabase();
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static Database createDB(Context context) {
		if (mInstance == null) {
			mInstance = new Database(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each init method uses CREATE TABLE IF NOT EXISTS, so tables that removeTables kept are
		// left as they are.
		initGlobalDB(db);
		initChannelDB(db);
		initCacheDB(db);
		initSplashDB(db);
		initDownloadDB(db);
		initApiTrusteeDB(db);
		initLogDB(db);
		initReadedArticleDB(db);
		initImageDb(db);
		initReadGoupIdDb(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only upgrades reach this branch; a lower version goes to SQLiteOpenHelper.onDowngrade,
		// which this class does not override.
		if (oldVersion < newVersion) {

			// The rename must come before removeTables; otherwise the global table and its data
			// would be dropped when IS_DELETE_GLOBALDB_ON_DB_UPDATED is set.
			if (Config.IS_RECOVERY_GLOBAL_DB) {
				moveGlobalDB(db);
			}

			// 删除数据库表
			removeTables(db);

			// Recreates every table, including a new empty globalkv that recoverGlobalDB then
			// refills.
			onCreate(db);

			if (Config.IS_RECOVERY_GLOBAL_DB) {
				recoverGlobalDB(db);
			}
		}
	}

	/**
	 * Key/value store behind GlobalDBHelper; the primary key on key lets replace() overwrite a
	 * setting.
	 */
	private void initGlobalDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(GlobalDBHelper.TABLE_NAME);
		sql.append(" (");
		sql.append(GlobalDBHelper.KEY_KEY);
		sql.append(" VARCHAR primary key,");
		sql.append(GlobalDBHelper.KEY_VALUE);
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	/**
	 * cnId is VARCHAR even though ChannelDBHelper writes ints, so reads parse it back.
	 */
	private void initChannelDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(ChannelDBHelper.TABLE_NAME);
		sql.append(" (");
		sql.append(ChannelDBHelper.KEY_CNID);
		sql.append(" VARCHAR primary key,");
		sql.append(ChannelDBHelper.KEY_NAME);
		sql.append(" VARCHAR,");
		sql.append(ChannelDBHelper.KEY_CTYPE);
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	private void initReadedArticleDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("readedarticle");
		sql.append(" (");
		sql.append("articleid");
		sql.append(" VARCHAR primary key,");
		sql.append("game");
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	private void initImageDb(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("imagetab");
		sql.append(" (");
		sql.append("imageurl");
		sql.append(" VARCHAR primary key,");
		sql.append("imagesrc");
		sql.append(" BLOB)");
		db.execSQL(sql.toString());
	}

	/**
	 * No primary key, so repeated inserts of the same groupid and uid give duplicate rows.
	 */
	private void initReadGoupIdDb(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("firstingrouptable");
		sql.append(" (");
		sql.append("groupid");
		sql.append(" VARCHAR,");
		sql.append("uid");
		sql.append(" VARCHAR,");
		sql.append("ordergroup");
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	private void initCacheDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("cache");
		sql.append(" (");
		sql.append("key");
		sql.append(" VARCHAR primary key,");
		sql.append("value");
		sql.append(" TEXT)");
		db.execSQL(sql.toString());
	}

	private void initSplashDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("splash");
		sql.append(" (");
		sql.append("splashId");
		sql.append(" VARCHAR primary key,");
		sql.append("version");
		sql.append(" VARCHAR,");
		sql.append("versionCode");
		sql.append(" VARCHAR,");
		sql.append("title");
		sql.append(" VARCHAR,");
		sql.append("subtitle");
		sql.append(" VARCHAR,");
		sql.append("splashUrl");
		sql.append(" VARCHAR,");
		sql.append("begin");
		sql.append(" VARCHAR,");
		sql.append("end");
		sql.append(" VARCHAR,");
		sql.append("force");
		sql.append(" VARCHAR,");
		sql.append("download");
		sql.append(" VARCHAR,");
		sql.append("url");
		sql.append(" VARCHAR,");
		sql.append("game");
		sql.append(" VARCHAR)");

		db.execSQL(sql.toString());
	}

	/**
	 * No primary key, so DownloadDBHelper.insertValue deletes a filename's rows itself before
	 * inserting.
	 */
	private void initDownloadDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(DownloadDBHelper.TABLE_NAME);
		sql.append(" (");
		sql.append(DownloadDBHelper.KEY_FILENAME);
		sql.append(" VARCHAR,");
		sql.append(DownloadDBHelper.KEY_TIMESTAMP);
		sql.append(" VARCHAR,");
		sql.append(DownloadDBHelper.KEY_SIZE);
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	private void initApiTrusteeDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("apitrustee");
		// dataId is assigned by SQLite and never reused, so each row gets a unique, increasing id.
		sql.append(" (dataId integer primary KEY AUTOINCREMENT,");
		sql.append("operation");
		sql.append(" VARCHAR,");
		sql.append("content");
		sql.append(" VARCHAR,");
		sql.append("flag");
		sql.append(" VARCHAR,");
		sql.append("extra");

		sql.append(" VARCHAR)");

		db.execSQL(sql.toString());
	}

	/**
	 * removeTables does not drop this table, so its rows survive an upgrade.
	 */
	private void initLogDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("log");
		sql.append(" (");
		sql.append("key");
		sql.append(" VARCHAR,");
		sql.append("value");
		sql.append(" VARCHAR)");
		db.execSQL(sql.toString());
	}

	private void removeTables(SQLiteDatabase db) {
		// After the recovery rename this drop finds nothing; with recovery off and this flag off,
		// the old globalkv survives and onCreate keeps it.
		if (Config.IS_DELETE_GLOBALDB_ON_DB_UPDATED) {
			db.execSQL("DROP TABLE IF EXISTS " + GlobalDBHelper.TABLE_NAME);
		}
		db.execSQL("DROP TABLE IF EXISTS " + ChannelDBHelper.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + "cache");
		// 更新时开屏数据做删除处理
		db.execSQL("DROP TABLE IF EXISTS " + "splash");
		// 更新时下载缓存数据做删除处理
		db.execSQL("DROP TABLE IF EXISTS " + DownloadDBHelper.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + "apitrustee");
		db.execSQL("DROP TABLE IF EXISTS " + "readedarticle");
		db.execSQL("DROP TABLE IF EXISTS " + "imagetab");
		db.execSQL("DROP TABLE IF EXISTS " + "firstingrouptable");
	}

	private void moveGlobalDB(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(200);
		sql.append("ALTER TABLE ");
		sql.append(GlobalDBHelper.TABLE_NAME);
		sql.append(" RENAME TO ");
		sql.append(GlobalDBHelper.TABLE_NAME);
		// Produces globalkv_temp, which recoverGlobalDB reads and drops after onCreate has made a
		// new globalkv.
		sql.append("_temp;");
		db.execSQL(sql.toString());
	}

	private void recoverGlobalDB(SQLiteDatabase db) {
		String temp_table_name = GlobalDBHelper.TABLE_NAME + "_temp;";
		// Columns are looked up by name, so the copy does not depend on the old table's column
		// order.
		Cursor cursor = db.rawQuery("SELECT * FROM " + temp_table_name, null);
		String key = null, value = null;
		if (cursor.moveToFirst()) {
			do {
				key = cursor.getString(cursor.getColumnIndex(GlobalDBHelper.KEY_KEY));
				value = cursor.getString(cursor.getColumnIndex(GlobalDBHelper.KEY_VALUE));
				ContentValues cv = new ContentValues();
				cv.put(GlobalDBHelper.KEY_KEY, key);
				cv.put(GlobalDBHelper.KEY_VALUE, value);
				// Keys were the primary key in the old table, so each row goes into the new table
				// once.
				db.insert(GlobalDBHelper.TABLE_NAME, null, cv);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The temp table is dropped only after every row has been copied.
		db.execSQL("DROP table if exists " + temp_table_name);
	}

	protected static SQLiteDatabase getDatabase() {
		// Reopens through mInstance when the cached connection is missing or closed; only createDB
		// sets mInstance.
		if (mDB == null || !mDB.isOpen()) {
			mDB = mInstance.getWritableDatabase();
		}
		return mDB;
	}

}
