/*
 * Fetches c=App_Team&m=banpick and parses the reply into a TeamDetailBanPickModel. An exception
 * carried on the response is rethrown first, cache reads go straight to the base class, and every
 * parameter set is reported as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailBanPickModel;

import java.util.HashMap;

public class TeamBanPickRequest extends BaseRequest<TeamDetailBanPickModel>{

    public TeamBanPickRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Team&m=banpick";
    }

    @Override
    protected TeamDetailBanPickModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return TeamDetailBanPickModel.parseJson(response.responseBody);
    }

    /**
     * Delegates unchanged, so the base class alone decides how this key is looked up.
     */
    @Override
    public TeamDetailBanPickModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
