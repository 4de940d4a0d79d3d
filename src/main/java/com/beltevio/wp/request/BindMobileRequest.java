/*
 * Sends the bind-mobile call to its API path and parses the body into LoginLoginModel. A transport
 * exception stored in the response is rethrown instead of being parsed, and the request is never
 * cached.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LoginLoginModel;

import java.util.HashMap;

/**
 * 绑定手机号（验证码校验后的 key、手机号、uid），返回登录信息
 */
public class BindMobileRequest extends BaseRequest<LoginLoginModel> {

    public BindMobileRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Member&m=bindMobile";
    }

    @Override
    protected LoginLoginModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LoginLoginModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
