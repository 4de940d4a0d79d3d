/*
 * Requests the "heroStats" stats command and parses its body into a MainDataHeroModel. Parameters
 * are never checked, the response's own exception is rethrown when set, and cache reads defer to
 * BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataHeroModel;

import java.util.HashMap;

/**
 * 英雄数据列表
 */
public class MainDataHeroListApi extends BaseApi<MainDataHeroModel> {

    public MainDataHeroListApi(boolean isNeedCache, boolean isNetworkOnly) {
        // The flags are forwarded to BaseApi in the order given and are not stored here.
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=App_Stats&m=heroStats";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        return true;
    }

    @Override
    protected MainDataHeroModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            MainDataHeroModel model = MainDataHeroModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public MainDataHeroModel getCachedModel(String json) {
        return super.getCachedModel(json);
    }
}
