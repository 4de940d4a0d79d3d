/*
 * Requests a team's achievements and parses the reply into a TeamHonorModel, the same result type
 * the player honors request uses.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamHonorModel;

import java.util.HashMap;

/**
 * 战队荣誉
 *
 */
public class TeamHonorApi extends BaseApi<TeamHonorModel> {

	public TeamHonorApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Team&m=achievement";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected TeamHonorModel handleResponse(HttpResponse response) throws Exception {
		// Rethrown before parsing, so a stored exception always takes precedence over the body.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		TeamHonorModel model = TeamHonorModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public TeamHonorModel getCachedModel(String json) {
		// Cache lookup is handed to BaseApi untouched.
		TeamHonorModel model = super.getCachedModel(json);
	
		return model;
	}


}
