/*
 * Calls the comment endpoint and parses the body into an ArticalCommentModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ArticalCommentModel;

import java.util.HashMap;

public class ArticleCommentRequest extends BaseRequest<ArticalCommentModel> {
    public ArticleCommentRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        // Only the c= part is set here; this class adds no m= part.
        apiPath = "c=App_Comment";
    }

    @Override
    protected ArticalCommentModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown ahead of parsing.
        if (response.exception != null) {
            throw response.exception;
        }
        return ArticalCommentModel.parseJson(response.responseBody);
    }

    @Override
    public ArticalCommentModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Any params, null included, count as cacheable.
        return true;
    }
}
