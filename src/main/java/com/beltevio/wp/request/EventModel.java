/*
 * Calls the App_Player detail endpoint and parses the body into a PlayerDetailModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerDetailModel;

import java.util.HashMap;

public class EventModel extends BaseRequest<PlayerDetailModel> {

    public EventModel(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Player&m=detail";
    }

    @Override
    protected PlayerDetailModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown, so parseJson runs only on responses without one.
        if (response.exception != null) {
            throw response.exception;
        }
        return PlayerDetailModel.parseJson(response.responseBody);
    }

    @Override
    public PlayerDetailModel readCacheByKey(String key) {
        // Delegates unchanged to the base implementation.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Every params value, null included, is cacheable.
        return true;
    }
}
