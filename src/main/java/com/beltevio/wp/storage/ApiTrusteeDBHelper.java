/*
 * Queues user actions in a local SQLite table (comment add, dig and undig; article praise and
 * unpraise; favorite and subscription changes) and turns the queue into one JSON object.
 * insertValue either inserts a fresh comment row or merges the new flag into the row with the same
 * operation and content, so opposite actions can cancel out. selectAll groups the rows by
 * operation and by the sign of their flag. deleteAll clears the queue. insertValue, selectAll and
 * deleteAll all hold one shared lock object.
 */
package com.beltevio.wp.storage;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//SQLLite数据字典——托管信息处理，如各种托管应保存到本地
public class ApiTrusteeDBHelper {
	
	private final String COMMENT_ADD = "add";
	private final String COMMENT_DIG = "dig";
	private final String COMMENT_UNDIG = "undig";
	
	private final String ARTICLE_PRAISE = "praise";
	private final String ARTICLE_UNPRAISE = "unpraise";
	
	private final String FAVORITE_ADD = "add";
	private final String FAVORITE_DEL = "del";
	
	private final String SUBSCRIPTION_ADD = "add";
	private final String SUBSCRIPTION_DEL = "del";
	
	//评论添加托管，该flag表示原来不存在托管，新增托管信息
	public final int COMMENTADDFLAG = 255;
	
    public static final String TABLE_NAME = "apitrustee";
    public static final String KEY_DATAID = "dataId";  //本地用做主键
    public static final String KEY_OPERATION = "operation";  //托管操作类型，如评论的托管操作或者文章托管操作等或订阅托管操作
    public static final String KEY_FLAG = "flag"; //托管标志，其中255用于评论的托管
    public static final String KEY_CONTENT = "content";  //与托管操作对应的数据，如文章数据（目前存在一个标识含义，指向文章ID）
    public static final String KEY_EXTRA = "extra"; //与托管操作对应的附加数据
    
    /**
     * Column order fixes the cursor indexes used below: 0 is the row id, 1 the operation, 2 the
     * content, 3 the flag and 4 the extra.
     */
    private final String[] columns = new String[] {KEY_DATAID, KEY_OPERATION, KEY_CONTENT, KEY_FLAG, KEY_EXTRA};
    
    final String[] mContents = new String[] {COMMENT_ADD, COMMENT_DIG, COMMENT_UNDIG, 
    				             ARTICLE_PRAISE, ARTICLE_UNPRAISE,
    				             FAVORITE_ADD, FAVORITE_DEL,
    				             SUBSCRIPTION_ADD, SUBSCRIPTION_DEL};
    
    private final String[] countColumns = new String[] {"COUNT(*)"};
    /**
     * Monitor held by insertValue, selectAll and deleteAll, so insertValue's read-then-replace
     * cannot interleave with another of these calls on the same instance.
     */
    private byte[] lock = new byte[1];
    private static ApiTrusteeDBHelper dbObj = null;
    
    /**
     * Creates the shared instance on the first call; the constructor is public, so other
     * instances, each with its own lock, can also exist.
     */
    public static ApiTrusteeDBHelper getInstance() {
    	if (dbObj == null) {
    		dbObj = new ApiTrusteeDBHelper();
    	}
    	return dbObj;
    }
    
    public ApiTrusteeDBHelper() {
    	
    }
    
