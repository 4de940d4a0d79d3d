/*
 * Lists the subscription sources of one category: categoryId must be present, the reply becomes a
 * SubscriptionSitesModel, and cached JSON text is parsed here instead of through BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionSitesModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 分类下的订阅源
 *
 */
public class SubscriptionSitesApi extends BaseApi<SubscriptionSitesModel> {

	public SubscriptionSitesApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=sites";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("categoryId");
		// A map like {"categoryId":3,"page":1} passes; one lacking categoryId fails regardless of
		// its other keys.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected SubscriptionSitesModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SubscriptionSitesModel model = SubscriptionSitesModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public SubscriptionSitesModel getCachedModel(String json) {
		SubscriptionSitesModel model = null;
		// A JSONException leaves model null, so malformed cached text yields no model.
		try {
			model = SubscriptionSitesModel.parseJson(json);
		} catch (JSONException e) {
		}
		return model;
	}


}
