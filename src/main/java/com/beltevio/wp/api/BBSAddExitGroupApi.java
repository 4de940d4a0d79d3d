/*
 * Sends a club request with the App_Club joinGroup command and parses the reply into a
 * BBSAddExitGroupModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAddExitGroupModel;

import java.util.HashMap;

/**
 * 加入离开俱乐部的接口
 */
public class BBSAddExitGroupApi extends BaseApi<BBSAddExitGroupModel>{
	
	public BBSAddExitGroupApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Club&m=joinGroup";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		// Accepts any map, including an empty one, since no keys are required.
		return true;
	}

	@Override
	protected BBSAddExitGroupModel handleResponse(HttpResponse response)
			throws Exception {
		// The response's exception is rethrown before the body is parsed.
		if (response.exception != null)
			throw response.exception;
		
		BBSAddExitGroupModel model = BBSAddExitGroupModel.parseJson(response.responseBody);
		return model;
	}
	
	@Override
	public BBSAddExitGroupModel getCachedModel(String json) {
		// Cache handling is left entirely to BaseApi.
		return super.getCachedModel(json);
	}

}
