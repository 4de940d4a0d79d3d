/*
 * Builds article-detail data from a reply whose envelope BaseModel(String) handles. When code is
 * 0, parseJson fills the metadata, content blocks, hot and recent comments, and share info,
 * passing ext into each comment item. The raw reply is also kept in the inherited mJson field.
 * mShare is created with the object, so getShare never returns null, but its fields stay null when
 * code is non-zero. setFavoriteState and addCommentCount change the parsed state afterwards
 * without touching the JSON.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.CommentItem;
import com.beltevio.wp.model.submodel.ContentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 *
 */
public class ArticleModel extends BaseModel {
	
	private static final long serialVersionUID = -3107300045599037313L;
	
	private int mAId ;
	private int mCnId ;
	private int mSId ;
	private String mSName ;
	private String mSLogo ;
	private String mSubject ;
	private long mPosted ;
	private String mSource ;
	private String mSourceUrl ;
	private int mFollows ;
	private boolean isFollowed ;
	private boolean isFavorite;
	private int mPraises ;
	private boolean isPraised ;
	private ArrayList<ContentItem> mContents ;
	private String mAuthor ;
	private ArrayList<CommentItem> mCommentHots ;
	private ArrayList<CommentItem> mCommentRecently ;
	private int mCommentCount ;
	/**
	 * Created eagerly; as an inner class instance it is tied to this ArticleModel.
	 */
	private ShareInfo mShare = new ShareInfo() ;
	
	public ArticleModel(String jsonObject) {
		super(jsonObject);
	}
	
	/**
	 * 资讯内容json 解析
	 * @throws JSONException 
	 */
	public static ArticleModel parseJson(String mJson) throws JSONException {
		if(mJson == null) {
			return null;
		}
		
		ArticleModel article = null ;
		article = new ArticleModel(mJson);
		// Keeps the raw reply text in the inherited mJson field.
		article.mJson = mJson ;
		if(article.code == 0) {
			article.mAId = article.mRes.optInt("aId", 0) ;
			article.mCnId = article.mRes.optInt("cnId", 0);
			article.mSId = article.mRes.optInt("sId",0);
			article.mSName = article.mRes.optString("sName") == null ? "":article.mRes.optString("sName");
			article.mSLogo = article.mRes.optString("sLogo") == null ? "":article.mRes.optString("sLogo");
			article.mSubject = article.mRes.optString("subject") == null ? "":article.mRes.optString("subject");
			article.mPosted = article.mRes.optLong("posted", 0);
			// source and sourceURL become an empty string when missing.
			article.mSource = article.mRes.optString("source") ;
			article.mSourceUrl = article.mRes.optString("sourceURL");
			article.mFollows = article.mRes.optInt("sFollows",0);
			// These flags are true only for exactly 1, so followed:2 gives false, unlike the
			// channel model's positive check.
			article.isFollowed = article.mRes.optInt("followed", 0) == 1 ;
			article.isFavorite = article.mRes.optInt("isFavorite",0) == 1 ;
			article.mPraises = article.mRes.optInt("praises", 0);
			article.isPraised = article.mRes.optInt("isPraised", 0) == 1 ;
			// ext is read before the comment loops because each CommentItem receives it.
			article.mExt = article.mRes.optString("ext") == null ? "":article.mRes.optString("ext") ;
			
			JSONArray contentArray = article.mRes.optJSONArray("content");
			
			// The content list stays null when "content" is absent.
			if(contentArray != null ) {
				article.mContents = new ArrayList<ContentItem>() ;
				
				for(int i = 0; i < contentArray.length(); i++) {
					// A non-object element makes getJSONObject throw, failing the whole parse.
					ContentItem item = ContentItem.parseJson(contentArray.getJSONObject(i));
					article.mContents.add(item);
				}
			}
			
			article.mAuthor = article.mRes.optString("author") == null ? "":article.mRes.optString("author");
			// Starts from the server count; addCommentCount raises it locally.
			article.mCommentCount = article.mRes.optInt("commentNum",0);
			
			JSONArray hotCommentArray = article.mRes.optJSONArray("commentsHot") ;
			
			if(hotCommentArray != null) {
				article.mCommentHots = new ArrayList<CommentItem>();
				
				for(int i = 0; i < hotCommentArray.length(); i++) {
					CommentItem item = CommentItem.parseJson(hotCommentArray.getJSONObject(i),article.mExt);
					article.mCommentHots.add(item);
				}
			}
			
			JSONArray recentCommentArray = article.mRes.optJSONArray("commentsRecently");
			
			if(recentCommentArray != null) {
				article.mCommentRecently = new ArrayList<CommentItem>() ;
				
				for(int i = 0; i < recentCommentArray.length(); i++) {
					CommentItem item = CommentItem.parseJson(recentCommentArray.getJSONObject(i),article.mExt);
					article.mCommentRecently.add(item);
				}
			}
			
			// Unlike the opt calls, getJSONObject throws JSONException when "share" is missing or
			// not an object, so the caller gets the exception instead of a model.
			JSONObject share = article.mRes.getJSONObject("share") ;
			
			// Each missing share field becomes an empty string.
			article.mShare.setSubject(share.optString("subject",""));
			article.mShare.setSummary(share.optString("summary",""));
			article.mShare.setImageUrl(share.optString("image",""));
			article.mShare.setUrl(share.optString("url", ""));
		}
		
		return article ;
	}

	public int getAId() {
		return mAId;
	}

	public int getCnId() {
		return mCnId ;
	}
	
	public int getSId() {
		return mSId;
	}

	public String getSName() {
		return mSName;
	}

	public String getSLogo() {
		return mSLogo;
	}

	public String getSubject() {
		return mSubject;
	}

	public long getPosted() {
		return mPosted;
	}

	public String getSource() {
		return mSource;
	}

	public String getSourceUrl() {
		return mSourceUrl;
	}

	public int getFollows() {
		return mFollows;
	}

	public boolean isFollowed() {
		return isFollowed;
	}
	
	public boolean isFavorite() {
		return isFavorite;
	}
	
	public int getPraises() {
		return mPraises;
	}

	public boolean isPraised() {
		return isPraised;
	}
	
	/**
	 * Changes only this local copy of the flag.
	 */
	public void setFavoriteState(boolean state) {
		isFavorite = state ;
	}

	public ArrayList<ContentItem> getContents() {
		return mContents;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public ArrayList<CommentItem> getCommentHots() {
		return mCommentHots;
	}
	
	public ArrayList<CommentItem> getCommentRecently() {
		return mCommentRecently ;
	}

	public int getCommentCount() {
		return mCommentCount;
	}
	
	/**
	 * Example: 12 becomes 13; the comment lists are not changed.
	 */
	public void addCommentCount() {
		mCommentCount++ ;
	}
	
	public ShareInfo getShare() {
		return mShare ;
	}
	
	/**
	 * Non-static inner class, so each instance holds a reference to its ArticleModel.
	 */
	public class ShareInfo {
		private String subject;
		private String summary;
		private String imageUrl;
		private String url;
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getSummary() {
			return summary;
		}
		public void setSummary(String summary) {
			this.summary = summary;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
