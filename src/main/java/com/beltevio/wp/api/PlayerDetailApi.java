/*
 * Requests a player's detail, rejects no parameter map, and parses the reply body into a
 * PlayerDetailModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerDetailModel;

import java.util.HashMap;

/**
 * 选手详情
 *
 */
public class PlayerDetailApi extends BaseApi<PlayerDetailModel> {

	public PlayerDetailApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Player&m=detail";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected PlayerDetailModel handleResponse(HttpResponse response) throws Exception {
		// Rethrowing here means parseJson only runs when the response holds no exception.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		PlayerDetailModel model = PlayerDetailModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public PlayerDetailModel getCachedModel(String cacheKey) {
		// Cache lookup is passed to BaseApi untouched.
		PlayerDetailModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
