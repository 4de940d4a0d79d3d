/*
 * Calls the guessRank endpoint, parses the body into a GuessBandModel, and builds params from a
 * page and a type.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.GuessBandModel;

import java.util.HashMap;

public class GuessRankRequest extends BaseRequest<GuessBandModel> {
    public GuessRankRequest(boolean isReadCache, boolean isWriteCache) {
        super(isReadCache, isWriteCache);
        apiPath = "c=App_Guess&m=guessRank";
    }

    @Override
    protected GuessBandModel parseResponse(HttpResponse response) throws Exception {
        // Any recorded exception is rethrown, and only a response without one is parsed.
        if (response.exception != null) {
            throw response.exception;
        }
        return GuessBandModel.parseJson(response.responseBody);
    }

    /**
     * Builds a fresh map on each call; buildParams(1, "t") gives page=1 and type="t", with values
     * stored as given, null included.
     */
    public HashMap<String, Object> buildParams(int page, String type) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("type", type);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
