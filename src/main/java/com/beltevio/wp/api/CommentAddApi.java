/*
 * POSTs a new comment through "c=comment&a=add", requiring aId and content, and parses the reply
 * into a CommentAddModel. Live replies go through parseJson, while cached JSON goes to the model's
 * constructor.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.CommentAddModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAddApi extends BaseApi<CommentAddModel> {

    public CommentAddApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
        this.mCommand = "c=comment&a=add";
        this.mHttpMethod = HttpClient.Method.POST;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        requiredKeys.add("content");
        // Both aId and content must be present as keys; a map with only one of them fails, and
        // values are not inspected.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected CommentAddModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            CommentAddModel model = CommentAddModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public CommentAddModel getCachedModel(String json) {
        // There is no try/catch here: the constructor receives the cached string directly.
        return new CommentAddModel(json);
    }

}
