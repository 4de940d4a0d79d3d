/*
 * Fetches c=App_Milestone&m=detail and parses the reply into a WPShareCameraModel, rethrowing any
 * exception that the response holds.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPShareCameraModel;

import java.util.HashMap;

/**
 * 里程碑分享
 */
public class MilestoneDetailRequest extends BaseRequest<WPShareCameraModel>{
    public MilestoneDetailRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Milestone&m=detail";
    }

    @Override
    protected WPShareCameraModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return WPShareCameraModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for every parameter set, so milestone details from this request are never
     * reported as cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
