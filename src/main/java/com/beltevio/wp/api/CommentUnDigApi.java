/*
 * Sends the comment "undig" request for an aId and cId and parses the reply into the same
 * CommentDigModel the dig request uses. Its mApiFlag is -1, the opposite sign of the dig request's
 * flag.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CommentDigModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 取消点赞
 */
public class CommentUnDigApi extends BaseApi<CommentDigModel> {

    public CommentUnDigApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=comment&a=undig";
        this.mApiFlag = -1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        requiredKeys.add("cId");
        // Uses the same key check as the dig request: both aId and cId must be keys, whatever
        // their values.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected CommentDigModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            CommentDigModel model = CommentDigModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public CommentDigModel getCachedModel(String json) {
        // Null for any input, so nothing is rebuilt from cache.
        return null;
    }

}
