/*
 * Calls the exchangeRecord endpoint, parses the body into a GoodsExchangeModel, and builds its
 * paging params.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.GoodsExchangeModel;

import java.util.HashMap;

public class ExchangeRepository extends BaseRequest<GoodsExchangeModel> {

    public ExchangeRepository(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Mall&m=exchangeRecord";
    }

    @Override
    protected GoodsExchangeModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            // Rethrows any exception recorded on the response instead of parsing.
            throw response.exception;
        }
        return GoodsExchangeModel.parseJson(response.responseBody);
    }

    /**
     * Returns a fresh map on each call that holds only the page, boxed as an Integer; for example,
     * buildParams(2) gives {page=2}.
     */
    public HashMap<String, Object> buildParams(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
