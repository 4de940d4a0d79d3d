/*
 * Calls the userFav endpoint and parses the body into a UserMyFavouriteModel, exactly as
 * UserFavouriteRequest does.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserMyFavouriteModel;

import java.util.HashMap;

public class UserFavouriteCopyRequest extends BaseRequest<UserMyFavouriteModel> {

    public UserFavouriteCopyRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=userFav";
    }

    @Override
    protected UserMyFavouriteModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            // A recorded exception is rethrown ahead of parsing.
            throw response.exception;
        }
        return UserMyFavouriteModel.parseJson(response.responseBody);
    }

    @Override
    public UserMyFavouriteModel readCacheByKey(String key) {
        // Delegates to the base implementation unchanged.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // True for any params, null included.
        return true;
    }
}
