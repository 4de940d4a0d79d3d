/*
 * Sends the c=App_Club&m=indexThrough request and turns the reply body into a MainBBSArticalModel.
 * An exception recorded on the response is rethrown before any parsing, cache reads go straight to
 * the base class, and every parameter set is reported as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.HashMap;

public class BBSArticleRequest extends BaseRequest<MainBBSArticalModel>{

    public BBSArticleRequest(boolean cacheEnabled,
            boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Club&m=indexThrough";
    }

    @Override
    protected MainBBSArticalModel parseResponse(HttpResponse response)
            throws Exception {
        // When the response carries an exception, it is rethrown so that parseJson never runs on a
        // body that may be absent.
        if (response.exception != null) {
            throw response.exception;
        }
        return MainBBSArticalModel.parseJson(response.responseBody);
    }
    @Override
    public MainBBSArticalModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
