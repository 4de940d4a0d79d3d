/*
 * Submits through the App_Guess guessDo path and reads the reply into a
 * LiveDetailGuessConfirmModel, declaring three parameter key names and marking every call
 * cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailGuessConfirmModel;

import java.util.HashMap;

public class GuessConfirmApi extends BaseRequest<LiveDetailGuessConfirmModel> {
    /**
     * Keys for the request's parameter map; the values are supplied by whoever builds that map.
     */
    public static final String OPTION_ID_KEY = "optionid";
    public static final String MONEY_KEY = "money";
    public static final String ODDS_KEY = "odds";

    public GuessConfirmApi(boolean cacheRead, boolean cacheWrite) {
        super(cacheRead, cacheWrite);
        apiPath = "c=App_Guess&m=guessDo";
    }

    @Override
    protected LiveDetailGuessConfirmModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return LiveDetailGuessConfirmModel.parseJson(response.responseBody);
    }


    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }


}
