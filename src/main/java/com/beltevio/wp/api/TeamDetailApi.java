/*
 * Requests a team's detail and parses the reply body into a TeamDetailModel, with no required
 * parameters.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailModel;

import java.util.HashMap;

/**
 * 战队详情
 *
 */
public class TeamDetailApi extends BaseApi<TeamDetailModel> {

	public TeamDetailApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Team&m=detail";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected TeamDetailModel handleResponse(HttpResponse response) throws Exception {
		// An exception carried by the response ends handling here, before parsing.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		TeamDetailModel model = TeamDetailModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public TeamDetailModel getCachedModel(String cacheKey) {
		// Returns BaseApi's cached model for the key unchanged.
		TeamDetailModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
