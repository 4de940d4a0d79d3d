/*
 * Calls c=App_Member&m=article with format=json in the path, parses the body into a
 * UserArticleModel and counts every parameter set as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UserArticleModel;

import java.util.HashMap;

public class UserArticleRequest extends BaseRequest<UserArticleModel> {
    public UserArticleRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Member&m=article&format=json";
    }

    @Override
    protected UserArticleModel parseResponse(HttpResponse res) throws Exception {
        // The stored exception is rethrown before parsing, so parseJson runs only when the call
        // completed.
        if (res.exception != null) {
            throw res.exception;
        }

        return UserArticleModel.parseJson(res.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
