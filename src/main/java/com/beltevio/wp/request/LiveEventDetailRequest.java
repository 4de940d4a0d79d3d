/*
 * Fetches c=App_Event&m=eventDetail and parses the reply into a LiveEventDetailModel, after
 * rethrowing any exception carried on the response.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveEventDetailModel;

import java.util.HashMap;

public class LiveEventDetailRequest extends BaseRequest<LiveEventDetailModel>{
    public LiveEventDetailRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=eventDetail";
    }

    @Override
    protected LiveEventDetailModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveEventDetailModel.parseJson(response.responseBody);
    }

    /**
     * Answers false for every parameter set, so results of this request are never reported as
     * cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
