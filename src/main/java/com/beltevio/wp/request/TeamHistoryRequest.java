/*
 * Fetches c=App_Team&m=schdHistory and parses the reply into a TeamDetailHistoryModel. An
 * exception carried on the response is rethrown before parsing, cache reads are delegated to the
 * base class, and every parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailHistoryModel;

import java.util.HashMap;

public class TeamHistoryRequest extends BaseRequest<TeamDetailHistoryModel>{

    public TeamHistoryRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Team&m=schdHistory";
    }

    @Override
    protected TeamDetailHistoryModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return TeamDetailHistoryModel.parseJson(response.responseBody);
    }

    /**
     * Forwards unchanged, so what the base class returns for this key is returned here.
     */
    @Override
    public TeamDetailHistoryModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
