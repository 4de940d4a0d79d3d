/*
 * Posts a mobile-number login to c=App_Member&m=mobileLogin and parses the reply into the same
 * LoginLoginModel that LoginRequest produces.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LoginLoginModel;

import java.util.HashMap;

/**
 * 手机号登录
 */
public class MobileLoginRequest extends BaseRequest<LoginLoginModel> {
    public MobileLoginRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        this.apiPath = "c=App_Member&m=mobileLogin";
    }

    @Override
    protected LoginLoginModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return LoginLoginModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for any parameters, so login replies from this request are never reported as
     * cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
