/*
 * Sends a POST to the update route's delay action and wraps the raw reply body in an
 * UpdateDelayModel. The base request sends it, and parseResponse builds the model from the body or
 * rethrows the response's exception.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.UpdateDelayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 提交默认推送更新request
 */
public class UpdateDelayTask extends BaseRequest<UpdateDelayModel> {

    public UpdateDelayTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=update&a=delay";
        httpMethod = HttpClient.Method.POST;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {

        // Cacheable only when the map holds a data key; the one-item containsAll works as a key
        // presence check.
        List<String> keys = new ArrayList<String>();
        keys.add("data");
        return paramsMap.keySet().containsAll(keys);
    }

    @Override
    protected UpdateDelayModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            final UpdateDelayModel data = new UpdateDelayModel(response.responseBody);
            return data;
        }
        throw response.exception;
    }
}
