/*
 * Requests the imageView endpoint and parses the body into a BBSArticleDetailImageListModel,
 * cacheable for every parameter set.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSArticleDetailImageListModel;

import java.util.HashMap;

public class ArticleImageListRequest extends BaseRequest<BBSArticleDetailImageListModel> {

    public ArticleImageListRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Club&m=imageView";
    }

    @Override
    protected BBSArticleDetailImageListModel parseResponse(HttpResponse response) throws Exception {
        // If the response carries an exception, it is thrown unchanged and parseJson is skipped.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSArticleDetailImageListModel.parseJson(response.responseBody);
    }

    @Override
    public BBSArticleDetailImageListModel readCacheByKey(String key) {
        // Delegates to BaseRequest with no change to the result.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
