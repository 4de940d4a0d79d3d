/*
 * Requests the "eventList" stats command and parses the body into a DataEventModel, rethrowing any
 * exception the response carries. Parameters are not checked, and cached JSON handling is left to
 * BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DataEventModel;

import java.util.HashMap;

public class DataEventListApi extends BaseApi<DataEventModel> {

    public DataEventListApi(boolean isNeedCache, boolean isNetworkOnly) {
        // The two flags are passed straight to BaseApi; this class does not read them.
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=App_Stats&m=eventList";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        return true;
    }

    @Override
    protected DataEventModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            return DataEventModel.parseJson(httpResponse.responseBody);
        }
    }

    @Override
    public DataEventModel getCachedModel(String json) {
        return super.getCachedModel(json);
    }
}
