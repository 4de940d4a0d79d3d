/*
 * Reads the server's reply to posting a comment. When the inherited code is 0, parseJson copies
 * the ids, the posted text, the avatar from the qLogo key and the ext string out of mRes. Any
 * other code still returns the object, with ints left at 0 and strings at null; only null input
 * returns null.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class CommentAddModel extends BaseModel {

	private static final long serialVersionUID = -6978468130291192865L;

	private int mCId;

	private int mSId;

	private int mAId;

	private int mCommentId;

	private String mContent;

	private String mAvatar;

	public CommentAddModel(String jsonString) {
		super(jsonString);
	}

	public static CommentAddModel parseJson(String mJson) throws JSONException {

		CommentAddModel comAddModel = null;

		if (mJson != null) {
			comAddModel = new CommentAddModel(mJson);
			if (comAddModel.code == 0) {
				comAddModel.mCId = comAddModel.mRes.optInt("cId", 0);
				comAddModel.mSId = comAddModel.mRes.optInt("sId", 0);
				comAddModel.mAId = comAddModel.mRes.optInt("aId", 0);
				comAddModel.mCommentId = comAddModel.mRes.optInt("commentId", 0);
				
				comAddModel.mContent = comAddModel.mRes.optString("content", "");
				comAddModel.mAvatar = comAddModel.mRes.optString("qLogo", "");
				comAddModel.mExt = comAddModel.mRes.optString("ext", "");

			}
		}
		return comAddModel;
	}

	public int getCId() {
		return mCId;
	}

	public int getSId() {
		return mSId;
	}

	public int getAId() {
		return mAId;
	}

	public int getCommentId() {
		return mCommentId;
	}

	public String getContent() {
		return mContent;
	}

	public String getAvatar() {
		return mAvatar;
	}
}
