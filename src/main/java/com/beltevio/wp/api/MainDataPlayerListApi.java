/*
 * Requests the "playerStats" stats command and parses its body into a MainDataPlayerModel. Like
 * the hero list, it accepts any parameters, rethrows a response's exception and defers cached
 * parsing to BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.HashMap;

/**
 * 选手数据列表
 */
public class MainDataPlayerListApi extends BaseApi<MainDataPlayerModel> {

    public MainDataPlayerListApi(boolean isNeedCache, boolean isNetworkOnly) {
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=App_Stats&m=playerStats";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        return true;
    }

    @Override
    protected MainDataPlayerModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            // Reached only when the response carries no exception; parse errors propagate to the
            // caller.
            MainDataPlayerModel model = MainDataPlayerModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public MainDataPlayerModel getCachedModel(String json) {
        return super.getCachedModel(json);
    }
}
