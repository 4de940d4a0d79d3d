/*
 * Builds the channel "myfollow" request and turns its reply into a ChannelMyFollowModel. When the
 * response carries an exception, that exception is rethrown; otherwise the body is parsed, and
 * cached JSON goes through the same parser.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ChannelMyFollowModel;

import java.util.HashMap;

import org.json.JSONException;

public class ChannelMyFollowApi extends BaseApi<ChannelMyFollowModel> {

    public ChannelMyFollowApi(boolean cacheable, boolean readable) {
        super(cacheable, readable);

        this.mCommand = "c=channel&a=myfollow";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {
        // Accepts any map, even an empty one; no key is checked.
        return true;
    }

    @Override
    protected ChannelMyFollowModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            ChannelMyFollowModel model = ChannelMyFollowModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public ChannelMyFollowModel getCachedModel(String json) {
        ChannelMyFollowModel model = null;
        try {
            model = ChannelMyFollowModel.parseJson(json);
        } catch (JSONException e) {
            // Unparseable cached JSON becomes null rather than an error, so the caller sees no
            // cached model.
            model = null;
        }
        return model;
    }

}
