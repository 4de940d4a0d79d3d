/*
 * Fetches bill records, one page at a time, from c=App_Currency&m=bill. buildBillParams assembles
 * the type and page parameters. parseResponse rethrows any exception the response carries and
 * otherwise parses the body into a CoinCheckModel, and every parameter set counts as cacheable.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CoinCheckModel;

import java.util.HashMap;

/**
 * 获取账单记录
 */
public class CoinBillRequest extends BaseRequest<CoinCheckModel> {
    /**
     * These are the two bill types meant for buildBillParams, and each one travels as the value of
     * the type parameter.
     */
    public static final int BILL_TYPE_1 = 1;
    public static final int BILL_TYPE_2 = 2;
    public CoinBillRequest(boolean cacheEnabled, boolean forceStringParams) {
        super(cacheEnabled, forceStringParams);
        this.apiPath = "c=App_Currency&m=bill";
    }

    @Override
    protected CoinCheckModel parseResponse(HttpResponse response) throws Exception {
        if(response.exception != null){
            throw response.exception;
        }
        return CoinCheckModel.parseJson(response.responseBody);
    }

    /**
     * Builds a new map on each call, with both ints boxed as Integer. For example,
     * buildBillParams(BILL_TYPE_2, 3) gives {type=2, page=3}. Neither argument is range-checked.
     */
    public HashMap<String, Object> buildBillParams(int billType,int page){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type",billType);
        params.put("page", page);
        return params;
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return true;
    }
}
