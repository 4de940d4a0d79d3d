/*
 * Calls c=App_Stats&m=teamStats and parses the body into a MainDataTeamModel; every parameter set,
 * empty or not, counts as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataTeamModel;

import java.util.HashMap;

public class MainDataTeamRequest extends BaseRequest<MainDataTeamModel> {
    public MainDataTeamRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Stats&m=teamStats";
    }

    @Override
    protected MainDataTeamModel parseResponse(HttpResponse res) throws Exception {
        // A stored transport exception is rethrown untouched, so MainDataTeamModel.parseJson runs
        // only for responses without one.
        if (res.exception != null) {
            throw res.exception;
        }

        return MainDataTeamModel.parseJson(res.responseBody);
    }

    @Override
    public MainDataTeamModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
