/*
 * Requests the GroupList endpoint and parses the response body into a BBSAllGroupsModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAllGroupsModel;

import java.util.HashMap;

public class AllGroupsRequest extends BaseRequest<BBSAllGroupsModel> {

    public AllGroupsRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Club&m=GroupList";
    }

    @Override
    protected BBSAllGroupsModel parseResponse(HttpResponse response) throws Exception {
        // An exception recorded on the response is rethrown, so the body is parsed only when none
        // was recorded.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSAllGroupsModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // True for any params, even null, since the argument is never read.
        return true;
    }
}
