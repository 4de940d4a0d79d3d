/*
 * Requests the stats eventList endpoint and parses the reply into a DataEventModel. The base
 * request runs the call and hands the response to parseResponse, which parses the body or rethrows
 * the stored exception; any parameter map counts as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DataEventModel;

import java.util.HashMap;

public class EventStatsTask extends BaseRequest<DataEventModel> {

    public EventStatsTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=App_Stats&m=eventList";
    }

    @Override
    protected DataEventModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            return DataEventModel.parseJson(response.responseBody);
        }
        throw response.exception;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {
        return true;
    }

    @Override
    public DataEventModel readCacheByKey(String cackKey) {
        return super.readCacheByKey(cackKey);
    }
}
