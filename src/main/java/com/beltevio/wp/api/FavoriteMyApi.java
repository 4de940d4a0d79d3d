/*
 * Sends the favorite "my" command and parses either the live body or cached JSON into a
 * FavoriteMyModel. It overrides the cache-key keywords with an empty list and provides its own
 * clearCache.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.FavoriteMyModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 我的收藏
 */
public class FavoriteMyApi extends BaseApi<FavoriteMyModel> {

    public FavoriteMyApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=favorite&a=my";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        return true;
    }

    @Override
    protected FavoriteMyModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            FavoriteMyModel model = FavoriteMyModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    protected ArrayList<String> getCacheKeyWords() { // 拼接key关键字
        ArrayList<String> keyWords = new ArrayList<String>();
        // A new empty list is returned on each call, so this API supplies no keywords.
        return keyWords;
    }

    @Override
    public FavoriteMyModel getCachedModel(String json) {
        FavoriteMyModel model = null;
        try {
            model = FavoriteMyModel.parseJson(json);
        } catch (JSONException e) {}
        return model;
    }
    
    /**
     * 收藏接口特殊处理，不清除缓存
     */
    public boolean clearCache(){
    	return true;
    }

}
