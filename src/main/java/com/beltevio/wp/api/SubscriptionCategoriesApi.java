/*
 * Fetches subscription categories into a SubscriptionCategoriesModel, both from a reply and from
 * cached JSON text, which it parses itself rather than asking BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionCategoriesModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 订阅分类
 *
 */
public class SubscriptionCategoriesApi extends BaseApi<SubscriptionCategoriesModel> {

	public SubscriptionCategoriesApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=categories";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected SubscriptionCategoriesModel handleResponse(HttpResponse response) throws Exception {
		// Rethrown before parsing, so a response holding an exception never reaches parseJson.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SubscriptionCategoriesModel model = SubscriptionCategoriesModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public SubscriptionCategoriesModel getCachedModel(String json) {
		SubscriptionCategoriesModel model = null;
		// A JSONException is swallowed and null is left as the result, so unreadable cached text
		// counts as a miss.
		try {
			model = SubscriptionCategoriesModel.parseJson(json);
		} catch (JSONException e) {
		}
		return model;
	}


}
