/*
 * Calls the App_Hero detail endpoint and parses the body into a HeroDetailModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.HeroDetailModel;

import java.util.HashMap;

public class MatchModel extends BaseRequest<HeroDetailModel> {

    public MatchModel(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Hero&m=detail";
    }

    @Override
    protected HeroDetailModel parseResponse(HttpResponse response) throws Exception {
        // Rethrows the response's exception when one is recorded; otherwise it parses the body.
        if (response.exception != null) {
            throw response.exception;
        }
        return HeroDetailModel.parseJson(response.responseBody);
    }

    @Override
    public HeroDetailModel readCacheByKey(String key) {
        // Plain delegation to the base class.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // True for all params, null included.
        return true;
    }
}
