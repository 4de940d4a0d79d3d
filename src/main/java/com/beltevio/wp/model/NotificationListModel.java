/*
 * Builds a notification list from a raw response string, reading its own fields only when the base
 * model's code is 0.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.NotificationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationListModel extends BaseModel {
	private static final long serialVersionUID = 8615567983819080405L;
	
	private String mNoId;
	private int mSpaced;
	private ArrayList<NotificationItem> mNotificationItems;
	
	public NotificationListModel(String res) {
		super(res);
	}
	
	/**
	 * Returns null for null input. With a non-zero code the model is still returned, but noId and
	 * the items stay null and spaced stays 0 rather than the 600 fallback. A missing data array
	 * leaves the items list null, not empty.
	 */
	public static NotificationListModel parseJson(String res) throws JSONException {
		if (res != null) {
			NotificationListModel model = new NotificationListModel(res);
			if (model.code == 0) {
				model.mNoId = model.mRes.optString("noId", "");
				model.mSpaced = model.mRes.optInt("spaced", 600);
				JSONArray array = model.mRes.optJSONArray("data");
				if (array != null) {
					model.mNotificationItems = new ArrayList<NotificationItem>();
					for (int i = 0; i < array.length(); i++) {
						NotificationItem item = NotificationItem.parseJson(array.getJSONObject(i));
						model.mNotificationItems.add(item);
					}
				}
				model.mExt = model.mRes.optString("ext", "");
			}
			return model;
		}
		return null;
	}

	public String getNoId() {
		return mNoId;
	}

	public int getSpaced() {
		return mSpaced;
	}

	public ArrayList<NotificationItem> getNotificationItems() {
		return mNotificationItems;
	}
}
