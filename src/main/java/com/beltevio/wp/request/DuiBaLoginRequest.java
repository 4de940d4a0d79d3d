/*
 * Calls c=Api_Duiba&m=autoLoginUrl and parses the body into a DuiBaModel; isCacheable returns true
 * for every parameter map, including an empty one.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DuiBaModel;

import java.util.HashMap;

public class DuiBaLoginRequest extends BaseRequest<DuiBaModel> {

    public DuiBaLoginRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=Api_Duiba&m=autoLoginUrl";
    }

    @Override
    protected DuiBaModel parseResponse(HttpResponse res) throws Exception {
        // A stored transport exception is rethrown before the body is read, so a failed call never
        // reaches DuiBaModel.parseJson.
        if (res.exception != null) {
            throw res.exception;
        }

        return DuiBaModel.parseJson(res.responseBody);
    }

    @Override
    public DuiBaModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
