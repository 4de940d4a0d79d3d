/*
 * Calls guessLog with type=stats fixed in the path and parses the body into a
 * MyGuessStatisticsModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MyGuessStatisticsModel;

import java.util.HashMap;

public class MyGuessStatisticsRequest extends BaseRequest<MyGuessStatisticsModel> {
    public MyGuessStatisticsRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Guess&m=guessLog&type=stats";
    }

    @Override
    protected MyGuessStatisticsModel parseResponse(HttpResponse response) throws Exception {
        // A recorded exception is rethrown and no parsing happens.
        if (response.exception != null) {
            throw response.exception;
        }
        return MyGuessStatisticsModel.parseJson(response.responseBody);
    }


    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        // Any params value, including null, is accepted as cacheable.
        return true;
    }
}