    //插入记录
    public boolean insertValue(String operation, String content, int flag, String extra) {
		// A flag of 255 always inserts a new row; any other flag goes through a lookup on
		// operation plus content, so the stored flag becomes a running sum.
		synchronized (lock) {
			boolean resultFlag = false;
			ContentValues value = new ContentValues();
			value.put(KEY_OPERATION, operation);
			value.put(KEY_CONTENT, content);
			
			int flagToBeSave = flag; //由于需要累计托管的flag值，因此需要最终的托管flag值信息
			//前面为COMMENTADDFLAG，则承载原来应该不存在托管，所以不需要对flag进行累加
			if (COMMENTADDFLAG == flag) {
				value.put(KEY_FLAG, flagToBeSave);
				value.put(KEY_EXTRA, extra);
			
				if (Database.getDatabase().insert(TABLE_NAME, null, value) > 0) {
					resultFlag = true;
				}
			}
			else {
				// This is a distinct query limited to one row, so only the first match for this
				// operation and content is merged.
				Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, 
						KEY_OPERATION + "=? and " + KEY_CONTENT + "=?",
						new String[] {String.valueOf(operation), String.valueOf(content)}, null, null, null, "1");
				
				if (cursor.moveToFirst()) { //存在该记录，沿用其主键并累加托管flag
					// Reusing the id makes the replace below overwrite that row instead of adding
					// one; for example, a stored flag of 1 plus an incoming -1 is saved as 0,
					// which selectAll then leaves out.
					value.put(KEY_DATAID, cursor.getInt(0));
					flagToBeSave += cursor.getInt(3);
				}
				cursor.close();
				
				value.put(KEY_FLAG, flagToBeSave);
				value.put(KEY_EXTRA, extra);

				// With no match, no id is set, so replace adds a new row with the incoming flag
				// unchanged; extra always takes the new value.
				if (Database.getDatabase().replace(TABLE_NAME, null, value) > 0) {
					resultFlag = true;
				}
			}

			return resultFlag;
		}
	}
    
    /**
     * Returns null when the table is empty or any comment content is not valid JSON. Otherwise it
     * returns an object keyed by operation with arrays inside; for example, a comment row with
     * flag 255 lands in comment.add and an article row with flag -1 lands in article.unpraise.
     */
    public JSONObject selectAll() {
		JSONObject joRet = null;
		synchronized (lock) {
			Cursor cursor = Database.getDatabase().query(true, TABLE_NAME, columns, null,
					null, null, null, null, null);

			if (cursor.moveToFirst()) {
				JSONArray commentAdd = null;
				JSONObject jobComment = null;
				
				JSONArray articlePraise = null;
				JSONObject jobArticle = null;
				
				JSONArray favoriteAdd = null;
				JSONObject jobFavorite = null;
				
				JSONArray subscribeAdd = null;
				JSONArray subscribeDel = null;
				JSONObject jobSubscribe = null;
				
				JSONArray commentDig = null;
				JSONArray commentUnDig = null;
				JSONArray articleUnPraise = null;
				JSONArray favoriteDel = null;

				try {
					do {
						String operation = cursor.getString(1);
						String content = cursor.getString(2);
						int flag = cursor.getInt(3);
						
						// Comment content is parsed into JSON objects, while article, favorite and
						// subscription content stays as plain strings; rows with any other
						// operation are skipped.
						if ("comment".equals(operation)) {
							// Exactly 255 marks a new comment, other positive sums count as dig,
							// negative sums count as undig, and a sum of zero is left out.
							if (255 == flag) {
								if (commentAdd == null) {
									commentAdd = new JSONArray();
								}
								commentAdd.put(new JSONObject(content));
							}
							else if (flag > 0) {
								if (commentDig == null) {
									commentDig = new JSONArray();
								}
								commentDig.put(new JSONObject(content));
							}
							else if (flag < 0) {
								if (commentUnDig == null) {
									commentUnDig = new JSONArray();
								}
								commentUnDig.put(new JSONObject(content));
							}
						}
						else if ("article".equals(operation)) {
							// Only the sign of the flag matters here, so a net of 3 and a net of 1
							// both yield one praise entry.
							if (flag > 0) {
								if (articlePraise == null) {
									articlePraise = new JSONArray();
								}
								articlePraise.put(content);
							}
							else if (flag < 0) {
								if (articleUnPraise == null) {
									articleUnPraise = new JSONArray();
								}
								articleUnPraise.put(content);
							}
						}
						else if ("favorite".equals(operation)) {
							if (flag > 0) {
								if (favoriteAdd == null) {
									favoriteAdd = new JSONArray();
								}
								favoriteAdd.put(content);
							}
							else if (flag < 0) {
								if (favoriteDel == null) {
									favoriteDel = new JSONArray();
								}
								favoriteDel.put(content);
							}
						}
						else if ("subscription".equals(operation)) {
							if (flag > 0) {
								if (subscribeAdd == null) {
									subscribeAdd = new JSONArray();
								}
								subscribeAdd.put(content);
							}
							else if (flag < 0) {
								if (subscribeDel == null) {
									subscribeDel = new JSONArray();
								}
								subscribeDel.put(content);
							}
						}
					}
					while (cursor.moveToNext());
					
					// Groups and arrays are created only when they get an entry, so an absent
					// category is a missing key rather than an empty array; if every flag sums to
					// zero, the result is an empty object.
					joRet = new JSONObject();
					
					if (commentAdd != null) {
						if (jobComment == null) {
							jobComment = new JSONObject();
						}
						jobComment.accumulate("add", commentAdd);
					}
					
					if (commentDig != null) {
						if (jobComment == null) {
							jobComment = new JSONObject();
						}
						jobComment.accumulate("dig", commentDig);
					}
					
					if (commentUnDig != null) {
						if (jobComment == null) {
							jobComment = new JSONObject();
						}
						jobComment.accumulate("undig", commentUnDig);
					}
					
					if (articlePraise != null) {
						if (jobArticle == null) {
							jobArticle = new JSONObject();
						}
						jobArticle.accumulate("praise", articlePraise);
					}
					
					if (articleUnPraise != null) {
						if (jobArticle == null) {
							jobArticle = new JSONObject();
						}
						jobArticle.accumulate("unpraise", articleUnPraise);
					}
					
					if (favoriteAdd != null) {
						if (jobFavorite == null) {
							jobFavorite = new JSONObject();
						}
						jobFavorite.accumulate("add", favoriteAdd);
					}
					
					if (favoriteDel != null) {
						if (jobFavorite == null) {
							jobFavorite = new JSONObject();
						}
						jobFavorite.accumulate("del", favoriteDel);
					}
					
					if (subscribeAdd != null) {
						if (jobSubscribe == null) {
							jobSubscribe = new JSONObject();
						}
						jobSubscribe.accumulate("add", subscribeAdd);
					}
					
					if (subscribeDel != null) {
						if (jobSubscribe == null) {
							jobSubscribe = new JSONObject();
						}
						jobSubscribe.accumulate("del", subscribeDel);
					}
					
					if (jobComment != null) {
						joRet.put("comment", jobComment);
					}
					
					if (jobArticle != null) {
						joRet.put("article", jobArticle);
					}
					
					if (jobFavorite != null) {
						joRet.put("favorite", jobFavorite);
					}
					
					if (jobSubscribe != null) {
						joRet.put("subscription", jobSubscribe);
					}					
				}
				catch (JSONException e) {
					// One malformed comment discards the whole result rather than returning part
					// of it.
					e.printStackTrace();
					joRet = null;
				}
			}

			// The cursor is closed on every path, including an empty table and a JSON failure.
			cursor.close();
		}

		return joRet;
	}
    
	/**
	 * Runs without the lock and counts every row, including those whose flag has summed to zero.
	 */
	public int getCount() {
		Cursor cursor = Database.getDatabase().query(TABLE_NAME, countColumns, null, null, null, null, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
	
	//删除所有记录
	public boolean deleteAll() {
		synchronized (lock) {
			boolean resultFlag = false;
			if (Database.getDatabase().delete(TABLE_NAME, null, null) > 0)
			{
				resultFlag = true;
			}
			return resultFlag;
		}
    }
}
