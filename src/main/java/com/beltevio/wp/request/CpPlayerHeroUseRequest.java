/*
 * Requests the cpplayerHero endpoint and parses the body into a PlayerDetailHeroUseModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;

import java.util.HashMap;

public class CpPlayerHeroUseRequest extends BaseRequest<PlayerDetailHeroUseModel> {
    public CpPlayerHeroUseRequest(boolean isReadCache, boolean isWriteCache) {
        // Both flags go to the base constructor unchanged; apiPath is set once super() has
        // returned.
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Player&m=cpplayerHero";
    }

    @Override
    protected PlayerDetailHeroUseModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown so a failed call never reaches parseJson.
        if (response.exception != null) {
            throw response.exception;
        }
        return PlayerDetailHeroUseModel.parseJson(response.responseBody);
    }

    @Override
    public PlayerDetailHeroUseModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Cacheable whatever the params, including null.
        return true;
    }
}
