/*
 * Calls c=App_Common&m=favorite and parses the reply into a CommonDoFavouriteModel. An exception
 * recorded on the response is rethrown first, and isCacheable returns true for any parameters.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CommonDoFavouriteModel;

import java.util.HashMap;

/**
 *  执行收藏和取消收藏接口
 */
public class FavouriteRequest extends BaseRequest<CommonDoFavouriteModel> {
    public FavouriteRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Common&m=favorite";
    }

    @Override
    protected CommonDoFavouriteModel parseResponse(HttpResponse response) throws Exception {
        // Rethrowing here surfaces the transport failure to the caller before parseJson can run on
        // an unusable body.
        if (response.exception != null) {
            throw response.exception;
        }
        return CommonDoFavouriteModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
