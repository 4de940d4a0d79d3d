/*
 * Loads the App_Member userFav path into a UserMyFavouriteEventModel, with cacheable results and a
 * cache read that only delegates to the base class.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserMyFavouriteEventModel;

import java.util.HashMap;

public class UserMyFavouriteEventApi extends BaseRequest<UserMyFavouriteEventModel> {

    public UserMyFavouriteEventApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        // UserMyFavouriteVideoApi uses the same path string, but it parses into a different model
        // and turns caching off.
        apiPath = "c=App_Member&m=userFav";
    }

    @Override
    protected UserMyFavouriteEventModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return UserMyFavouriteEventModel.parseJson(response.responseBody);
    }


    @Override
    public UserMyFavouriteEventModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }


}
