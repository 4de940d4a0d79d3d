/*
 * Runs a search at its API path and parses the reply into SearchModel. A stored exception is
 * thrown before parsing, and isCacheable always returns false.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.SearchModel;

import java.util.HashMap;

/** 数据搜索:关键字 k 与游戏 gm。 */
public class SmartSearchRequest extends BaseRequest<SearchModel> {

    public SmartSearchRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Common&m=smartSearch";
    }

    @Override
    protected SearchModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return SearchModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
