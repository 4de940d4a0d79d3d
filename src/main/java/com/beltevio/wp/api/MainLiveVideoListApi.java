/*
 * Requests the video list and turns the reply body into a MainLiveVideoModel, rethrowing a
 * response exception instead of parsing.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainLiveVideoModel;

import java.util.HashMap;

/**
 * 视频列表
 *
 */
public class MainLiveVideoListApi extends BaseApi<MainLiveVideoModel> {

	public MainLiveVideoListApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Video";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected MainLiveVideoModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
        	throw response.exception;
        }
		
		MainLiveVideoModel model = MainLiveVideoModel.parseJson(response.responseBody);
		
		return model;
	}
	/**
	 * Delegates straight to BaseApi, so the cached model is whatever the base returns for this
	 * key.
	 */
	@Override
	public MainLiveVideoModel getCachedModel(String cacheKey) {
		MainLiveVideoModel model = super.getCachedModel(cacheKey);
	
		return model;
	}


}
