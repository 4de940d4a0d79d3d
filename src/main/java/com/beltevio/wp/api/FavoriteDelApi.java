/*
 * Sends the favorite "del" command for a required aId and parses the reply into the same
 * FavoriteModel the add request returns. mApiFlag is set to -1, mirroring the add request's 1.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.FavoriteModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteDelApi extends BaseApi<FavoriteModel> {

    public FavoriteDelApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=favorite&a=del";
        this.mApiFlag = -1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("aId");
        // Passes when aId is a key, even if it is mapped to null; other keys are ignored.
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
        // Null for any input; this request never restores a model from cache.
        return null;
    }

}
