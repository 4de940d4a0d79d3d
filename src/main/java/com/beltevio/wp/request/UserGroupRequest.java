/*
 * Calls the App_Member groups endpoint and parses the body into a UserGroupModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserGroupModel;

import java.util.HashMap;

public class UserGroupRequest extends BaseRequest<UserGroupModel> {

    public UserGroupRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=groups";
    }

    @Override
    protected UserGroupModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            // An exception recorded on the response is rethrown, and the body is then left
            // unparsed.
            throw response.exception;
        }
        return UserGroupModel.parseJson(response.responseBody);
    }

    @Override
    public UserGroupModel readCacheByKey(String key) {
        // Only delegates to the base implementation.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // True for every params value, even null.
        return true;
    }
}
