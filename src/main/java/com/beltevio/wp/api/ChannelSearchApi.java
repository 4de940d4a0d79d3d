/*
 * Sends the channel keyword "search" request, which needs a cnId, and parses both live and cached
 * replies into a ChannelsModel. Unlike the recommend request, it leaves mApiFlag untouched and
 * does read its cache.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ChannelsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 关键字搜索
 */
public class ChannelSearchApi extends BaseApi<ChannelsModel> {

    public ChannelSearchApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=channel&a=search";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("cnId");
        // containsAll over the key set checks presence only; a cnId mapped to null still counts,
        // and extra keys do not matter.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ChannelsModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            // The response's exception is rethrown as is, so parsing never sees the body of a
            // failed request.
            throw httpResponse.exception;
        } else {
            ChannelsModel model = ChannelsModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public ChannelsModel getCachedModel(String json) {
        ChannelsModel model = null;
        try {
            model = ChannelsModel.parseJson(json);
        } catch (JSONException e) {
            model = null;
        }
        return model;
    }

}
