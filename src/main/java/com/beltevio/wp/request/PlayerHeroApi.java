/*
 * Maps the App_Player playerHero reply to a PlayerDetailHeroUseModel; the base request drives
 * sending and caching, while this class supplies the path, the parser and an unconditional
 * cacheable answer.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.PlayerDetailHeroUseModel;

import java.util.HashMap;

public class PlayerHeroApi extends BaseRequest<PlayerDetailHeroUseModel> {

    public PlayerHeroApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Player&m=playerHero";
    }

    @Override
    protected PlayerDetailHeroUseModel parseResponse(HttpResponse response) throws Exception {
        // Throwing first means parseJson is reached only for responses with no recorded exception.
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
        return true;
    }
}
