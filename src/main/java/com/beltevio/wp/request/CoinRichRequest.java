/*
 * Fetches one page from c=App_Currency&m=richer and parses it into a CoinRichModel, rethrowing
 * first any exception held on the response. buildPageParams supplies the page parameter, and
 * isCacheable accepts every parameter set.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CoinRichModel;

import java.util.HashMap;

/**
 *  获取富豪榜
 */
public class CoinRichRequest extends BaseRequest<CoinRichModel> {
    public CoinRichRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Currency&m=richer";
    }

    @Override
    protected CoinRichModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return CoinRichModel.parseJson(response.responseBody);
    }

    /**
     * Returns a new single-entry map, such as {page=1} for buildPageParams(1). The int is boxed as
     * Integer and is not checked against any range.
     */
    public HashMap<String, Object> buildPageParams(int page){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
