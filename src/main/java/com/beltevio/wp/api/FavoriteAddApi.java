/*
 * Sends the favorite "add" command for a required aId and parses the reply into a FavoriteModel.
 * Its mApiFlag of 1 pairs with the delete request's -1, and the two share the model type.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.FavoriteModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加收藏
 */
public class FavoriteAddApi extends BaseApi<FavoriteModel> {

    public FavoriteAddApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
        this.mCommand = "c=favorite&a=add";
        this.mApiFlag = 1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        // Only the aId key is required; its value is not examined.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected FavoriteModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            FavoriteModel model = FavoriteModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public FavoriteModel getCachedModel(String json) {
        // Returns null whatever the JSON, so no cached result is reused.
        return null;
    }
}
