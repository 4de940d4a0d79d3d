/*
 * Fetches team achievements from c=App_Team&m=achievement into a TeamHonorModel. parseResponse
 * rethrows any exception on the response before parsing, cache reads are delegated to the base
 * class, and all parameter sets are cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamHonorModel;

import java.util.HashMap;

public class TeamAchievementRequest extends BaseRequest<TeamHonorModel> {

    public TeamAchievementRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Team&m=achievement";
    }

    @Override
    protected TeamHonorModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return TeamHonorModel.parseJson(response.responseBody);
    }

    /**
     * Adds nothing to the base lookup and returns whatever the base readCacheByKey finds for this
     * key.
     */
    @Override
    public TeamHonorModel readCacheByKey(String param) {
        return super.readCacheByKey(param);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
