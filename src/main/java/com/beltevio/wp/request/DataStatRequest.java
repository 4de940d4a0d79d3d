/*
 * Turns a server response into a DataStatModel and marks every request as cacheable; the
 * constructor forwards the two flags and assigns no apiPath of its own.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DataStatModel;

import java.util.HashMap;

public class DataStatRequest extends BaseRequest<DataStatModel> {
    public DataStatRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
    }

    @Override
    protected DataStatModel parseResponse(HttpResponse res) throws Exception {
        // A failure stored on the response is rethrown before parsing, so parseJson sees only
        // responses that carry no exception.
        if (res.exception != null) {
            throw res.exception;
        }

        return DataStatModel.parseJson(res.responseBody);
    }

    @Override
    public DataStatModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
}
