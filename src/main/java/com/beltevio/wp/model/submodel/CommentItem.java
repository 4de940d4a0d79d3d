/*
 * Parses a comment from a JSON object into raw text plus a display string with HTML font markup.
 * parseJson fills the plain fields first and then rebuilds mCommentContent: type 2 gets a nickname
 * prefix, and a quoted comment, when present, replaces the content with the original text followed
 * by the quote. Finally mExtras is set from tips, or else from the digUsers list. ArticleItem
 * calls the object overload for each recent comment and passes its ext value through.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论类：<br>
 * 评论主ID mCommentId<br>
 * 评论内容mCommentContent<br>
 * 评论人 mCommentUser<br>
 * 评论时间戳(UNIX标准) mCommentTimestamp<br>
 * 评论点赞数 mCommentDigs<br>
 * 是否已经点赞 isDigged<br>
 * 
 */
public class CommentItem implements Serializable {
	private static final long serialVersionUID = 6672592890448150405L;

	public static CommentItem parseJson(String aContent, String aExt) throws JSONException {
		CommentItem result = null;
		if (aContent != null) {
			JSONObject json = new JSONObject(aContent);
			result = parseJson(json, aExt);
		}
		return result;
	}

	private int mCommentId; // 评论ID
	private int mReplyCommentId; // 回复的评论ID
	private String mCommentContent; // 评论内容
	private String mCommentUser; // 评论人
	private long mCommentTimestamp; // 评论时间戳（UNIX 标准）
	private boolean isDigged; // 是否点赞
	private int mCommentDigs; // 评论点赞数
	private String mExt; // 扩展字段
	private String mAvatar; // 头像地址
	private String mOrgCommentContent; // 原始评论内容
	private String mExtras;
	private int mType;
	private String mSubject;
	/**
	 * Not read from JSON; it stays false until setMine is called.
	 */
	private boolean isMine=false;
	private int mAId;
	private String mNickname;
	private String mTips;
	private String mQuoteUser;
	/**
	 * Filled only from the first element of the quote array; null when there is none.
	 */
	private CommentItem mQuote; // 引用的评论

	public String getQuoteUser() {
		return mQuoteUser;
	}

	public CommentItem() {
		
	}

	public String getAvatar() {
		return mAvatar;
	}

	public String getCommentContent() {
		return mCommentContent;
	}

	public int getCommentDigs() {
		return mCommentDigs;
	}

	public int getCommentId() {
		return mCommentId;
	}

	public long getCommentTimestamp() {
		return mCommentTimestamp;
	}

	public String getCommentUser() {
		return mCommentUser;
	}
	
	public String getExt() {
		return mExt;
	}

	public boolean isDigged() {
		return isDigged;
	}
	
	/**
	 * Neither method checks bounds or changes isDigged, so the caller must keep the flag and the
	 * count in step; minusDig on 0 gives -1.
	 */
	public void addDig() {
		mCommentDigs++;
	}

	public void minusDig() {
		mCommentDigs--;
	}
	
