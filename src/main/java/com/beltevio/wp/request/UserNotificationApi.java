/*
 * Fetches the App_Common sysMsg path into a UserMyNotificationModel: the flags pass to the base
 * request, a response carrying an exception is rethrown, and every result is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserMyNotificationModel;

import java.util.HashMap;

public class UserNotificationApi extends BaseRequest<UserMyNotificationModel> {

    public UserNotificationApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Common&m=sysMsg";
    }

    @Override
    protected UserMyNotificationModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return UserMyNotificationModel.parseJson(response.responseBody);
    }

    @Override
    public UserMyNotificationModel readCacheByKey(String key) {
        // Forwards to the base cache lookup with the notification model as return type.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
