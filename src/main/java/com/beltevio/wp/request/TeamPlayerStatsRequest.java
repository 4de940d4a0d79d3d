/*
 * Calls c=App_Team&m=playerStats, the same path as TeamCsgoPlayerStatsRequest, but parses the body
 * into a MainDataPlayerModel. A response exception is rethrown first, and all parameter sets are
 * cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.HashMap;

public class TeamPlayerStatsRequest extends BaseRequest<MainDataPlayerModel> {

    public TeamPlayerStatsRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Team&m=playerStats";
    }

    @Override
    protected MainDataPlayerModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return MainDataPlayerModel.parseJson(response.responseBody);
    }

    /**
     * Delegates directly, so the base class alone handles the cache lookup for this key.
     */
    @Override
    public MainDataPlayerModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
