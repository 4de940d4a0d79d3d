/*
 * Requests a player's hero usage and parses the reply body into a PlayerDetailHeroUseModel; every
 * parameter map is accepted, and cache lookup is delegated to BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;

import java.util.HashMap;

/**
 * 选手英雄使用
 *
 */
public class PlayerDetailHeroUseApi extends BaseApi<PlayerDetailHeroUseModel> {

	public PlayerDetailHeroUseApi(boolean cacheKeyWords, boolean bLogin) {
		super(cacheKeyWords, bLogin);
		mCommand = "c=App_Player&m=playerHero";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected PlayerDetailHeroUseModel handleResponse(HttpResponse response) throws Exception {
		// A failed response is surfaced by rethrowing its stored exception, so callers of
		// handleResponse see that error before any parsing is tried.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		PlayerDetailHeroUseModel model = PlayerDetailHeroUseModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public PlayerDetailHeroUseModel getCachedModel(String cacheKey) {
		PlayerDetailHeroUseModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
