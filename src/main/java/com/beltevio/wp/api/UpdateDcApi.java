/*
 * Configures BaseApi for the "c=update&a=dc" command sent by POST. The command requires a "data"
 * parameter, and a successful response produces no model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateDcApi extends BaseApi<BaseModel> {

    public UpdateDcApi(boolean writeCache, boolean readCache) {
        super(writeCache, readCache);
        mCommand = "c=update&a=dc";
        mHttpMethod = HttpClient.Method.POST;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> mParams) {
        ArrayList<String> checkParams = new ArrayList<String>();
        checkParams.add("data");
        return mParams.keySet().containsAll(checkParams);
    }

    @Override
    protected BaseModel handleResponse(HttpResponse rsp) throws Exception {
        if (rsp.exception != null) {
            throw rsp.exception;
        }
        // The result is null even on success, so callers learn only whether an exception was
        // thrown.
        return null;
    }

}
