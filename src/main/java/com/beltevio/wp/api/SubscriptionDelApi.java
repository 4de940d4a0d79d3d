/*
 * Removes a subscription: an sId parameter must be present, the reply becomes a SubscriptionModel,
 * and no cached model is returned.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SubscriptionModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 取消订阅
 *
 */
public class SubscriptionDelApi extends BaseApi<SubscriptionModel> {

	public SubscriptionDelApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=subscription&a=del";
		mApiFlag = -1;
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("sId");
		// Key presence alone decides: {"sId":7,"x":1} passes and {} fails.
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
	 * Returns null for any input, so no cached model is ever produced for this call.
	 */
	@Override
	public SubscriptionModel getCachedModel(String json) {
	
		return null;
	}


}
