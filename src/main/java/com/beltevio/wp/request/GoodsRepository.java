/*
 * Calls the mall endpoint, parses the body into a GoodsModel, and builds params from a page and a
 * gm value.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.GoodsModel;

import java.util.HashMap;

public class GoodsRepository extends BaseRequest<GoodsModel> {

    public GoodsRepository(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Mall&m=mall";
    }

    @Override
    protected GoodsModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown before parsing.
        if (response.exception != null) {
            throw response.exception;
        }
        return GoodsModel.parseJson(response.responseBody);
    }

    /**
     * Builds a new map on each call; buildParams(3, "x") gives gm="x" and page=3, and a null gm is
     * stored as a null value.
     */
    public HashMap<String, Object> buildParams(int page, String gm) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gm", gm);
        params.put("page", page);
        return params;
    }


    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
