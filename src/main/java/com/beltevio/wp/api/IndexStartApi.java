/*
 * Sends the index "start" request, which needs versionId, device and splashId, and parses the
 * reply into an IndexStartModel. A live response keeps every section, while a model rebuilt from
 * cached JSON drops its update check, splash, article channel and sys parts. mApiFlag is set to 1.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.IndexStartModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 启动
 */
public class IndexStartApi extends BaseApi<IndexStartModel> {

    public IndexStartApi(boolean isNeedCache, boolean isNetworkOnly) {
        super(isNeedCache, isNetworkOnly);

        this.mCommand = "c=index&a=start";
        this.mApiFlag = 1;
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> params) {

        ArrayList<String> requiredKeys = new ArrayList<String>();
        requiredKeys.add("versionId");
        requiredKeys.add("device");

        requiredKeys.add("splashId");
        // All three keys must be present; a map with versionId and device but no splashId fails.
        if (params.keySet().containsAll(requiredKeys)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected IndexStartModel handleResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.exception != null) {
            throw httpResponse.exception;
        } else {
            IndexStartModel model = IndexStartModel.parseJson(httpResponse.responseBody);
            return model;
        }
    }

    @Override
    public IndexStartModel getCachedModel(String json) {
        IndexStartModel model = null;
        try {
            model = IndexStartModel.parseJson(json);
            // These four sections are cleared so they come only from a live response, never from a
            // stored copy.
            model.setUpdateCheckModel(null);
            model.setUpdateSplashModel(null);
            model.setArticleChannelModel(null);
            model.setSys(null);
        } catch (JSONException e) {
            model = null;
        }
        return model;
    }

}
