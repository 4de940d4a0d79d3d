/*
 * Fetches c=App_Team&m=detail and parses the body into a TeamDetailModel. A response exception is
 * rethrown first, cache reads pass to the base class, and every parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailModel;

import java.util.HashMap;

public class TeamDetailRequest extends BaseRequest<TeamDetailModel>{

    public TeamDetailRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Team&m=detail";
    }

    @Override
    protected TeamDetailModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return TeamDetailModel.parseJson(response.responseBody);
    }

    /**
     * Adds no logic; the base readCacheByKey performs the lookup for the given key.
     */
    @Override
    public TeamDetailModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
