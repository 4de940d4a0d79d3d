/*
 * Reads the App_Player achievement path into a TeamHonorModel, rethrowing a response exception
 * before parsing.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamHonorModel;

import java.util.HashMap;

public class TeamHonorApi extends BaseRequest<TeamHonorModel> {

    public TeamHonorApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Player&m=achievement";
    }

    @Override
    protected TeamHonorModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return TeamHonorModel.parseJson(response.responseBody);
    }


    @Override
    public TeamHonorModel readCacheByKey(String key) {
        // Delegates unchanged to the base cache read, typed to TeamHonorModel, and pairs with
        // isCacheable always returning true.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
