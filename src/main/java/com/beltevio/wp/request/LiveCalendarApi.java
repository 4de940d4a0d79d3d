/*
 * Requests the App_Event calendar path and parses it into a LiveCalenderSelectModel;
 * calendarParams assembles the month and eids map for that request, and results are cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveCalenderSelectModel;

import java.util.HashMap;

public class LiveCalendarApi extends BaseRequest<LiveCalenderSelectModel> {

    public LiveCalendarApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=calendar";
    }

    @Override
    protected LiveCalenderSelectModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveCalenderSelectModel.parseJson(response.responseBody);
    }

    /**
     * Builds a new map from its arguments without touching instance state; month is boxed to an
     * Integer and a null eids is stored as null.
     */
    public HashMap<String, Object> calendarParams(int month, String eids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("month", month);
        params.put("eids", eids);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }


}
