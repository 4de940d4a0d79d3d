/*
 * Fetches sign-in records from c=App_Currency&m=signRecord into a WPSignInRecordModel, rethrowing
 * first an exception carried on the response.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPSignInRecordModel;

import java.util.HashMap;

/**
 * 发起获取签到记录请求
 */
public class SignInRecordRequest extends BaseRequest<WPSignInRecordModel> {
    public SignInRecordRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Currency&m=signRecord";
    }

    @Override
    protected WPSignInRecordModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return WPSignInRecordModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for every parameter set, so the records this request returns are never
     * reported as cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
