/*
 * Calls the App_Hero matchHistory endpoint and parses the body into a PlayerHistoryModel, with
 * caching refused.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerHistoryModel;

import java.util.HashMap;

public class HeroHistoryRequest extends BaseRequest<PlayerHistoryModel> {

    public HeroHistoryRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Hero&m=matchHistory";
    }

    @Override
    protected PlayerHistoryModel parseResponse(HttpResponse response) throws Exception {
        // Any exception stored on the response is rethrown before parsing.
        if (response.exception != null) {
            throw response.exception;
        }
        return PlayerHistoryModel.parseJson(response.responseBody);
    }

    @Override
    public PlayerHistoryModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // False for every params value, unlike CpPlayerHistoryRequest, which yields the same model
        // type but returns true.
        return false;
    }
}
