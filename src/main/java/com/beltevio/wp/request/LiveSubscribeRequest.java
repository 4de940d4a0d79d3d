/*
 * Subscribes to a schedule through c=App_Event&m=subscribe. buildScheduleParams creates the
 * parameter map, and parseResponse rethrows any response exception before it parses the body into
 * a LiveSubscribeModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveSubscribeModel;

import java.util.HashMap;

/**
 * 关注赛程
 */
public class LiveSubscribeRequest extends BaseRequest<LiveSubscribeModel>{
    /**
     * Schedule subscription; isCacheable returns false because subscribing changes server
     * state.
     */
    public LiveSubscribeRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        this.apiPath = "c=App_Event&m=subscribe";
    }

    @Override
    protected LiveSubscribeModel parseResponse(HttpResponse response) throws Exception {
        // A response that failed in transport carries its exception here, and rethrowing it keeps
        // the failure visible to the caller instead of parsing a missing body.
        if(response.exception != null){
            throw response.exception;
        }
        return LiveSubscribeModel.parseJson(response.responseBody);
    }

    /**
     * Builds a new map holding only the key schdid. For example, buildScheduleParams(42) gives
     * {schdid=42}, with the id boxed as Integer.
     */
    public HashMap<String, Object> buildScheduleParams(int scheduleId){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("schdid", scheduleId);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
