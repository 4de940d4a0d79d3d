/*
 * Holds a channel's id, name and followed flag. The string parser reads a BaseModel response whose
 * channel sits under channels in mRes. The JSONObject parser reads a flat channel object directly,
 * using the same keys.
 */
package com.beltevio.wp.model.submodel;

import com.beltevio.wp.model.BaseModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道类
 *
 */
public class ChannelItem extends BaseModel implements Serializable  {
	private static final long serialVersionUID = -5710211520611810252L;

	/**
	 * Reads the object under "channels" from mRes. If that key is missing or not an object, js is
	 * null and the fields keep their defaults.
	 */
	public static ChannelItem parseJson(String aContent) throws JSONException {
		ChannelItem result = null;
		if (aContent != null) {
			result = new ChannelItem(aContent);
			JSONObject js = result.mRes.optJSONObject("channels");
			if (js == null) {
				return result;
			}
			result.mCnId = js.optInt("cnId", 0);
			result.mCnName = js.optString("cnName", "");
			// The key is spelled followd. Any value above 0 counts as followed, so 2 is true here,
			// unlike the equals-1 tests in ArticleItem.
			result.misFollowed = js.optInt("followd", 0) > 0;
		}
		return result;
	}

	private int mCnId;
	private String mCnName;
	private boolean misFollowed;

	/**
	 * Leaves the followed flag false; only the parsers in this class set it.
	 */
	public ChannelItem(int aCnId, String aCnName) {
		this.mCnId = aCnId;
		this.mCnName = aCnName;
	}

	public int getCnId() {
		return mCnId;
	}

	public String getName() {
		return mCnName;
	}

	public boolean isFollowed() {
		return misFollowed;
	}
	
	public ChannelItem(String aContent) {
		super(aContent);
	}

	public ChannelItem() {
		
	}
	
	public static ChannelItem parseJson(JSONObject aJson) {
		ChannelItem result = null;
		if (aJson != null) {
			result = new ChannelItem();
			result.mCnId = aJson.optInt("cnId", 0);
			result.mCnName = aJson.optString("cnName", "");
			result.misFollowed = aJson.optInt("followd", 0) > 0;
		}
		return result;
	}
}
