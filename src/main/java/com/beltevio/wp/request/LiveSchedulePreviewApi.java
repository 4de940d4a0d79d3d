/*
 * Requests the App_Event schdPreview path and parses the body into a LiveDetailModel after
 * rethrowing any exception carried by the response.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailModel;

import java.util.HashMap;

public class LiveSchedulePreviewApi extends BaseRequest<LiveDetailModel> {

    public LiveSchedulePreviewApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=schdPreview";
    }

    @Override
    protected LiveDetailModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveDetailModel.parseJson(response.responseBody);
    }

    /**
     * False for every parameter set, so previews are not offered for caching.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }


}
