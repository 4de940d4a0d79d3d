/*
 * Fetches guess option details from its API path and parses them into LiveDetailGuessOptionModel.
 * If the response carries an exception, it is thrown instead of being parsed, and isCacheable
 * always returns false.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;

import java.util.HashMap;

/** 竞猜选项详情:赔率、可押金额。 */
public class GuessOptionInfoRequest extends BaseRequest<LiveDetailGuessOptionModel> {

    public GuessOptionInfoRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Guess&m=optionInfo";
    }

    @Override
    protected LiveDetailGuessOptionModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveDetailGuessOptionModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
