/*
 * Builds a channel's article-list data from JSON: channel id, position marker, timestamp, two
 * counters, followed flag and two ArticleItem lists. parseJson accepts either a full reply
 * containing a "code" key, passed to the BaseModel(String) constructor, or a bare object, which it
 * wraps directly as mRes with code 0. Fields are filled only when code is 0. resetTotal and
 * resetAtNum let callers zero the counters after parsing.
 */
package com.beltevio.wp.model;

import com.beltevio.framework.util.Logger;
import com.beltevio.wp.model.submodel.ArticleItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯频道数据
 *
 */
public class ArticleChannelModel extends BaseModel implements Serializable {
	
	private static final long serialVersionUID = -8531735799116280762L;
	
	/** 频道id */
	private int mCnId ;
	/** 标识产生位置 */
	private String mCurrent ;
	/** 时间戳  */
	private long mDateline; 
	/** 新提示条数 */
	private int mTotal ; 
	/** 新@条数 */
	private int mAtNum;
	/** 资讯列表 */
	private ArrayList<ArticleItem> mArticles ; 
	/** 置顶资讯列表 */
	private ArrayList<ArticleItem> mArticlesTop ;
	/** 是否关注 */
	private boolean isFollowed;
	
	/**
	 * Used by parseJson for bare JSON, which then sets mRes and code itself.
	 */
	public ArticleChannelModel() {
		
	}
	
	public ArticleChannelModel(String jsonObject) {
		super(jsonObject);
	}

	/**
	 * 资讯json 解析
	 * @throws JSONException 
	 */
	public static ArticleChannelModel parseJson(String mJson) throws JSONException {
		// Null input gives null; malformed JSON throws JSONException from the JSONObject
		// constructor.
		if(mJson == null) {
			return null ;
		}
		ArticleChannelModel channel = null ;
		// Example: "{\"cnId\":5}" has no "code" key, so it is wrapped as-is with code 0 and cnId
		// becomes 5.
		if(new JSONObject(mJson).has("code")) {
			channel = new ArticleChannelModel(mJson);
		} else {
			channel = new ArticleChannelModel();
			channel.mRes = new JSONObject(mJson);
			channel.code = 0;
		}
		
		if(channel.code == 0) {
			// Missing keys fall back to defaults: 0 for numbers, an empty string for text.
			channel.mCnId = channel.mRes.optInt("cnId", 0);
			channel.mCurrent = channel.mRes.optString("current") == null ? "":channel.mRes.optString("current") ;
			channel.mDateline = channel.mRes.optLong("dateline", 0);
			channel.mTotal = channel.mRes.optInt("total", 0);
			channel.mAtNum = channel.mRes.optInt("atnum",0);
			// ext must be read before the loops below, since each ArticleItem receives it.
			channel.mExt = channel.mRes.optString("ext") == null ? "":channel.mRes.optString("ext") ;
			// Any positive value counts as followed, e.g. 2 gives true.
			channel.isFollowed = channel.mRes.optInt("followed",0) > 0 ;
			
			Logger.log("cnID:"+channel.mCnId + "  Current:"+ channel.mCurrent + "  dateline:" + channel.mDateline);
			
			JSONArray as = channel.mRes.optJSONArray("articles");
			
			// The list stays null when the key is absent and is empty when the array is empty.
			if(as != null ) {
				channel.mArticles = new ArrayList<ArticleItem>();
				
				for(int i = 0; i < as.length(); i++) {
					// getJSONObject throws if an element is not an object, aborting the whole
					// parse.
					ArticleItem item = ArticleItem.parseJson(as.getJSONObject(i),channel.mExt) ;
					channel.mArticles.add(item);
				}
			}
			
			JSONArray ast = channel.mRes.optJSONArray("articlesTop") ;
			if(ast != null) {
				channel.mArticlesTop = new ArrayList<ArticleItem>();
				
				for(int i = 0; i < ast.length(); i++) {
					ArticleItem item = ArticleItem.parseJson(ast.getJSONObject(i),channel.mExt);
					channel.mArticlesTop.add(item);
				}
			}
		}
		
		return channel ;
	}
	
	public int getCnId() {
		return mCnId;
	}
	
	public String getCurrent() {
		return mCurrent;
	}
	
	public int getTotal() {
		return mTotal;
	}
	
	/**
	 * Only clears the local counter.
	 */
	public void resetTotal() {
		mTotal = 0 ;
	}
	
	public int getAtNum() {
		return mAtNum ;
	}
	
	public void resetAtNum() {
		mAtNum = 0;
	}
	
	public ArrayList<ArticleItem> getArticles() {
		return mArticles;
	}
	
	public ArrayList<ArticleItem> getArticlesTop() {
		return mArticlesTop;
	}
	
	public long getDateline() {
		return mDateline;
	}
	
	public boolean isFollowed() {
		return isFollowed ;
	}

}
