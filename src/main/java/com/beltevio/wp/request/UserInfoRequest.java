/*
 * Calls the App_Member detail endpoint and parses the body into a UserInfoModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserInfoModel;

import java.util.HashMap;

public class UserInfoRequest extends BaseRequest<UserInfoModel> {

    public UserInfoRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=detail";
    }

    @Override
    protected UserInfoModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            // A recorded exception is rethrown, so only responses without one are parsed.
            throw response.exception;
        }
        return UserInfoModel.parseJson(response.responseBody);
    }

    @Override
    public UserInfoModel readCacheByKey(String key) {
        // Delegates unchanged to the base class.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Cacheable for all params, null included.
        return true;
    }
}
