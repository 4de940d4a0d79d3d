/*
 * Requests the club index from the c=App_Club&m=clubIndex path and parses the body into a
 * BBSArticleListModel, rethrowing any exception the HTTP layer attached instead of parsing.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSArticleListModel;
import com.beltevio.wp.model.BaseModel;

import java.util.HashMap;

public class ClubIndexRequest extends BaseRequest {

    public ClubIndexRequest(boolean hasCache, boolean hasSign) {
        super(hasCache, hasSign);
        apiPath = "c=App_Club&m=clubIndex";
    }

    @Override
    protected BaseModel parseResponse(HttpResponse httpResponse) throws Exception {

        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            return (BBSArticleListModel.parseJson(httpResponse.responseBody));
        }

    }

    /**
     * Every parameter set is cacheable; the map is not read.
     */
    @Override
    public boolean isCacheable(HashMap parameters) {
        return true;
    }

}
