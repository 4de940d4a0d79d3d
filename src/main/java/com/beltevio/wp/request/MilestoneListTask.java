/*
 * Requests a page of the milestone list and parses the reply into a DataMilestoneModel. The base
 * request sends it and passes the response to parseResponse, which parses the body when there is
 * no error and otherwise rethrows the stored exception.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.DataMilestoneModel;

import java.util.HashMap;

public class MilestoneListTask extends BaseRequest<DataMilestoneModel> {

    public static final String PAGE_KEY = "page";
    public static final String GAME_MODE_KEY = "gm";

    public MilestoneListTask(boolean isNeedSign, boolean isUpdate) {

        super(isNeedSign, isUpdate);
        apiPath = "c=App_Milestone&m=list";
    }

    @Override
    protected DataMilestoneModel parseResponse(HttpResponse response) throws Exception {

        if (null == response.exception) {
            return DataMilestoneModel.parseJson(response.responseBody);
        }
        throw response.exception;
    }

    /**
     * Returns false for every parameter map, unlike the stats tasks, which allow caching.
     */
    @Override
    public boolean isCacheable(HashMap<String, Object> paramsMap) {
        return false;
    }
}
