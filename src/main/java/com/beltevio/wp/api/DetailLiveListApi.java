/*
 * Declares an API typed on the generic BaseModel; its constructor only forwards the two flags to
 * BaseApi and sets no mCommand.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BaseModel;

import java.util.HashMap;

/**
 * TODO 直播列表
 */
public class DetailLiveListApi extends BaseApi<BaseModel> {

    public DetailLiveListApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

    }

	@Override
	public boolean isParamsValid(HashMap<String, Object> params) {
		return false;
	}

	@Override
	protected BaseModel handleResponse(HttpResponse httpResponse) throws Exception {
		return null;
	}
}
