/*
 * Builds a site's article feed from a reply whose envelope BaseModel(String) handles. When code is
 * 0, parseJson reads channel id, position marker, followed flag, site name, URL and ext, then
 * turns each entry of the "article" array into an ArticleItem that receives the ext value.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ArticleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资讯网站数据
 *
 */
public class ArticleSiteModel extends BaseModel {
	
	private static final long serialVersionUID = 597074913196842351L;
	
	/** 频道id */
	private int mCnId ;
	/** 标识产生位置 */
	private String mCurrent ;
	/** 资讯列表 */
	private ArrayList<ArticleItem> mArticles ;
	/** 置顶资讯列表 */
	private ArrayList<ArticleItem> mTopArticles ;
	/** 站点名称 */
	private String mSiteName ;
	/** 是否关注 */
	private boolean mFollowed ;
	/** 网址站点 */
	private String mUrl ;

	public ArticleSiteModel(String resJson) {
		super(resJson);
	}
	
	/**
	 * 资讯网站json 解析
	 * @throws JSONException 
	 */
	public static ArticleSiteModel parseJson(String mJson) throws JSONException {
		if(mJson == null) {
			return null;
		}
		
		ArticleSiteModel site = null ;
		site = new ArticleSiteModel(mJson);
		// A non-zero code leaves every field at its default, including a null mArticles.
		if(site.code == 0) {
			// Allocated before the loop, so getArticles returns an empty list rather than null
			// when "article" is missing.
			site.mArticles = new ArrayList<ArticleItem>();
			site.mCnId = site.mRes.optInt("cnId", 0);
			site.mCurrent = site.mRes.optString("current") == null ? "":site.mRes.optString("current");
			// Only exactly 1 counts as followed.
			site.mFollowed = site.mRes.optInt("followed", 0) == 1 ;
			site.mSiteName = site.mRes.optString("sName");
			site.mUrl = site.mRes.optString("sURL");
			// Read before the loop, since each ArticleItem receives ext.
			site.mExt = site.mRes.optString("ext") == null ? "":site.mRes.optString("ext");
			JSONArray array = site.mRes.optJSONArray("article") ;
			
			// The null check in the loop condition means a missing array simply skips the loop.
			for(int i = 0; array != null && i < array.length(); i++) {
				// A non-object element throws JSONException and aborts the parse.
				ArticleItem item = ArticleItem.parseJson(array.getJSONObject(i),site.mExt);
				site.mArticles.add(item) ;
			}
			
			site.mExt = site.mRes.optString("ext") == null ? "":site.mRes.optString("ext");
		}
		return site ;
	}
	
	public int getCnId() {
		return mCnId ;
	}
	
	public String getCurrent() {
		return mCurrent ;
	}
	
	public ArrayList<ArticleItem> getArticles() {
		return mArticles;
	}

	public ArrayList<ArticleItem> getTopArticles() {
		return mTopArticles;
	}

	public boolean isFollowed() {
		return mFollowed;
	}

	public String getSiteName() {
		return mSiteName;
	}

	public String getURL() {
		return mUrl ;
	}

}
