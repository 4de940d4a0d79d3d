/*
 * Requests a club's member list with the App_Club members command and parses the reply into a
 * BBSAllMemberModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAllMemberModel;

import java.util.HashMap;

/**
 * 获取俱乐部的全部用户信息
 */
public class BBSAllMemberApi extends BaseApi<BBSAllMemberModel>{
	
	public BBSAllMemberApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Club&m=members";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		// No required keys; any map, an empty one included, is accepted.
		return true;
	}

	@Override
	protected BBSAllMemberModel handleResponse(HttpResponse response)
			throws Exception {
		// A failed request throws its exception here instead of being parsed.
		if (response.exception != null)
			throw response.exception;
		
		BBSAllMemberModel model = BBSAllMemberModel.parseJson(response.responseBody);
		return model;
	}
	
	@Override
	public BBSAllMemberModel getCachedModel(String json) {
		// Cached JSON is handled by BaseApi, unchanged.
		return super.getCachedModel(json);
	}

}
