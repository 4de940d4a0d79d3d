/*
 * Fetches a match's detail from its API path into LiveDetailModel and rethrows any exception
 * stored in the response. Since isCacheable is not overridden, caching is left to BaseRequest.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailModel;

/**
 * 比赛详情 (scheduleid)。
 */
public class LiveDetailRequest extends BaseRequest<LiveDetailModel> {
    public LiveDetailRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=schd";
    }

    @Override
    protected LiveDetailModel parseResponse(HttpResponse res) throws Exception {
        if (res.exception != null) {
            throw res.exception;
        }
        return LiveDetailModel.parseJson(res.responseBody);
    }
}
