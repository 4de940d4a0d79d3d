/*
 * Builds a topic album from a reply whose envelope BaseModel(String) handles. When code is 0,
 * parseJson reads the id, subject, cover URL and size, summary and ext. Each entry of "topicTypes"
 * is then parsed into a TopicArticlesModel that receives the ext value.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资讯专推专辑
 *
 */
public class ArticleTopicModel extends BaseModel {
	
	private static final long serialVersionUID = 3299592266803286720L;
	
	/** 专辑ID */
	private int mTid ;
	/** 专辑名称 */
	private String mSubject ;
	/** 专辑封面 */
	private String mImageUrl ;
	/** 专辑封面宽度 */
	private int mImageWidth ;
	/** 专辑封面高度 */
	private int mImageHeight ;
	/** 专辑摘要 */
	private String mSummary ;
	/** 专辑文章 */
	private ArrayList<TopicArticlesModel> mTopics ;

	public ArticleTopicModel(String resJson) {
		super(resJson);
	}
	
	/**
	 * 资讯专推专辑json 解析
	 * @throws JSONException 
	 */
	public static ArticleTopicModel parseJson(String mJson) throws JSONException {
		if(mJson == null) {
			return null;
		}
		
		ArticleTopicModel topic = null ;
		topic = new ArticleTopicModel(mJson);
		// A non-zero code leaves every field at its default and mTopics null.
		if(topic.code == 0) {
			topic.mTid = topic.mRes.optInt("tId",0);
			topic.mSubject = topic.mRes.optString("subject")==null ? "":topic.mRes.optString("subject");
			topic.mImageUrl = topic.mRes.optString("imageURL")==null ? "":topic.mRes.optString("imageURL");
			// Width and height become 0 when missing.
			topic.mImageWidth = topic.mRes.optInt("imageWidth",0);
			topic.mImageHeight = topic.mRes.optInt("imageHeight",0);
			topic.mSummary = topic.mRes.optString("summary")==null ? "":topic.mRes.optString("summary");
			// Read before the loop, since each TopicArticlesModel receives ext.
			topic.mExt = topic.mRes.optString("ext")==null ? "":topic.mRes.optString("ext");
			
			JSONArray topicTypes = topic.mRes.optJSONArray("topicTypes");
			
			// mTopics stays null when "topicTypes" is absent and is empty when the array is empty.
			if(topicTypes != null) {
				topic.mTopics = new ArrayList<TopicArticlesModel>();
				
				for(int i = 0; i < topicTypes.length(); i++) {
					// A non-object element throws JSONException and aborts the parse.
					TopicArticlesModel module = TopicArticlesModel.parseJson(topicTypes.getJSONObject(i), topic.mExt);
					topic.mTopics.add(module);
				}
			}
			
		}
		
		return topic ;
	}

	public int getTid() {
		return mTid;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public int getImageWidth() {
		return mImageWidth;
	}

	public int getImageHeight() {
		return mImageHeight;
	}

	public ArrayList<TopicArticlesModel> getTopics() {
		return mTopics;
	}

	public String getSummary() {
		return mSummary;
	}

}
