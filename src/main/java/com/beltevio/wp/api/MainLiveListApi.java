/*
 * Requests the schedule list and parses the reply body into a MainLivesModel; cached models come
 * unchanged from BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainLivesModel;

import java.util.HashMap;

/**
 * 赛程接口
 *
 */
public class MainLiveListApi extends BaseApi<MainLivesModel> {

	public MainLiveListApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Event&m=schdList";
	}

	/**
	 * Returns true for every map, including an empty one, so no parameter is required here.
	 */
	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected MainLivesModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		MainLivesModel model = MainLivesModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public MainLivesModel getCachedModel(String cacheKey) {
		MainLivesModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
