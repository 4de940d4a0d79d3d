/*
 * POSTs the channel "updatefollow" command with a required data parameter and wraps the raw reply
 * body in a ChannelUpdateFollowModel. It does not override getCachedModel, so cached handling
 * comes from BaseApi.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ChannelUpdateFollowModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelUpdateFollowApi extends BaseApi<ChannelUpdateFollowModel> {

    public ChannelUpdateFollowApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=channel&a=updatefollow";
        // Set in the constructor, so every request from this instance uses POST.
        mHttpMethod = HttpClient.Method.POST;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("data");
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ChannelUpdateFollowModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            // Built by passing the raw body to the model's constructor rather than to a static
            // parser.
            return new ChannelUpdateFollowModel(httpResponse.responseBody);
        }
    }

}
