/*
 * Requests the club members endpoint and parses the body into a BBSAllMemberModel, with caching
 * allowed for every call.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAllMemberModel;

import java.util.HashMap;

public class AllMembersRequest extends BaseRequest<BBSAllMemberModel> {

    public AllMembersRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Club&m=members";
    }

    @Override
    protected BBSAllMemberModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown before the body is touched, so parseJson sees only
        // responses without one.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSAllMemberModel.parseJson(response.responseBody);
    }

    @Override
    public BBSAllMemberModel readCacheByKey(String key) {
        // Only delegates, so it behaves as the inherited method.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
