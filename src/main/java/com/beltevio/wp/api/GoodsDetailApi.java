/*
 * Fetches mall goods details through BaseApi, requiring a goodsid parameter and parsing the body
 * with WPMallGoodsDetailModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPMallGoodsDetailModel;

import java.util.HashMap;

/**
 * 商城商品详情
 */
public class GoodsDetailApi extends BaseApi<WPMallGoodsDetailModel> {

    public GoodsDetailApi(boolean isNeedCache, boolean isNetworkOnly) {
        super(isNeedCache, isNetworkOnly);
        this.mCommand = "c=App_Mall&m=goods";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {
        // Only the key's presence is checked. Without goodsid, execute throws
        // IllegalArgumentException before any request is sent.
        return params.containsKey("goodsid");
    }

    @Override
    protected WPMallGoodsDetailModel handleResponse(HttpResponse httpResponse) throws Exception {
        // Rethrowing the transport error lets execute fall back to the cache when reading from it
        // is enabled.
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        }
        return WPMallGoodsDetailModel.parseJson(httpResponse.responseBody);
    }
}
