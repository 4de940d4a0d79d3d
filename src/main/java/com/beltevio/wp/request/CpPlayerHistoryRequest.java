/*
 * Requests the cpmatchHistory endpoint and parses the body into a PlayerHistoryModel, the same
 * model HeroHistoryRequest produces.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerHistoryModel;

import java.util.HashMap;

public class CpPlayerHistoryRequest extends BaseRequest<PlayerHistoryModel> {
    public CpPlayerHistoryRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Player&m=cpmatchHistory";
    }

    @Override
    protected PlayerHistoryModel parseResponse(HttpResponse response) throws Exception {
        // The response's exception, when present, is rethrown in place of a parse result.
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
        // Returns true for every params value, while HeroHistoryRequest, with the same model,
        // returns false.
        return true;
    }
}
