/*
 * Calls c=App_Event&m=eventList and parses the body into a UserMyFavouriteEventModel. It is never
 * cacheable, unlike most sibling requests, which return true.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserMyFavouriteEventModel;

import java.util.HashMap;

public class UserFavouriteEventRequest extends BaseRequest<UserMyFavouriteEventModel> {

    /**
     * Public key names for callers building this request's parameters; this class does not read
     * them itself.
     */
    public final static String PAGE_KEY = "page";
    public final static String GAME_MODE_KEY = "gm";

    public UserFavouriteEventRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=eventList";
    }

    @Override
    protected UserMyFavouriteEventModel parseResponse(HttpResponse res) throws Exception {
        // A failed call rethrows its stored exception, so parsing happens only for completed
        // responses.
        if (res.exception != null) {
            throw res.exception;
        }
        return UserMyFavouriteEventModel.parseJson(res.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return false;
    }
}
