/*
 * Sends a report request and parses the reply into a ReportModel; no parameter is checked, and
 * cache lookup goes straight to BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ReportModel;

import java.util.HashMap;

/**
 * 举报
 *
 */
public class ReportApi extends BaseApi<ReportModel> {

	public ReportApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=App_Common&m=report";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected ReportModel handleResponse(HttpResponse response) throws Exception {
		// Any exception on the response aborts handling before the body is parsed.
		if(response.exception!=null){
        	throw response.exception;
        }
		
		ReportModel model = ReportModel.parseJson(response.responseBody);
		
		return model;
	}
	@Override
	public ReportModel getCachedModel(String json) {
		ReportModel model = super.getCachedModel(json);
	
		return model;
	}


}
