/*
 * Requests a player's achievements and parses the reply body into a TeamHonorModel, rethrowing a
 * response exception first.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamHonorModel;

import java.util.HashMap;

/**
 * 选手荣誉
 *
 */
public class PlayerDetailHonorApi extends BaseApi<TeamHonorModel> {

	public PlayerDetailHonorApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Player&m=achievement";
	}

	/**
	 * No keys are required, so an empty map is valid too.
	 */
	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected TeamHonorModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		TeamHonorModel model = TeamHonorModel.parseJson(response.responseBody);
		
		return model;
	}
	/**
	 * Returns whatever BaseApi finds for the given key, unchanged.
	 */
	@Override
	public TeamHonorModel getCachedModel(String cacheKey) {
		TeamHonorModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
