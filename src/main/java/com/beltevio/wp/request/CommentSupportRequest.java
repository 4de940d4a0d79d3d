/*
 * Sends a comment like to its API path and parses the reply into SupportModel. An exception stored
 * in the response is thrown before any parsing, and the request is never cached.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SupportModel;

import java.util.HashMap;

/** 给评论点赞。 */
public class CommentSupportRequest extends BaseRequest<SupportModel> {

    public CommentSupportRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Comment&action=support";
    }

    @Override
    protected SupportModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return SupportModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
