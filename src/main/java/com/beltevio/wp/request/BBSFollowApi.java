/*
 * Requests the App_Club focus path and maps the reply to a BBSFollowModel through the base request
 * flow, with every call marked cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSFollowModel;

import java.util.HashMap;

public class BBSFollowApi extends BaseRequest<BBSFollowModel> {

    public BBSFollowApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Club&m=focus";
    }

    @Override
    protected BBSFollowModel parseResponse(HttpResponse response) throws Exception {
        // A stored transport exception is rethrown as is, so parseJson only sees bodies from calls
        // that recorded no exception.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSFollowModel.parseJson(response.responseBody);
    }


    @Override
    public BBSFollowModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
