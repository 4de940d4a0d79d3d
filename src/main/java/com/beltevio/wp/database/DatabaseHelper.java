/*
 * Owns the app's SQLite database "wp.db" as a singleton. The helper opens it writable while it is
 * being built and keeps that connection in a static field, which the DAO classes in this package
 * fetch through getDatabase. onCreate builds each table with CREATE TABLE IF NOT EXISTS, taking
 * some column names from DAO classes. onUpgrade either drops and rebuilds the tables for versions
 * below 16, or replays migration steps in order from version 16 onward. getInstance must run
 * before getDatabase, because getDatabase reopens through the stored instance.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.location.Logger2;
import com.beltevio.wp.AppGlobals;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so each new step
	 * needs both a switch case there and the matching change in onCreate for fresh installs.
	 */
	private static final int DB_VERSION = 23;

	public static final String DB_NAME = "wp.db";
	private static DatabaseHelper instance;
	/**
	 * Shared by every caller of getDatabase; it is set in the constructor and replaced only when
	 * found closed.
	 */
	private static SQLiteDatabase db;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// Opening here runs onCreate or onUpgrade at once, inside getInstance, and caches the
		// connection before any DAO asks for it.
		db = super.getWritableDatabase();
	}

	/**
	 * Synchronized so that concurrent first calls build a single helper; the context matters only
	 * on that first call.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context);

		return instance;
	}

	protected static SQLiteDatabase getDatabase() {
		// A closed or missing connection is reopened through instance, which is null until
		// getInstance has run.
		if (db == null || !db.isOpen())
			db = instance.getWritableDatabase();

		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createGlobalKvTable(database);
		createChannelsTable(database);
		createCacheTable(database);
		createSplashTable(database);
		createDownloadTable(database);
		createApiTrusteeTable(database);
		createLogTable(database);
		createReadedArticleTable(database);
		createAutoPlayArticleTable(database);
		createImageTable(database);
		createFirstInGroupTable(database);
		createScheduleTable(database);
		createArticleItemTable(database);
		createArticleBeanTable(database);
		createEventTable(database);
		createWhiteListTable(database);
		createVideoDownloadListTable(database);
		createVideoDownloadTaskTable(database);

		// Upgrade cases 16 and 17 also create these three tables, so fresh and upgraded databases
		// end up with the same set.
		createSearchHistory2Table(database);
		createSearchHistoryTable(database);
		createLiveHistoryTable(database);

		ArticleFootprintDao.createTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Versions below 16 have no stepwise path, so the tables are dropped and rebuilt and their
		// rows are lost, apart from globalkv as handled below and in dropAllTables.
		if (oldVersion < 16) {
			// The rename must come before dropAllTables so that the drop misses these rows; they
			// are copied back only after onCreate has recreated an empty globalkv.
			if(AppGlobals.isTestMode) {
				renameGlobalKvToTemp(database);
			}

			dropAllTables(database);
			onCreate(database);
			if(AppGlobals.isTestMode) {
				restoreGlobalKvFromTemp(database);
			}
		} else {
			// No case ends with break until the last, so control falls through: oldVersion 18 runs
			// the isad column, articlebeantable, the autoplay table, the two label columns and the
			// footprint table, which is steps 18 to 22 in order.
			switch (oldVersion) {
				case 16:
					createSearchHistory2Table(database);
					// createSplashTable already includes updateContents and isad, so these ALTERs
					// bring older splash tables to the same shape.
					database.execSQL("ALTER TABLE splash ADD updateContents VARCHAR;");
				case 17:
					createSearchHistoryTable(database);
					createLiveHistoryTable(database);
				case 18:
					database.execSQL("ALTER TABLE splash ADD isad INTEGER;");
				case 19:
					// Builds the same statement as createArticleBeanTable.
					database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("articlebeantable")
							.append(" (").append(ArticleBeanDao.COLUMNS[1]).append(" VARCHAR primary key,").append(ArticleBeanDao.COLUMNS[0]).append(" VARCHAR)")
							.toString());
				case 20:
					createAutoPlayArticleTable(database);
				case 21:
					//文章搜索历史标签字段
					database.execSQL("ALTER TABLE article_search_history ADD labelhistory VARCHAR;");
					database.execSQL("ALTER TABLE article_search_history ADD publishlabelhistory VARCHAR;");
				case 22:
					ArticleFootprintDao.createTable(database);
					// Ends the fall-through chain after the newest step.
					break;

			}
		}
	}

	// ---------------------------创建表--------------------------

	private void createArticleBeanTable(SQLiteDatabase database) {
		// The key column is COLUMNS[1] and the value column is COLUMNS[0], so the order in SQL is
		// the reverse of the array's order.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("articlebeantable").append(" (")
				.append(ArticleBeanDao.COLUMNS[1]).append(" VARCHAR primary key,")
				.append(ArticleBeanDao.COLUMNS[0]).append(" VARCHAR)")
				.toString());
	}

	private void createArticleItemTable(SQLiteDatabase database) {
		// Same key/value layout as articlebeantable, with ArticleItemDao's columns in reversed
		// order.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("articalitemtablenew").append(" (")
				.append(ArticleItemDao.COLUMNS[1]).append(" VARCHAR primary key,")
				.append(ArticleItemDao.COLUMNS[0]).append(" VARCHAR)")
				.toString());
	}

	private void createSearchHistoryTable(SQLiteDatabase database){
		database.execSQL(SearchHistoryDao.SearchHistoryTable.createTableSql());
	}

	/**
	 * 创建自动播放表
	 *
	 * @param database
	 */
	private void createAutoPlayArticleTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("autoplayarticle").append(" (")
				.append("articleid").append(" VARCHAR primary key,")
				.append("type").append(" VARCHAR)")
				.toString());
	}

	private void createCacheTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("cache")
				.append(" (").append("key").append(" VARCHAR primary key,").append("value")
				.append(" TEXT)").toString());
	}

	private void createChannelsTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("channels")
				.append(" (").append("cnId").append(" VARCHAR primary key,")
				.append("name").append(" VARCHAR,").append("cType").append(" VARCHAR)")
				.toString());
	}

	private void createDownloadTable(SQLiteDatabase database) {
		// No primary or unique key is declared, so one file name can have several rows;
		// DownloadDao deletes by name before it inserts.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append(DownloadDao.TABLE_NAME).append(" (").append(DownloadDao.COLUMN_FILENAME).append(" VARCHAR,")
				.append(DownloadDao.COLUMN_TIMESTAMP).append(" VARCHAR,").append(DownloadDao.COLUMN_SIZE)
				.append(" VARCHAR)").toString());
	}

	private void createGlobalKvTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("globalkv")
				.append(" (").append("key").append(" VARCHAR primary key,")
				.append("value").append(" VARCHAR)").toString());
	}

	private void createImageTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("imagetab")
				.append(" (").append("imageurl").append(" VARCHAR primary key,").append("imagesrc")
				.append(" BLOB)").toString());
	}

	private void createScheduleTable(SQLiteDatabase database) {
		// The key column is written out literally, so COLUMNS[0] is not used here.
		StringBuilder sb = new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("schedule")
				.append(" (").append("scheduleId").append(" VARCHAR primary key,");
		// Appends COLUMNS[1] through COLUMNS[20], each followed by a comma; with the key and
		// COLUMNS[21] that makes 22 columns, so ScheduleDao.COLUMNS needs at least 22 entries.
		for (int i = 1; i <= 20; i++) {
			sb.append(ScheduleDao.COLUMNS[i]).append(" VARCHAR,");
		}
		// The last column closes the parenthesis with no trailing comma, which is why it sits
		// outside the loop.
		sb.append(ScheduleDao.COLUMNS[21]).append(" VARCHAR)");
		database.execSQL(sb.toString());
	}

	private void createLogTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("log")
				.append(" (").append("key").append(" VARCHAR,").append("value")
				.append(" VARCHAR)").toString());
	}

	private void createEventTable(SQLiteDatabase database) {
		// eventId is written literally as the key, followed by LiveEventStore.columns[1] to [3];
		// columns[0] is not read here.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("eventtable")
				.append(" (").append("eventId").append(" VARCHAR primary key,")
				.append(LiveEventStore.columns[1]).append(" VARCHAR,").append(LiveEventStore.columns[2]).append(" VARCHAR,")
				.append(LiveEventStore.columns[3]).append(" VARCHAR)").toString());
	}

	private void createFirstInGroupTable(SQLiteDatabase database) {
		// No key is declared, so repeated rows for the same groupid and uid are allowed.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("firstingrouptable").append(" (")
				.append("groupid").append(" VARCHAR,")
				.append("uid").append(" VARCHAR,")
				.append("ordergroup").append(" VARCHAR)")
				.toString());
	}


	private void createReadedArticleTable(SQLiteDatabase database) {
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("readedarticle")
				.append(" (").append("articleid").append(" VARCHAR primary key,")
				.append("game").append(" VARCHAR)").toString());
	}

	private void createSearchHistory2Table(SQLiteDatabase database){
		database.execSQL(SearchHistoryDao2.SearchHistoryColumns.createTableSql());
	}

	private void createSplashTable(SQLiteDatabase database) {
		// Includes updateContents and isad, the columns that upgrade steps 16 and 18 add with
		// ALTER TABLE.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("splash")
				.append(" (").append("splashId").append(" VARCHAR primary key,")
				.append("version").append(" VARCHAR,").append("versionCode")
				.append(" VARCHAR,").append("title").append(" VARCHAR,")
				.append("subtitle").append(" VARCHAR,").append("splashUrl")
				.append(" VARCHAR,").append("begin").append(" VARCHAR,")
				.append("end").append(" VARCHAR,").append("force")
				.append(" VARCHAR,").append("download").append(" VARCHAR,")
				.append("url").append(" VARCHAR,").append("game")
				.append(" VARCHAR,").append("updateContents").append(" VARCHAR,").append("isad").append(" INTEGER);").toString());
	}

	/**
	 * 创建视频下载列表
	 *
	 * @param database
	 */
	private void createVideoDownloadListTable(SQLiteDatabase database) {
		// In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so vid is assigned on insert
		// when it is left out.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("video_download_list").append(" (")
				.append("vid").append(" INTEGER primary key,")
				.append("name").append(" VARCHAR,")
				.append("image").append(" VARCHAR,")
				.append("time").append(" VARCHAR,")
				.append("url").append(" VARCHAR,")
				.append("dir").append(" VARCHAR,")
				.append("path").append(" VARCHAR,")
				.append("completed").append(" INTEGER,")
				.append("total").append(" INTEGER,")
				.append("status").append(" INTEGER)")
				.toString());
	}

	/**
	 * 创建视频下载任务表
	 *
	 * @param database
     */
	private void createVideoDownloadTaskTable(SQLiteDatabase database){
		// vid has the same name and type as video_download_list's key, but no foreign key
		// constraint is declared.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("video_download_task").append(" (")
				.append("id").append(" INTEGER primary key,")
				.append("vid").append(" INTEGER,")
				.append("downloadUrl").append(" VARCHAR,")
				.append("downloadPath").append(" VARCHAR,")
				.append("downloadStatus").append(" INTEGER)")
				.toString());
	}

	private void createLiveHistoryTable(SQLiteDatabase database) {
		database.execSQL(LiveHistoryStore.LiveHistoryTable.getCreateTableSql());
	}

	/**
	 * url白名单
	 *
	 * @param database
     */
	private void createWhiteListTable(SQLiteDatabase database){
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ")
				.append("whiteList").append(" (")
				.append("whiteUrl").append(" VARCHAR primary key)")
				.toString());
	}

	private void renameGlobalKvToTemp(SQLiteDatabase database) {
		// Throws an SQLException if globalkv does not exist, and a leftover globalkv_temp would
		// make the rename fail.
		database.execSQL(new StringBuilder(200)
				.append("ALTER TABLE ").append("globalkv")
				.append(" RENAME TO ").append("globalkv")
				.append("_temp;")
				.toString());
	}

	private void restoreGlobalKvFromTemp(SQLiteDatabase database) {
		// Reads the renamed copy row by row; an empty table skips the loop, but the temp table is
		// still dropped.
		String sql = new StringBuilder().append("SELECT * FROM ").append("globalkv_temp;").toString();
		Cursor cursor = database.rawQuery(sql, null);

		if(cursor.moveToFirst()) {
			do {
				ContentValues values = new ContentValues();
				values.put("key", cursor.getString(cursor.getColumnIndex("key")));
				values.put("value", cursor.getString(cursor.getColumnIndex("value")));
				// The target was just recreated empty and the source keys were already unique
				// under the primary key, so these inserts do not clash.
				database.insert("globalkv", null, values);
				Logger2.log("database value recover " + cursor.getString(cursor.getColumnIndex("key")) + " -- " + cursor.getString(cursor.getColumnIndex("value")));
			} while(cursor.moveToNext());
		}
		cursor.close();

		// Dropping the temp table lets a later rename to the same name succeed.
		sql = new StringBuilder().append("DROP table if exists ").append("globalkv_temp;").toString();
		database.execSQL(sql);
	}

	/**
	 * globalkv is dropped only when dropGlobalKvOnUpgrade is set; otherwise it keeps its rows and
	 * onCreate's IF NOT EXISTS leaves it as it is.
	 */
	private void dropAllTables(SQLiteDatabase database) {
		if( AppGlobals.dropGlobalKvOnUpgrade){
			database.execSQL("DROP TABLE IF EXISTS globalkv");
		}

		database.execSQL("DROP TABLE IF EXISTS channels");
		database.execSQL("DROP TABLE IF EXISTS cache");
		database.execSQL("DROP TABLE IF EXISTS splash");
		database.execSQL("DROP TABLE IF EXISTS download");
		database.execSQL("DROP TABLE IF EXISTS apitrustee");
		database.execSQL("DROP TABLE IF EXISTS readedarticle");
		database.execSQL("DROP TABLE IF EXISTS imagetab");
		database.execSQL("DROP TABLE IF EXISTS firstingrouptable");
		database.execSQL("DROP TABLE IF EXISTS schedule");
		database.execSQL("DROP TABLE IF EXISTS eventtable");
		database.execSQL("DROP TABLE IF EXISTS articalitemtablenew");
		database.execSQL("DROP TABLE IF EXISTS autoplayarticle");
		database.execSQL("DROP TABLE IF EXISTS whiteList");
		database.execSQL("DROP TABLE IF EXISTS video_download_list");
		database.execSQL("DROP TABLE IF EXISTS video_download_task");
		database.execSQL("DROP TABLE IF EXISTS search_history");
		database.execSQL("DROP TABLE IF EXISTS article_search_history");

	}

	private void createApiTrusteeTable(SQLiteDatabase database) {
		// AUTOINCREMENT keeps dataId values from being reused after rows are deleted.
		database.execSQL(new StringBuilder(200).append("CREATE TABLE IF NOT EXISTS ").append("apitrustee")
				.append(" (").append("dataId").append(" integer primary KEY AUTOINCREMENT,")
				.append("operation").append(" VARCHAR,").append("content")
				.append(" VARCHAR,").append("flag").append(" VARCHAR,").append("extra")
				.append(" VARCHAR)").toString());
	}
}
