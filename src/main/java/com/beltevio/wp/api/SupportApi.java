/*
 * Sends comment requests under one controller command and parses each reply into a SupportModel.
 * The public constants hold fixed type and action values for callers to use.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SupportModel;

import java.util.HashMap;

/**
 * 评论
 *
 */
public class SupportApi extends BaseApi<SupportModel> {
	public static final int TYPE_ARTICLE = 9;
	
	public static final String TYPE_ACTION_LIST = "list";
	public static final String TYPE_ACTION_SUPPORT = "support";
	public static final String TYPE_ACTION_PUBLISH = "publish";
	public SupportApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Comment";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected SupportModel handleResponse(HttpResponse response) throws Exception {
		// The exception held by the response is rethrown before parseJson runs, so a failed
		// request yields no model.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SupportModel model = SupportModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public SupportModel getCachedModel(String cacheKey) {
		// Lookup is delegated to BaseApi unchanged.
		SupportModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
