/*
 * Runs a search command and parses the reply body into a SearchModel, rethrowing a response
 * exception first.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SearchModel;

import java.util.HashMap;

/**
 * 搜索
 *
 */
public class SearchApi extends BaseApi<SearchModel> {

	public SearchApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Common&m=smartSearch";
	}

	/**
	 * Every map is reported valid, including an empty one.
	 */
	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected SearchModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		SearchModel model = SearchModel.parseJson(response.responseBody);
		
		return model;
	}
	/**
	 * Delegates to BaseApi and returns its result unchanged.
	 */
	@Override
	public SearchModel getCachedModel(String cacheKey) {
		SearchModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
