/*
 * Sends a POST to the update route's dc action through the base request. Only the outcome matters:
 * cacheability depends on a data key being present, and parsing yields no model.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateFeedbackTask extends BaseRequest<BaseModel> {

    public UpdateFeedbackTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=update&a=dc";
        httpMethod = HttpClient.Method.POST;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {

        List<String> keys = new ArrayList<String>();
        keys.add("data");
        return paramsMap.keySet().containsAll(keys);
    }

    @Override
    protected BaseModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            // The body is ignored, so a successful call yields null; an error surfaces only when
            // the stored exception is rethrown.
            return null;
        }
        throw response.exception;
    }
}
