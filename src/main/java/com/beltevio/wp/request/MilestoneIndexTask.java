/*
 * Requests the milestone index endpoint and parses the reply into a MainDataModel. The base
 * request sends it, and parseResponse parses the body or rethrows the response's exception.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataModel;

import java.util.HashMap;

public class MilestoneIndexTask extends BaseRequest<MainDataModel> {

    public MilestoneIndexTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=App_Milestone&m=index";
    }

    @Override
    protected MainDataModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            return MainDataModel.parseJson(response.responseBody);
        }
        throw response.exception;
    }

    /**
     * Returns false for every parameter map, so no index result is reported as cacheable.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {
        return false;
    }

}
