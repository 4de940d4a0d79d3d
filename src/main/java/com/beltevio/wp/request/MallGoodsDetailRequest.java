/*
 * Fetches one goods entry from c=App_Mall&m=goods into a WPMallGoodsDetailModel, rethrowing first
 * any exception carried on the response.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPMallGoodsDetailModel;

import java.util.HashMap;

public class MallGoodsDetailRequest extends BaseRequest<WPMallGoodsDetailModel>{
    public MallGoodsDetailRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        apiPath = "c=App_Mall&m=goods";
    }

    @Override
    protected WPMallGoodsDetailModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return WPMallGoodsDetailModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for every parameter set, so goods details from this request are never reported
     * as cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
