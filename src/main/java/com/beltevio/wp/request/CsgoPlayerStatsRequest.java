/*
 * Fetches player statistics from c=App_Stats&m=playerStats into a CsgoPlayerModel. parseResponse
 * rethrows an exception carried on the response before it parses. Cache reads pass straight to the
 * base class, and all parameter sets are cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CsgoPlayerModel;

import java.util.HashMap;

//cs 个人
public class CsgoPlayerStatsRequest extends BaseRequest<CsgoPlayerModel>{
    public CsgoPlayerStatsRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        apiPath = "c=App_Stats&m=playerStats";
    }

    @Override
    protected CsgoPlayerModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception!=null){
            throw response.exception;
        }
        return CsgoPlayerModel.parseJson(response.responseBody);
    }

    /**
     * Adds no behaviour of its own; the base readCacheByKey does the lookup with the same key.
     */
    @Override
    public CsgoPlayerModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
