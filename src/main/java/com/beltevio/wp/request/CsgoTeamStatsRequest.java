/*
 * Fetches team statistics from c=App_Stats&m=teamStats and parses the body into a CsgoTeamModel.
 * Any exception stored on the response is rethrown first, cache lookups are delegated unchanged to
 * the base class, and every parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CsgoTeamModel;

import java.util.HashMap;

public class CsgoTeamStatsRequest extends BaseRequest<CsgoTeamModel>{
    public CsgoTeamStatsRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        apiPath = "c=App_Stats&m=teamStats";
    }

    @Override
    protected CsgoTeamModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception!=null){
            throw  response.exception;
        }
        return CsgoTeamModel.parseJson(response.responseBody);
    }

    /**
     * Only forwards to the base implementation, so whatever the base class returns for this key is
     * returned here.
     */
    @Override
    public CsgoTeamModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
