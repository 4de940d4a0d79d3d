/*
 * Eagerly created singleton that forwards each submit call, with its operation label, to
 * ApiTrustee without handling the result itself.
 */
package com.beltevio.wp.api;

import java.util.HashMap;

/** 提交类请求的入口:交给 ApiTrustee,失败的留待以后重发。 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(BaseApi api, HashMap<String, Object> getParams, HashMap<String, Object> postParams, String operation) {
        ApiTrustee.getInstance().execute(api, getParams, postParams, operation);
    }
}
