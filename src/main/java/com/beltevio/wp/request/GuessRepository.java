/*
 * Calls guessLog with type=list fixed in the path and parses the body into a MyGuessRecordsModel.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MyGuessRecordsModel;

import java.util.HashMap;

public class GuessRepository extends BaseRequest<MyGuessRecordsModel> {
    public GuessRepository(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        // The type is part of apiPath, so MyGuessStatisticsRequest reaches the same method with
        // type=stats instead.
        apiPath = "c=App_Guess&m=guessLog&type=list";
    }

    @Override
    protected MyGuessRecordsModel parseResponse(HttpResponse response) throws Exception {
        // Rethrows a recorded exception instead of parsing.
        if (response.exception != null) {
            throw response.exception;
        }
        return MyGuessRecordsModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
