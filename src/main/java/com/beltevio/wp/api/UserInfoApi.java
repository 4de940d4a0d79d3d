/*
 * Configures a BaseApi request for the App_Member detail command and parses each reply into a
 * UserInfoModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserInfoModel;

import java.util.HashMap;

public class UserInfoApi extends BaseApi<UserInfoModel> {

	public UserInfoApi(boolean writeCache, boolean readCache) {
		super(writeCache, readCache);
		mCommand = "c=App_Member&m=detail";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> mParams) {
		return true;
	}

	@Override
	protected UserInfoModel handleResponse(HttpResponse rsp) throws Exception {
		// Rethrowing the transport error first keeps parseJson from running on a failed request.
		if (rsp.exception != null) {
			throw rsp.exception;
		}
		return UserInfoModel.parseJson(rsp.responseBody);
	}
	@Override
	public UserInfoModel getCachedModel(String json) {
		return super.getCachedModel(json);
	}
}
