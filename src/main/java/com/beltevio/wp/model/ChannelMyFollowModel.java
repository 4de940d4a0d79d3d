/*
 * Parses the followed-channels response into three ChannelItem lists: all channels, followed and
 * recommended. parseJson accepts either a wrapped response carrying a code key or a bare object. A
 * bare object is installed directly as mRes with code forced to 0, so the same list parsing runs
 * for both forms. Each list stays null when its array is missing.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ChannelItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelMyFollowModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = -1964071018539659908L;

	private int mVersion;

	private ArrayList<ChannelItem> mChannels;

	private ArrayList<ChannelItem> mMyfollow;

	private ArrayList<ChannelItem> mRecommend;

	public ChannelMyFollowModel(String jsonString) {
		super(jsonString);
	}

	public ChannelMyFollowModel() {
	}

	public static ChannelMyFollowModel parseJson(String json)
			throws JSONException {

		ChannelMyFollowModel myFollowModel = null;

		if (json != null) {
			// Raw data without a "code" wrapper is treated as a successful result
			if (new JSONObject(json).has("code")) {
				myFollowModel = new ChannelMyFollowModel(json);
			} else {
				// The no-argument constructor leaves the envelope unset, so mRes and code are
				// assigned by hand; code 0 lets the list parsing below run.
				myFollowModel = new ChannelMyFollowModel();
				myFollowModel.mRes = new JSONObject(json);
				myFollowModel.code = 0;
			}

			if (myFollowModel.code == 0) {

				JSONArray channelArr = myFollowModel.mRes
						.optJSONArray("channels");
				if (channelArr != null) {
					myFollowModel.mChannels = new ArrayList<ChannelItem>();
					for (int i = 0; i < channelArr.length(); i++) {
						// getJSONObject throws JSONException on a non-object element, failing the
						// whole parse; the two loops below behave the same.
						ChannelItem channelItem = ChannelItem.parseJson(channelArr
								.getJSONObject(i));
						myFollowModel.mChannels.add(channelItem);
					}
				}

				JSONArray myFollowArr = myFollowModel.mRes
						.optJSONArray("myfollow");
				if (myFollowArr != null) {
					myFollowModel.mMyfollow = new ArrayList<ChannelItem>();
					for (int i = 0; i < myFollowArr.length(); i++) {
						ChannelItem channelItem = ChannelItem.parseJson(myFollowArr
								.getJSONObject(i));
						myFollowModel.mMyfollow.add(channelItem);
					}
				}

				JSONArray recomArr = myFollowModel.mRes
						.optJSONArray("recommend");
				if (recomArr != null) {
					myFollowModel.mRecommend = new ArrayList<ChannelItem>();
					for (int i = 0; i < recomArr.length(); i++) {
						ChannelItem channelItem = ChannelItem.parseJson(recomArr
								.getJSONObject(i));
						myFollowModel.mRecommend.add(channelItem);
					}
				}
			}

		}

		return myFollowModel;
	}

	public int getVersion() {
		return mVersion;
	}

	public ArrayList<ChannelItem> getChannels() {
		return mChannels;
	}

	public ArrayList<ChannelItem> getMyfollow() {
		return mMyfollow;
	}

	public ArrayList<ChannelItem> getRecommend() {
		return mRecommend;
	}
}
