/*
 * Parses a channel list response. When the inherited code is 0, each object in the "channels"
 * array becomes a ChannelItem and the "current" string is kept. The list is created whenever code
 * is 0, even without the array, so a successful parse never leaves it null; for any other code
 * both fields stay null.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ChannelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsModel extends BaseModel {

	private static final long serialVersionUID = -1709226248537570450L;

	private ArrayList<ChannelItem> channels;
	private String current;

	public ChannelsModel(String jsonString) {
		super(jsonString);
	}

	public static ChannelsModel parseJson(String json) throws JSONException {
		ChannelsModel channelsModel = null;
		if (json != null) {
			channelsModel = new ChannelsModel(json);
			if (channelsModel.code == 0) {
				channelsModel.channels = new ArrayList<ChannelItem>();
				// A missing "channels" key leaves this null and the list stays empty.
				JSONArray json_channels = channelsModel.mRes.optJSONArray("channels");
				for (int i = 0; json_channels != null && i < json_channels.length(); i++) {
					JSONObject obj = (JSONObject)json_channels.get(i);
					if (obj != null) {
						channelsModel.channels.add(ChannelItem.parseJson(obj));
					}
				}
				// No default is passed, so a missing "current" falls back to optString's library
				// default.
				channelsModel.current = channelsModel.mRes.optString("current");
			}
		}
		return channelsModel;
	}

	public String getCurrent() {
		return current;
	}

	/** 频道列表. */
	public ArrayList<ChannelItem> getChannels() {
		return channels;
	}
}
