/*
 * Requests a player's past match list and parses the reply body into a PlayerHistoryModel;
 * validation accepts any map, and caching is left to BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerHistoryModel;

import java.util.HashMap;

/**
 * 选手历史对阵列表
 *
 */
public class PlayerHistoryApi extends BaseApi<PlayerHistoryModel> {

	public PlayerHistoryApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Player&m=matchHistory";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected PlayerHistoryModel handleResponse(HttpResponse response) throws Exception {
		// The stored exception is rethrown unchanged, so its type and message reach the caller as
		// the response held them.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		PlayerHistoryModel model = PlayerHistoryModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public PlayerHistoryModel getCachedModel(String cacheKey) {
		PlayerHistoryModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
