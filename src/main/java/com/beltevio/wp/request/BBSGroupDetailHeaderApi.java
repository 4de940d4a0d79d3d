/*
 * Wraps the App_Club groupDetail path: the base request sends it, parseResponse rethrows a
 * recorded exception or hands the body to BBSGroupDetailHeaderModel.parseJson, and results are
 * always cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;

import java.util.HashMap;

public class BBSGroupDetailHeaderApi extends BaseRequest<BBSGroupDetailHeaderModel> {
    public BBSGroupDetailHeaderApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Club&m=groupDetail";
    }

    @Override
    protected BBSGroupDetailHeaderModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSGroupDetailHeaderModel.parseJson(response.responseBody);
    }

    @Override
    public BBSGroupDetailHeaderModel readCacheByKey(String key) {
        // Pure delegation to the base cache lookup, typed to the header model.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
