/*
 * Fetches one notification from the push host, requires a noId parameter, and parses the reply
 * into a NotifyGetModel; it never offers a cached model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.NotifyGetModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Api for a single notification.
 */
public class NotifyGetApi extends BaseApi<NotifyGetModel> {
	public NotifyGetApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		// Set after super, so this push URL replaces whatever the base constructor assigned.
		mURL = "http://push.mapi.example/index.php?";
		mCommand = "c=notification&a=get";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("noId");
		// Extra keys are allowed; only the noId key must be present.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected NotifyGetModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
			throw response.exception;
		}
		
		NotifyGetModel model = NotifyGetModel.parseJson(response.responseBody);
		
		return model;
	}
	
	@Override
	public NotifyGetModel getCachedModel(String json) {
		
		return null;
	}
}
