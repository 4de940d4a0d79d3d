/*
 * Wraps a statistics call whose reply is parsed into a DataStatModel. Unlike the other requests
 * here, its constructor assigns no mCommand.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DataStatModel;

import java.util.HashMap;

/**
 * 数据统计
 */
public class DataStatApi extends BaseApi<DataStatModel> {

    public DataStatApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        // Every map passes, empty or not.
        return true;
    }

    @Override
    protected DataStatModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            // Parse errors from DataStatModel.parseJson propagate, since the method declares
            // Exception and catches nothing.
            return DataStatModel.parseJson(httpResponse.responseBody);
        }
    }

    @Override
    public DataStatModel getCachedModel(String json) {
        // Defers to BaseApi's cached-model handling without change.
        return super.getCachedModel(json);
    }
}
