/*
 * Calls c=App_Video&m=hotVideoList and parses the body into a MainLiveVideoModel; isCacheable
 * returns true whatever parameters are passed.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainLiveVideoModel;

import java.util.HashMap;

public class MainLiveVideoRequest extends BaseRequest<MainLiveVideoModel> {
    public MainLiveVideoRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Video&m=hotVideoList";
    }

    @Override
    protected MainLiveVideoModel parseResponse(HttpResponse res) throws Exception {
        // Any exception on the response is rethrown as is, so parseJson sees only completed calls.
        if (res.exception != null) {
            throw res.exception;
        }

        return MainLiveVideoModel.parseJson(res.responseBody);
    }

    @Override
    public MainLiveVideoModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
