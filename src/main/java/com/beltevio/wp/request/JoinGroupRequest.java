/*
 * Calls the joinGroup endpoint and parses the body into a BBSAddExitGroupModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSAddExitGroupModel;

import java.util.HashMap;

public class JoinGroupRequest extends BaseRequest<BBSAddExitGroupModel> {

    public JoinGroupRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Club&m=joinGroup";
    }

    @Override
    protected BBSAddExitGroupModel parseResponse(HttpResponse response) throws Exception {
        // An exception recorded on the response is rethrown, so a failed call never reaches
        // parseJson.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSAddExitGroupModel.parseJson(response.responseBody);
    }

    @Override
    public BBSAddExitGroupModel readCacheByKey(String key) {
        // Delegates to BaseRequest without change.
        return super.readCacheByKey(key);
    }

    /**
     * Not cacheable, whatever the parameters are.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // The params argument is not read, so null is accepted.
        return false;
    }
}
