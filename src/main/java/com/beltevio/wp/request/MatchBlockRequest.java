/*
 * Sends a block call to its API path and wraps the raw body in a plain BaseModel. A stored
 * response exception is rethrown, and the request is never cached.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BaseModel;

import java.util.HashMap;

/** 屏蔽用户。 */
public class MatchBlockRequest extends BaseRequest<BaseModel> {

    public MatchBlockRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Block&m=block";
    }

    @Override
    protected BaseModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return new BaseModel(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
