/*
 * Calls c=App_Event&m=support and parses the body into a DetailPraiseModel; isCacheable returns
 * true whatever parameters are passed.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DetailPraiseModel;

import java.util.HashMap;

public class DetailPraiseRequest extends BaseRequest<DetailPraiseModel> {
    public DetailPraiseRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=support";
    }

    @Override
    protected DetailPraiseModel parseResponse(HttpResponse res) throws Exception {
        // Any exception carried by the response is rethrown as is, so callers get the original
        // failure and parseJson runs only for completed calls.
        if (res.exception != null) {
            throw res.exception;
        }

        return DetailPraiseModel.parseJson(res.responseBody);
    }

    @Override
    public DetailPraiseModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
