/*
 * Sends the comment "dig" request for a given aId and cId and parses the reply into a
 * CommentDigModel. It sets mApiFlag to 1, paired with the undig request, which uses -1 and the
 * same model.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CommentDigModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点赞
 */
public class CommentDigApi extends BaseApi<CommentDigModel> {

    public CommentDigApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=comment&a=dig";
        this.mApiFlag = 1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        requiredKeys.add("cId");
        // Requires both aId and cId as keys; {"aId": 1} alone fails.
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
        // Always null, so this request's result is never restored from cache.
        return null;
    }

}
