/*
 * Loads the App_Video hotVideoList path into a VideoModel via the base request, rethrowing any
 * exception stored on the response and allowing the result to be cached for all parameters.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.VideoModel;

import java.util.HashMap;

public class HotVideoListApi extends BaseRequest<VideoModel> {
    public HotVideoListApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Video&m=hotVideoList";
    }

    @Override
    protected VideoModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return VideoModel.parseJson(response.responseBody);
    }

    @Override
    public VideoModel readCacheByKey(String key) {
        // Only forwards to the base cache read, with the return type fixed to VideoModel.
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
