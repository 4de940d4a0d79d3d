/*
 * Performs a sign-in call on c=App_Currency&m=sign and parses the reply into a WPSignInModel. An
 * exception held on the response is rethrown before parsing, and no parameter set is cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.WPSignInModel;

import java.util.HashMap;

/**
 * 发起签到
 */
public class SignInRequest extends BaseRequest<WPSignInModel> {
    /**
     * Shared string constants, two key names and three type values, so that callers building the
     * parameter map for this request spell them the same way.
     */
    public static final String OPID_KEY = "opid";
    public static final String OPTYPE_KEY = "optype";
    public static final String TYPE_SIGN = "sign";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_GUESS = "guess";

    public SignInRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Currency&m=sign";
    }

    @Override
    protected WPSignInModel parseResponse(HttpResponse response) throws Exception {
        // Rethrowing the stored exception hands the transport failure to the caller, so parseJson
        // never sees the body of a failed call.
        if(response.exception != null){
            throw response.exception;
        }
        return WPSignInModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
