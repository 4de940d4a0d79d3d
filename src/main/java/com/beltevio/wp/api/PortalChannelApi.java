/*
 * Requests portal channel data and parses it into a PortalChannelModel; any parameter map is
 * valid, and an exception set on the response is rethrown first.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PortalChannelModel;

import java.util.HashMap;

/**
 * Api for portal channel data.
 */
public class PortalChannelApi extends BaseApi<PortalChannelModel> {
	public PortalChannelApi(boolean cacheable, boolean readable) {
		super(cacheable, readable);
		mCommand = "c=portal&a=channel";
	}

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return true;
	}

	@Override
	protected PortalChannelModel handleResponse(HttpResponse response) throws Exception {
		if(response.exception!=null){
			throw response.exception;
		}

		PortalChannelModel model = PortalChannelModel.parseJson(response.responseBody);
		
		return model;
	}
	
	/**
	 * Returns null for every input, so this Api never yields a cached model, whatever text is
	 * passed.
	 */
	@Override
	public PortalChannelModel getCachedModel(String json) {
		
		return null;
	}
}
