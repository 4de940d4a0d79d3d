/*
 * Requests a team's past match list and parses the reply into a TeamDetailHistoryModel; validation
 * accepts any map, and cached models come from BaseApi unchanged.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailHistoryModel;

import java.util.HashMap;

/**
 * 战队历史对阵列表
 *
 */
public class TeamDetailHistoryApi extends BaseApi<TeamDetailHistoryModel> {

	public TeamDetailHistoryApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Team&m=schdHistory";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected TeamDetailHistoryModel handleResponse(HttpResponse response) throws Exception {
		// The response's exception is rethrown as is, so the caller gets that error before any
		// attempt to parse the body.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		TeamDetailHistoryModel model = TeamDetailHistoryModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public TeamDetailHistoryModel getCachedModel(String json) {
		TeamDetailHistoryModel model = super.getCachedModel(json);
	
		return model;
	}


}
