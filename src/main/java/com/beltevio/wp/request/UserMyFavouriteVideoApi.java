/*
 * Reads the App_Member userFav path as a UserMyFavouriteVideoModel; the event favourites request
 * shares this path but parses to another model.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserMyFavouriteVideoModel;

import java.util.HashMap;

public class UserMyFavouriteVideoApi extends BaseRequest<UserMyFavouriteVideoModel> {
    public UserMyFavouriteVideoApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=userFav";
    }

    @Override
    protected UserMyFavouriteVideoModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return UserMyFavouriteVideoModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Never cacheable, and no cache read override is declared.
        return false;
    }
}
