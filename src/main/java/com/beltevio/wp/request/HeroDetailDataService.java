/*
 * Calls the App_Hero useStats endpoint and parses the body into a HeroDetailPlayerUseModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.HeroDetailPlayerUseModel;

import java.util.HashMap;

public class HeroDetailDataService extends BaseRequest<HeroDetailPlayerUseModel> {

    public HeroDetailDataService(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Hero&m=useStats";
    }

    @Override
    protected HeroDetailPlayerUseModel parseResponse(HttpResponse response) throws Exception {
        // A response that carries an exception is rethrown as is, and parseJson is skipped.
        if (response.exception != null) {
            throw response.exception;
        }
        return HeroDetailPlayerUseModel.parseJson(response.responseBody);
    }

    @Override
    public HeroDetailPlayerUseModel readCacheByKey(String key) {
        // Only delegates to the base method.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Cacheable for every params value, even null.
        return true;
    }
}
