/*
 * Calls c=App_Stats&m=playerStats and parses the body into a MainDataPlayerModel; isCacheable
 * returns true for any parameters.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.HashMap;

public class MainDataPlayerRequest extends BaseRequest<MainDataPlayerModel> {
    public MainDataPlayerRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Stats&m=playerStats";
    }

    @Override
    protected MainDataPlayerModel parseResponse(HttpResponse res) throws Exception {
        // A failure recorded on the response is rethrown first, so a failed call surfaces its own
        // exception instead of reaching parseJson.
        if (res.exception != null) {
            throw res.exception;
        }

        return MainDataPlayerModel.parseJson(res.responseBody);
    }

    @Override
    public MainDataPlayerModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
