/*
 * Calls c=App_Team&m=playerStats, the same path that TeamPlayerStatsRequest uses, but parses the
 * body into a CsgoPlayerModel. Any exception on the response is rethrown first, and every
 * parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CsgoPlayerModel;

import java.util.HashMap;

//csgo 战队
public class TeamCsgoPlayerStatsRequest  extends BaseRequest<CsgoPlayerModel> {

    public TeamCsgoPlayerStatsRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        apiPath = "c=App_Team&m=playerStats";
    }

    @Override
    protected CsgoPlayerModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception!=null){
            throw response.exception;
        }
        return CsgoPlayerModel.parseJson(response.responseBody);
    }

    /**
     * Only forwards to the base implementation, so cached results are looked up exactly as the
     * base class does it.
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
