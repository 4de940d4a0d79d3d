/*
 * Requests a team's ban and pick data and parses the reply into a TeamDetailBanPickModel; any
 * parameter map passes, and cached models come straight from BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailBanPickModel;

import java.util.HashMap;

/**
 * 战队禁选数据
 *
 */
public class TeamBPApi extends BaseApi<TeamDetailBanPickModel> {

	public TeamBPApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Team&m=banpick";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected TeamDetailBanPickModel handleResponse(HttpResponse response) throws Exception {
		// Rethrowing first means parseJson only runs on responses without a stored exception.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		TeamDetailBanPickModel model = TeamDetailBanPickModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public TeamDetailBanPickModel getCachedModel(String json) {
		TeamDetailBanPickModel model = super.getCachedModel(json);
	
		return model;
	}


}
