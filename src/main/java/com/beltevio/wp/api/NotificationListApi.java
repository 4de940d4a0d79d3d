/*
 * Fetches the notification list from a push host and parses it into a NotificationListModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.NotificationListModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Api for notification list data.
 */
public class NotificationListApi extends BaseApi<NotificationListModel> {
	public NotificationListApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		// Assigned after super, so it replaces whatever URL the base constructor set.
		mURL = "http://push.mapi.example/index.php?";
		mCommand = "c=notification&a=list";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		 keys.add("noId");
		keys.add("dig");
		keys.add("reply");
		// Only key presence is checked: {"noId":5,"dig":1} fails because it lacks reply, while a
		// null value under a present key passes.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected NotificationListModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
			throw response.exception;
		}

		NotificationListModel model = NotificationListModel.parseJson(response.responseBody);
		
		return model;
	}
}
