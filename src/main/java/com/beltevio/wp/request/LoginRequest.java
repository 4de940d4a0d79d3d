/*
 * Posts login details to c=App_Member&m=login and parses the reply into a LoginLoginModel. A
 * response exception is rethrown first, and no parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LoginLoginModel;

import java.util.HashMap;

/**
 * 提交用户登陆信息到服务器
 */
public class LoginRequest extends BaseRequest<LoginLoginModel> {
    public LoginRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        this.apiPath = "c=App_Member&m=login";
    }

    @Override
    protected LoginLoginModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return LoginLoginModel.parseJson(response.responseBody);
    }

    /**
     * Returns false for all parameters, so the reply to a login request is never reported as
     * cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
