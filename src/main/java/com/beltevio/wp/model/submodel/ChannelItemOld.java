/*
 * Holds a channel id and name parsed from a flat JSON object. Unlike ChannelItem, it reads the
 * name from the name key, has no followed flag and does not extend BaseModel.
 */
package com.beltevio.wp.model.submodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道类
 *
 */
public class ChannelItemOld  {

	/**
	 * Null gives null; non-object text throws JSONException.
	 */
	public static ChannelItemOld parseJson(String aContent) throws JSONException {
		ChannelItemOld result = null;
		if (aContent != null) {
			JSONObject json = new JSONObject(aContent);
			result = parseJson(json);
		}
		return result;
	}

	private int mCnId;
	private String mName;
	
	public ChannelItemOld() {
		
	}
	
	public ChannelItemOld(int aCnId, String aName) {
		this.mCnId = aCnId;
		this.mName = aName;
	}
	
	public int getCnId() {
		return mCnId;
	}
	
	public String getName() {
		return mName;
	}

	public static ChannelItemOld parseJson(JSONObject aJson) {
		ChannelItemOld result = null;
		if (aJson != null) {
			result = new ChannelItemOld();
			result.mCnId = aJson.optInt("cnId", 0);
			result.mName = aJson.optString("name", "");
		}
		return result;
	}
}
