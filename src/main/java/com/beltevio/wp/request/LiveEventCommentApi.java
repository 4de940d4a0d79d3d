/*
 * Fetches the App_Event eventComment path into a LiveDetailAllCommentModel, rethrowing a recorded
 * exception before parsing.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailAllCommentModel;

import java.util.HashMap;

public class LiveEventCommentApi extends BaseRequest<LiveDetailAllCommentModel> {

    public LiveEventCommentApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=eventComment";
    }

    @Override
    protected LiveDetailAllCommentModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveDetailAllCommentModel.parseJson(response.responseBody);
    }

    /**
     * Returns false whatever the params, so no comment result is reported as cacheable to the base
     * request.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }


}
