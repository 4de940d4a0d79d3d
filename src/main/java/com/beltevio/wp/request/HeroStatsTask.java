/*
 * Requests the stats heroStats endpoint and parses the reply into a MainDataHeroModel.
 * parseResponse parses the body only when the response carries no exception and otherwise rethrows
 * it; every parameter map counts as cacheable, and cache reads go straight to the base class.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataHeroModel;

import java.util.HashMap;

public class HeroStatsTask extends BaseRequest<MainDataHeroModel> {

    public HeroStatsTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=App_Stats&m=heroStats";
    }

    @Override
    protected MainDataHeroModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            return MainDataHeroModel.parseJson(response.responseBody);
        }
        throw response.exception;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {
        return true;
    }

    @Override
    public MainDataHeroModel readCacheByKey(String cackKey) {
        return super.readCacheByKey(cackKey);
    }
}
