/*
 * Issues the channel "recommendsearch" request with a required cnId and parses the reply into a
 * ChannelsModel. It sets mApiFlag to 1 and never rebuilds a model from cache.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ChannelsModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐搜索
 */
public class ChannelRecommendApi extends BaseApi<ChannelsModel> {

    public ChannelRecommendApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);
        this.mCommand = "c=channel&a=recommendsearch";
        this.mApiFlag = 1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("cnId");
        // Only key presence is tested: {"cnId": null} passes, {} fails, and extra keys are
        // ignored.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ChannelsModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            ChannelsModel model = ChannelsModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public ChannelsModel getCachedModel(String json) {
        // Returns null for any input, so cached JSON is never turned into a model here.
        return null;
    }

}
