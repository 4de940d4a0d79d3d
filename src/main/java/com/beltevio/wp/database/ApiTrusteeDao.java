/*
 * Queues user actions on comments, articles, favorites and subscriptions in the apitrustee table
 * so they can be sent in one batch. saveOperation writes a row for each operation and content, or
 * merges into the existing one. buildJson reads every row into one JSON object grouped by category
 * and by the sign of the flag, and it records the highest dataId it read. clearBuilt then deletes
 * rows up to that id. saveOperation, buildJson, clearAll and clearBuilt all hold the same lock, so
 * a save cannot run in the middle of a build or a clear.
 */
package com.beltevio.wp.database;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTrusteeDao {
	public static final String TABLE_NAME = "apitrustee";
	public static final String COLUMN_DATA_ID = "dataId";
	public static final String COLUMN_OPERATION = "operation";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_FLAG = "flag";
	public static final String COLUMN_EXTRA = "extra";
	
	/** 评论操作：发表 */
	private final String commentAddOp = "add";
	/** 评论操作：点赞 */
	private final String commentDigOp = "dig";
	/** 评论操作：踩 */
	private final String commentUndigOp = "undig";
	/** 文章操作：点赞 */
	private final String articlePraiseOp = "praise";
	/** 文章操作：踩 */
	private final String articleUnpraiseOp = "unpraise";
	/** 收藏操作：添加 */
	private final String favoriteAddOp = "add";
	/** 收藏操作：删除 */
	private final String favoriteDelOp = "del";
	/** 订阅操作：添加 */
	private final String subscriptionAddOp = "add";
	/** 订阅操作：删除 */
	private final String subscriptionDelOp = "del";
	
	/**
	 * Monitor object shared by saveOperation, buildJson, clearAll and clearBuilt; count does not
	 * take it.
	 */
	private byte[] lock;
	
	/**
	 * Flag that marks a new comment. Rows saved with it are always inserted fresh, and buildJson
	 * files them under add. Rows with any other flag are merged on save and read by their sign.
	 */
	public final int ALL_FLAG = 0xff;
	
	private static ApiTrusteeDao instance;
	
	/** buildJson 读到的最大 dataId */
	private int builtDataId;
	
	final String[] operations = {commentAddOp, commentDigOp, commentUndigOp,
			articlePraiseOp, articleUnpraiseOp,
			favoriteAddOp, favoriteDelOp,
			subscriptionAddOp, subscriptionDelOp};
	
	public ApiTrusteeDao() {
    	lock = new byte[1];
	}
	
	public static ApiTrusteeDao getInstance() {
		if (instance == null) {
			instance = new ApiTrusteeDao();
		}
		return instance;
	}
	
	private final String []columns = {
			COLUMN_DATA_ID,
			COLUMN_OPERATION,
			COLUMN_CONTENT, 
			COLUMN_FLAG,
			COLUMN_EXTRA
	};
	
	private final String[] countColumns = {
			"COUNT(*)"
	};
	
	/**
	 * For ALL_FLAG the row is simply inserted. For any other flag, the first row with the same
	 * operation and content is looked up, its dataId is reused, and the new flag is added to the
	 * stored one before the row is replaced. Example: an article praised with flag 1 and then
	 * unpraised with flag -1 ends at flag 0, which buildJson skips, so the two actions cancel out.
	 * Returns whether the database reported a positive row id.
	 */
	public boolean saveOperation(String operation, String content, int flag, String extra) {
		synchronized (lock) {
			ContentValues values=new ContentValues();
			values.put(COLUMN_OPERATION, operation);
			values.put(COLUMN_CONTENT, content);
			boolean result;
			if (ALL_FLAG == flag) {
				values.put(COLUMN_FLAG, flag);
				values.put(COLUMN_EXTRA, extra);
				result = DatabaseHelper.getDatabase().insert(TABLE_NAME,null, values) > 0;
			} else {
				Cursor cursor = DatabaseHelper.getDatabase().query(true, TABLE_NAME, columns,
						COLUMN_OPERATION + "=? and "
								+ COLUMN_CONTENT + "=?",
						new String[]{String.valueOf(operation), String.valueOf(content)}, null, null,null, "1");
				// Cursor indexes follow the columns array: index 0 is dataId and index 3 is flag.
				if (cursor.moveToFirst()) {
					values.put(COLUMN_DATA_ID, cursor.getInt(0));
					flag += cursor.getInt(3);
				}
				cursor.close();
				// When no earlier row exists, no dataId is put and the flag is stored exactly as
				// passed.
				values.put(COLUMN_FLAG, flag);
				values.put(COLUMN_EXTRA, extra);
				result = DatabaseHelper.getDatabase().replace(TABLE_NAME,null, values) > 0;
			}
			return result;
		}
	}
	
	/**
	 * Returns the total row count. An aggregate query always yields one row, so reading index 0
	 * after moveToFirst works even on an empty table, where it gives 0.
	 */
	public int count() {
		Cursor cursor = DatabaseHelper.getDatabase().query(TABLE_NAME,
				countColumns, null, null, null, null, null);
		cursor.moveToFirst();
		int result = cursor.getInt(0);
		cursor.close();
		return result;
	}

	/**
	 * Returns null when the table is empty, or when any comment row's content is not a JSON
	 * object, because the JSONException is caught and result stays null. The output shape is
	 * {"comment":{"add","dig","undig"},"article":{"praise","unpraise"},"favorite":{"add","del"},"subscription":{"add","del"}},
	 * each holding an array. A category or key appears only when at least one row fell into it.
	 * Comment contents are parsed into objects; all other contents go in as plain strings.
	 */
	public JSONObject buildJson() {
		synchronized (lock) {
			JSONObject result = null;
			// Reset on every call, so clearBuilt always uses the id from the latest build: 0 for
			// an empty table, or the highest id read before a failure.
			builtDataId = 0;
			Cursor cursor = DatabaseHelper.getDatabase().query(true, TABLE_NAME,
					columns, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				JSONArray commentAddArray = null;
				JSONArray commentDigArray = null;
				JSONArray commentUndigArray = null;
				JSONArray articlePraiseArray = null;
				JSONArray articleUnpraiseArray = null;
				JSONArray favoriteAddArray = null;
				JSONArray favoriteDelArray = null;
				JSONArray subscriptionAddArray = null;
				JSONArray subscriptionDelArray = null;
				try {
					do {
						// Keeps the largest dataId seen rather than the last one, so the row order
						// returned by the query does not matter.
						builtDataId = Math.max(builtDataId, cursor.getInt(0));
						String operation = cursor.getString(1);
						String content = cursor.getString(2);
						int flag = cursor.getInt(3);
						if ("comment".equals(operation)) {
							// Comment rows split three ways: ALL_FLAG is a new comment, any other
							// positive sum is a dig, and a negative sum is an undig. A sum of 0 is
							// dropped. Article, favorite and subscription rows split only by sign.
							if (ALL_FLAG == flag) {
								if (null == commentAddArray) {
									commentAddArray = new JSONArray();
								}
								commentAddArray.put(new JSONObject(content));
							} else if (flag > 0) {
								if (null == commentDigArray) {
									commentDigArray = new JSONArray();
								}
								commentDigArray.put(new JSONObject(content));
							} else if (flag < 0) {
								if (null == commentUndigArray) {
									commentUndigArray = new JSONArray();
								}
								commentUndigArray.put(new JSONObject(content));
							}
						} else if ("article".equals(operation)) {
							if (flag > 0) {
								if (null == articlePraiseArray) {
									articlePraiseArray = new JSONArray();
								}
								articlePraiseArray.put(content);
							} else if (flag < 0) {
								if (null == articleUnpraiseArray) {
									articleUnpraiseArray = new JSONArray();
								}
								articleUnpraiseArray.put(content);
							}
						} else if ("favorite".equals(operation)) {
							if (flag > 0) {
								if (null == favoriteAddArray) {
									favoriteAddArray = new JSONArray();
								}
								favoriteAddArray.put(content);
							} else if (flag < 0) {
								if (null == favoriteDelArray) {
									favoriteDelArray = new JSONArray();
								}
								favoriteDelArray.put(content);
							}
						} else if ("subscription".equals(operation)) {
							if (flag > 0) {
								// Every subscription add is collected, and the loop goes on to
								// the rows after it.
								if (null == subscriptionAddArray) {
									subscriptionAddArray = new JSONArray();
								}
								subscriptionAddArray.put(content);
								// 遇到订阅添加记录后继续遍历
							} else if (flag < 0) {
								if (null == subscriptionDelArray) {
									subscriptionDelArray = new JSONArray();
								}
								subscriptionDelArray.put(content);
							}
						}
					} while (cursor.moveToNext());
					// Each array was created only when its first row arrived, so groups with no
					// rows are left out of the output entirely.
					JSONObject json = new JSONObject();
					JSONObject comments = null, articles = null, favorites = null, subscriptions = null;
					//评论
					if (commentAddArray != null) {
						comments = new JSONObject();
						comments.accumulate(commentAddOp, commentAddArray);
					}
					if (commentDigArray != null) {
						if (comments == null) comments = new JSONObject();
						comments.accumulate(commentDigOp, commentDigArray);
					}
					if (commentUndigArray != null) {
						if (comments == null) comments = new JSONObject();
						comments.accumulate(commentUndigOp, commentUndigArray);
					}
					//文章
					if (articlePraiseArray != null) {
						articles = new JSONObject();
						articles.accumulate(articlePraiseOp, articlePraiseArray);
					}
					if (articleUnpraiseArray != null) {
						if (articles == null) articles = new JSONObject();
						articles.accumulate(articleUnpraiseOp, articleUnpraiseArray);
					}
					//收藏
					if (favoriteAddArray != null) {
						favorites = new JSONObject();
						favorites.accumulate(favoriteAddOp, favoriteAddArray);
					}
					if (favoriteDelArray != null) {
						if (favorites == null) favorites = new JSONObject();
						favorites.accumulate(favoriteDelOp, favoriteDelArray);
					}
					//订阅
					if (subscriptionAddArray != null) {
						subscriptions = new JSONObject();
						subscriptions.accumulate(subscriptionAddOp, subscriptionAddArray);
					}
					if (subscriptionDelArray != null) {
						if (subscriptions == null) subscriptions = new JSONObject();
						subscriptions.accumulate(subscriptionDelOp, subscriptionDelArray);
					}
					if (comments != null) json.put("comment", comments);
					if (articles != null) json.put("article", articles);
					if (favorites != null) json.put("favorite", favorites);
					if (subscriptions != null) json.put("subscription", subscriptions);
					result = json;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
			return result;
		}
	}
	
	public boolean clearAll() {
		synchronized (lock) {
			int rows = DatabaseHelper.getDatabase().delete(TABLE_NAME, null, null);
			return rows > 0;
		}
	}
	
	/** Deletes the rows up to the highest dataId the last buildJson read; rows inserted since then stay. */
	public boolean clearBuilt() {
		synchronized (lock) {
			int rows = DatabaseHelper.getDatabase().delete(TABLE_NAME, COLUMN_DATA_ID + "<=?",
					new String[]{String.valueOf(builtDataId)});
			return rows > 0;
		}
	}
}
