/*
 * Retrieves the App_Player matchHistory path as a PlayerHistoryModel, parsed only after checking
 * the response for a stored exception.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerHistoryModel;

import java.util.HashMap;

public class PlayerMatchHistoryApi extends BaseRequest<PlayerHistoryModel> {

    public PlayerMatchHistoryApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Player&m=matchHistory";
    }

    @Override
    protected PlayerHistoryModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return PlayerHistoryModel.parseJson(response.responseBody);
    }


    @Override
    public PlayerHistoryModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    /**
     * Every parameter combination is reported cacheable, and cached entries come back through the
     * delegating readCacheByKey above.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
