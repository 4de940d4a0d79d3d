/*
 * Fetches comments via "c=comment&a=list" and parses the body into a CommentListModel, throwing
 * the response's own exception when one is set. No cached model is ever returned.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CommentListModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论列表
 */
public class CommentListApi extends BaseApi<CommentListModel> {

    public CommentListApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=comment&a=list";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        requiredKeys.add("atart");
        // The request is rejected unless the map holds both aId and the key "atart"; only the
        // presence of the keys decides.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected CommentListModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            CommentListModel model = CommentListModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public CommentListModel getCachedModel(String json) {
        // Returns null for every input, so cached data is not used.
        return null;
    }

}