	public void setAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}
	
	public void setCommentContent(String commentContent) {
		this.mCommentContent = commentContent;
	}

	public void setCommentDigs(int commentDigs) {
		this.mCommentDigs = commentDigs;
	}

	public void setCommentId(int commentId) {
		this.mCommentId = commentId;
	}

	public void setCommentTimestamp(long commentTimestamp) {
		this.mCommentTimestamp = commentTimestamp;
	}

	public void setCommentUser(String commentUser) {
		this.mCommentUser = commentUser;
	}

	public void setDigged(boolean isDigged) {
		this.isDigged = isDigged;
	}
	
	public int getReplyCommentId() {
		return mReplyCommentId;
	}

	public void setReplyCommentId(int replyCommentId) {
		this.mReplyCommentId = replyCommentId;
	}

	public String getOrgCommentContent() {
		return mOrgCommentContent;
	}

	public void setOrgCommentContent(String orgCommentContent) {
		this.mOrgCommentContent = orgCommentContent;
	}
	
	public String getExtras() {
		return mExtras;
	}

	public void setExtras(String extras) {
		this.mExtras = extras;
	}

	/**
	 * Returns mType, which parseJson reads from type and which decides whether the type-2 nickname
	 * prefix is added.
	 */
	public int getTpye() {
		return mType;
	}

	public void setTpye(int tpye) {
		this.mType = tpye;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String subject) {
		this.mSubject = subject;
	}
	
	public boolean getMine(){
		return this.isMine;
	}
	
	public void setMine(boolean isMine){
		this.isMine=isMine;
	}

	public int getAId() {
		return mAId;
	}

	public void setAId(int aId) {
		mAId = aId;
	}

	public String getNickname() {
		return mNickname;
	}

	/**
	 * Propagates JSONException, for example when the first quote element is not an object.
	 * ArticleItem catches it per comment and drops that comment.
	 */
	public static CommentItem parseJson(JSONObject aJson, String aExt) throws JSONException {
		CommentItem result = null;
		if (aJson != null) {
			result = new CommentItem();
			result.mExt = aExt;
			result.mCommentId = aJson.optInt("commentId", 0);
			result.mOrgCommentContent = aJson.optString("commentContent", "");
			// Both start as the same text. Later steps replace only mCommentContent, so the
			// unmarked original stays available.
			result.mCommentContent = result.mOrgCommentContent;
			result.mCommentUser = aJson.optString("commentUser", "");			
			result.mCommentTimestamp = aJson.optLong("commentTimestamp", 0L);
			result.mCommentDigs = aJson.optInt("commentDigs", 0);
			// digged must be exactly 1 for the comment to count as liked.
			result.isDigged = aJson.optInt("digged", 0) == 1;
			result.mAvatar = aJson.optString("qLogo", "");	
			
			
			result.mAId = aJson.optInt("aId", 0);
			result.mSubject=aJson.optString("subject", "");	
			result.mType=aJson.optInt("type", 0);
			result.mNickname=aJson.optString("nickname", "");	
			result.mTips=aJson.optString("tips", "");	
			result.mQuoteUser=aJson.optString("quoteuser", "");	
			
			if( 2 == result.mType ) {
				// Example: type 2 with nickname N and content hi gives N: wrapped in a black font
				// tag, followed by hi.
				result.mCommentContent = "<font color=#000000>" + result.mNickname + ":" + "</font>" + result.mCommentContent;
			}
			
			JSONArray array = aJson.optJSONArray("quote");
			// Only the first quote element is used; an empty or missing array leaves the content
			// as built above.
			if ( array != null && array.length() > 0 ) {
				JSONObject json = array.getJSONObject(0);
				if ( json != null ) {
					result.mQuote = new CommentItem();
					result.mQuote.mCommentId = json.optInt("commentId", 0);
					result.mQuote.mCommentUser = json.optString("commentUser", "");			
					result.mQuote.mOrgCommentContent = json.optString("commentContent", "");
					result.mQuote.mCommentTimestamp = json.optLong("commentTimestamp", 0L);
					result.mQuote.mCommentDigs = aJson.optInt("commentDigs", 0);
					result.mQuote.isDigged = aJson.optInt("digged", 0) == 1;
					result.mQuote.mQuoteUser = aJson.optString("quoteuser", "");
					
					// 引用内容接在评论后，不换行
					StringBuilder sb=new StringBuilder();
					// For type 2, the nickname prefix is added here ahead of the original content,
					// so it appears once in the quoted form.
					if( 2 == result.mType ) {
						sb.append("<font color=#000000>");
						sb.append(result.mNickname);
						sb.append(":");
						sb.append("</font>");
					}
					
					sb.append(result.mOrgCommentContent);
					sb.append(" <font color=#009ec5>||</font> ");
					sb.append("<font color=#3e3e3e><b>@");
					sb.append(result.mQuote.getCommentUser());
					sb.append(":</></font>");
					sb.append("<font color=#8a8a8a>");
					sb.append(result.mQuote.getOrgCommentContent());
					sb.append("</font>");
					
					// Replaces the content wholesale. Without type 2, original text t quoting user
					// u who wrote q becomes t, a coloured ||, then @u: and q, each inside its font
					// tag.
					result.mCommentContent=sb.toString();
				}
			}
			
			// Non-empty tips win outright. Only empty or missing tips builds text from digUsers,
			// and with neither present mExtras stays null.
			if ( "".equals(result.mTips) ) {
				JSONArray jsonArray=aJson.optJSONArray("digUsers");	
				if( jsonArray!=null && jsonArray.length() > 0 ) {
					int length=jsonArray.length();
					StringBuilder extrasSb = new StringBuilder();
					extrasSb.append("<font color=#000000>");
					// With 1 or 2 users all are named. With 3 or more, only the first two are
					// shown plus "等".
					if( 1 == length ) {
						extrasSb.append(jsonArray.getString(0));
						extrasSb.append("</font>");
						
					} else if( 2 == length ) {
						extrasSb.append(jsonArray.getString(0)+","+jsonArray.getString(1));
						extrasSb.append("</font>");
					} else if( 3 <= length ) {
						// With users a, b and c, the text names a,b inside the font tag, then 等
						// and the closing phrase; c is dropped.
						extrasSb.append(jsonArray.getString(0)+","+jsonArray.getString(1));
						extrasSb.append("</font>");
						extrasSb.append("等");
					}
					extrasSb.append("也顶了我的评论");
					result.mExtras=extrasSb.toString();
				}
			} else {
				// The tips text is used verbatim, with no font markup added.
				result.mExtras=result.mTips;
			}
		}
		return result;
	}
}
