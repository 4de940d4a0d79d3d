/*
 * Reads the reply to digging a comment. When the inherited code is 0, parseJson copies the three
 * ids, the updated dig count and ext from mRes; otherwise they keep Java defaults. Only null input
 * gives a null result.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class CommentDigModel extends BaseModel {

	private static final long serialVersionUID = 368427967295600277L;

	private int mCId;

	private int mSId;

	private int mAId;

	private int mCommentDigs;

	public CommentDigModel(String jsonString) {
		super(jsonString);
	}

	public static CommentDigModel parseJson(String mJson) throws JSONException {

		CommentDigModel comDigModel = null;

		if (mJson != null) {
			comDigModel = new CommentDigModel(mJson);
			if (comDigModel.code == 0) {
				comDigModel.mCId = comDigModel.mRes.optInt("cId", 0);
				comDigModel.mSId = comDigModel.mRes.optInt("sId", 0);
				comDigModel.mAId = comDigModel.mRes.optInt("aId", 0);
				comDigModel.mCommentDigs = comDigModel.mRes.optInt("commentDigs", 0);

				comDigModel.mExt = comDigModel.mRes.optString("ext", "");
			}
		}

		return comDigModel;
	}

	public int getSId() {
		return mSId;
	}

	public int getAId() {
		return mAId;
	}

	public int getCId() {
		return mCId;
	}

	public int getCommentDigs() {
		return mCommentDigs;
	}
	
	/**
	 * Returns the same field as getCommentDigs; both names read one value.
	 */
	public int getmCommentDigs() {
		return mCommentDigs;
	}
}
