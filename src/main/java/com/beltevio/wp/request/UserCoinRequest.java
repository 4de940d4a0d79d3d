/*
 * Calls c=App_Currency&m=myCurrency and parses the body into a UserCoinModel; every request is
 * cacheable whatever its parameters.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserCoinModel;

import java.util.HashMap;

public class UserCoinRequest extends BaseRequest<UserCoinModel> {
    public UserCoinRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Currency&m=myCurrency";
    }

    /**
     * Returns a new empty map each call, so a caller that fills it does not change what later
     * calls get.
     */
    public HashMap<String, Object> getParams() {
        // 不需要需求一些动态参数
        return new HashMap<>();
    }

    @Override
    protected UserCoinModel parseResponse(HttpResponse res) throws Exception {
        // A failure held on the response is rethrown untouched, before UserCoinModel.parseJson is
        // reached.
        if (res.exception != null) {
            throw res.exception;
        }

        return UserCoinModel.parseJson(res.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
