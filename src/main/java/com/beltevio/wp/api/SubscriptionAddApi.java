/*
 * Adds a subscription: the request needs an sId parameter, the reply becomes a SubscriptionModel,
 * and no cached model is ever returned.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加订阅
 *
 */
public class SubscriptionAddApi extends BaseApi<SubscriptionModel> {

	public SubscriptionAddApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=add";
		mApiFlag = 1;
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("sId");
		// Only the presence of sId is tested, so {"sId":null} passes and {"id":3} fails.
		return params.keySet().containsAll(keys);
	}

	@Override
	protected SubscriptionModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SubscriptionModel model = SubscriptionModel.parseJson(response.responseBody);
		
		return model;
	}
	/**
	 * Always null, so no cached model is offered.
	 */
	@Override
	public SubscriptionModel getCachedModel(String json) {
	
		return null;
	}


}
