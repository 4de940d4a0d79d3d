/*
 * Searches subscriptions, requires a words parameter, and parses the reply into a
 * SubscriptionSearchModel; it never supplies a cached model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionSearchModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅搜索
 *
 */
public class SubscriptionSearchApi extends BaseApi<SubscriptionSearchModel> {

	public SubscriptionSearchApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=search";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("words");
		// Only the key is checked, so {"words":null} passes while {"word":"x"} fails.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected SubscriptionSearchModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SubscriptionSearchModel model = SubscriptionSearchModel.parseJson(response.responseBody);
		
		return model;
	}
	/**
	 * Returning null for every input means search results are never rebuilt from cached text here.
	 */
	@Override
	public SubscriptionSearchModel getCachedModel(String json) {
		
		return null;
	}


}
