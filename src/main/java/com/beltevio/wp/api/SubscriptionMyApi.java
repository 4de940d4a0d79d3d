/*
 * Loads the user's subscriptions into a SubscriptionMyModel from a reply. It also rebuilds a
 * cached model by parsing the passed JSON text directly rather than going through BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionMyModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的订阅
 *
 */
public class SubscriptionMyApi extends BaseApi<SubscriptionMyModel> {

	public SubscriptionMyApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=my";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		// Every map is accepted, so no parameter is required.
		return true;
	}

	@Override
	protected SubscriptionMyModel handleResponse(HttpResponse response) throws Exception {
		// An exception on the response is rethrown before the body is parsed.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SubscriptionMyModel model = SubscriptionMyModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public SubscriptionMyModel getCachedModel(String json) {
		// The stored reply text is parsed; a JSONException leaves the result null, so no cached
		// model is used.
		SubscriptionMyModel model = null;
		try {
			model = SubscriptionMyModel.parseJson(json);
		} catch (JSONException e) {
		}
		return model;
	}


}
