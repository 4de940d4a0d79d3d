/*
 * Fetches the App_Club artList path and parses the body into a BBSGroupDetailModel; the cache read
 * override only delegates to the base class with the model type fixed.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSGroupDetailModel;

import java.util.HashMap;

public class BBSGroupArticleListApi extends BaseRequest<BBSGroupDetailModel> {

    public BBSGroupArticleListApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Club&m=artList";
    }

    @Override
    protected BBSGroupDetailModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSGroupDetailModel.parseJson(response.responseBody);
    }

    @Override
    public BBSGroupDetailModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Returns true without looking at params, so every parameter combination may be cached.
        return true;
    }
}
