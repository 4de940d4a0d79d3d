/*
 * Sends the App_Common userMsg request and parses the reply into a BBSMessageModel; the two
 * constructor flags go straight to the base request unchanged.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.BBSMessageModel;

import java.util.HashMap;

/*用户消息接口*/
public class BBSUserMessageApi extends BaseRequest<BBSMessageModel> {

    public BBSUserMessageApi(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Common&m=userMsg";
    }

    @Override
    protected BBSMessageModel parseResponse(HttpResponse response) throws Exception {
        // Failure is checked before parsing, so an errored response surfaces its own exception
        // rather than a JSON parse error.
        if (response.exception != null) {
            throw response.exception;
        }
        return BBSMessageModel.parseJson(response.responseBody);
    }


    @Override
    public BBSMessageModel readCacheByKey(String key) {
        return super.readCacheByKey(key);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
