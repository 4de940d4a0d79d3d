/*
 * Configures BaseApi for the "c=update&a=splash" command, keeping BaseApi's default HTTP method.
 * The command requires "splashId", and the response is parsed with UpdateSplashModel.parseJson.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UpdateSplashModel;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateSplashApi extends BaseApi<UpdateSplashModel> {

	public UpdateSplashApi(boolean writeCache, boolean readCache) {
		super(writeCache, readCache);
		mCommand = "c=update&a=splash";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> mParams) {
		ArrayList<String> checkParams = new ArrayList<String>();
		checkParams.add("splashId");
		return mParams.keySet().containsAll(checkParams);
	}

	@Override
	protected UpdateSplashModel handleResponse(HttpResponse rsp) throws Exception {
		if (rsp.exception != null) {
			throw rsp.exception;
		}
		return UpdateSplashModel.parseJson(rsp.responseBody);
	}

	@Override
	public UpdateSplashModel getCachedModel(String cacheKey) {
		// Every cache key yields null, so a cached splash model is never returned.
		return null;
	}
}
