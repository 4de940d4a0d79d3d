/*
 * Parses one page of an article's comments together with the article's header data. When the
 * inherited code is 0, parseJson stores the raw text, copies scalar fields from mRes, then builds
 * the comment list from "commentsRecently". ext is read first because every CommentItem is parsed
 * with it. On success the list always exists, empty rather than null when the array is missing,
 * and setCommentNum can later replace the count without touching the list.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.CommentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentListModel extends BaseModel {

	private static final long serialVersionUID = -5172261087336382112L;

	private int mAId; // 文章ID

	private int mCnId; // 频道ID

	private int mSId;

	private String mSName;

	private String mCurrent; // 分页：当前页

	private int mTotal;

	private String mSubject; // 文章标题

	private long mPosted; // 发布日期、时间：时间戳

	private boolean isFavorite; // 是否收藏过：0：未收藏过， 1:已收藏

	private int mCommentNum; // 评论数

	private ArrayList<CommentItem> mComments; // 最新评论列表

	public CommentListModel(String jsonString) {
		super(jsonString);
	}

	public static CommentListModel parseJson(String mJson) throws JSONException {

		CommentListModel comListModel = null;

		if (mJson != null) {
			comListModel = new CommentListModel(mJson);
			if (comListModel.code == 0) {

				// The raw text is stored only when code is 0, so a failed response leaves mJson as
				// the constructor set it.
				comListModel.mJson = mJson;
				comListModel.mAId = comListModel.mRes.optInt("aId", 0);
				comListModel.mCnId = comListModel.mRes.optInt("cnId", 0);
				comListModel.mSId = comListModel.mRes.optInt("sId", 0);
				comListModel.mSName = comListModel.mRes.optString("sName", "");
				comListModel.mCurrent = comListModel.mRes.optString("current", "");
				comListModel.mTotal = comListModel.mRes.optInt("total", 0);
				comListModel.mSubject = comListModel.mRes.optString("subject", "");
				comListModel.mPosted = comListModel.mRes.optLong("posted", 0);
				comListModel.isFavorite = comListModel.mRes.optInt("isFavorite", 0) == 1; // 0：未收藏过， 1:已收藏

				comListModel.mCommentNum = comListModel.mRes.optInt("commentNum", 0);
				comListModel.mExt = comListModel.mRes.optString("ext", "");

				// A missing array leaves the comment list empty.
				JSONArray recomArray = comListModel.mRes.optJSONArray("commentsRecently");
				comListModel.mComments = new ArrayList<CommentItem>();
				for (int i = 0; recomArray != null && i < recomArray.length(); i++) {
					// getJSONObject throws JSONException for a non-object element, aborting the
					// parse instead of skipping the entry.
					CommentItem item = CommentItem.parseJson(recomArray.getJSONObject(i), comListModel.mExt);
					comListModel.mComments.add(item);
				}
			}
		}
		return comListModel;
	}

	public int getAId() {
		return mAId;
	}

	public int getCnId() {
		return mCnId;
	}

	public int getSId() {
		return mSId;
	}

	public String getSName() {
		return mSName;
	}

	public String getCurrent() {
		return mCurrent;
	}

	public int getTotal() {
		return mTotal;
	}

	public String getSubject() {
		return mSubject;
	}

	public long getPosted() {
		return mPosted;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public ArrayList<CommentItem> getComments() {
		return mComments;
	}

	public int getCommentNum() {
		return mCommentNum;
	}
	
	/**
	 * Overwrites the parsed count outright; the comment list is not changed with it.
	 */
	public void setCommentNum(int commentNum) {
		this.mCommentNum = commentNum;
	}
}
