/*
 * Calls the userFeed endpoint and parses the body into a UserDynModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserDynModel;

import java.util.HashMap;

public class UserDynRequest extends BaseRequest<UserDynModel> {

    public UserDynRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=userFeed";
    }

    @Override
    protected UserDynModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            // A recorded exception is rethrown, so parseJson only sees responses without one.
            throw response.exception;
        }
        return UserDynModel.parseJson(response.responseBody);
    }

    @Override
    public UserDynModel readCacheByKey(String key) {
        // Only delegates to the base method.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Cacheable for every params value, null included.
        return true;
    }
}
