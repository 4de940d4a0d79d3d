/*
 * Requests team statistics and parses the reply body into a MainDataTeamModel; any parameter map
 * is accepted, and cache lookup is left to BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataTeamModel;

import java.util.HashMap;

/**
 * 战队数据列表
 *
 */
public class MainDataTeamListApi extends BaseApi<MainDataTeamModel> {

	public MainDataTeamListApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Stats&m=teamStats";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected MainDataTeamModel handleResponse(HttpResponse response) throws Exception {
		// An exception on the response is rethrown before parsing, so parseJson never runs on a
		// reply that carries one.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		MainDataTeamModel model = MainDataTeamModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public MainDataTeamModel getCachedModel(String cacheKey) {
		MainDataTeamModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
