/*
 * Configures BaseApi for the "c=update&a=delay" command sent by POST. The command requires a
 * "data" parameter and passes the raw response body to the UpdateDelayModel constructor.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UpdateDelayModel;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateDelayApi extends BaseApi<UpdateDelayModel>{

	public UpdateDelayApi(boolean writeCache,boolean readCache) {
		super(writeCache,readCache);
		mCommand = "c=update&a=delay";
		mHttpMethod = HttpClient.Method.POST;
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> mParams) {
		ArrayList<String> checkParams = new ArrayList<String>();
		checkParams.add("data");
		return mParams.keySet().containsAll(checkParams);
	}

	@Override
	protected UpdateDelayModel handleResponse(HttpResponse rsp) throws Exception {
		if (rsp.exception != null) {
			// A transport failure is rethrown, so no model is ever built from a failed response.
			throw rsp.exception;
		}
		return new UpdateDelayModel(rsp.responseBody);
	}

}
