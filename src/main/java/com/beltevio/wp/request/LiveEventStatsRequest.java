/*
 * Fetches c=App_Event&m=eventStats and parses the body into a LiveEventDetailDataModel, first
 * rethrowing an exception held on the response.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveEventDetailDataModel;

import java.util.HashMap;

public class LiveEventStatsRequest extends BaseRequest<LiveEventDetailDataModel>{
    public LiveEventStatsRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=eventStats";
    }

    @Override
    protected LiveEventDetailDataModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return LiveEventDetailDataModel.parseJson(response.responseBody);
    }

    /**
     * Returns false whatever the parameters are, so this request never reports its results as
     * cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
