/*
 * Fetches c=App_Event&m=score and parses the body into a LiveEventDetailTeamModel, rethrowing any
 * response exception before parsing.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveEventDetailTeamModel;

import java.util.HashMap;

public class LiveEventScoreRequest extends BaseRequest<LiveEventDetailTeamModel>{
    public LiveEventScoreRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=score";
    }

    @Override
    protected LiveEventDetailTeamModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return LiveEventDetailTeamModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for any parameters, unlike the team and stats requests in this package, so
     * these results are never reported as cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
