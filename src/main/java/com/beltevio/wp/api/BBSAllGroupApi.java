/*
 * Requests the full club list with the App_Club groups command and parses the reply into a
 * BBSAllGroupModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAllGroupModel;

import java.util.HashMap;

/**
 * 全部俱乐部列表接口
 */
public class BBSAllGroupApi extends BaseApi<BBSAllGroupModel>{
	
	public BBSAllGroupApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Club&m=groups";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		// Every map passes, an empty one included; no key is checked.
		return true;
	}

	@Override
	protected BBSAllGroupModel handleResponse(HttpResponse response)
			throws Exception {
		// Rethrowing first keeps a failed request from reaching parseJson.
		if (response.exception != null)
			throw response.exception;
		
		BBSAllGroupModel model = BBSAllGroupModel.parseJson(response.responseBody);
		return model;
	}
	
	@Override
	public BBSAllGroupModel getCachedModel(String json) {
		// Defers to BaseApi for building a model from cached JSON.
		return super.getCachedModel(json);
	}

}
