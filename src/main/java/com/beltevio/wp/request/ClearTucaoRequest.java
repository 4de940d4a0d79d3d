/*
 * Sends the c=App_Member&m=clearTucaoMessage request without parsing the reply, and marks no
 * parameter set as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TuCaoModel;

import java.util.HashMap;

/**
 * 清空吐槽数
 */
public class ClearTucaoRequest extends BaseRequest<TuCaoModel> {
    public ClearTucaoRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        this.apiPath = "c=App_Member&m=clearTucaoMessage";
    }

    /**
     * Neither the body nor response.exception is read here, so callers always get null as the
     * parsed result.
     */
    @Override
    protected TuCaoModel parseResponse(HttpResponse response) throws Exception {
        return null;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
