/*
 * Fetches the notification list from AppGlobals.pushApiUrl and parses it into a
 * NotificationListModel; a result is cacheable only when the params carry three specific keys.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.model.NotificationListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationListRequest extends BaseRequest<NotificationListModel> {

    public NotificationListRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        // Replaces the inherited baseUrl, so this request goes to the push URL rather than
        // whatever the base class set.
        baseUrl = AppGlobals.pushApiUrl;
        apiPath = "c=notification&a=list";
    }

    public void getNotify(Map<String, Object> params, AsyncListener<NotificationListModel> callback) {
        execute(params, callback);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("noId");
        keys.add("dig");
        keys.add("reply");
        // Values are not checked and extra keys are ignored: {noId, dig} gives false, while {noId,
        // dig, reply, page} gives true. params must not be null.
        return params.keySet().containsAll(keys);
    }

    @Override
    protected NotificationListModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return NotificationListModel.parseJson(response.responseBody);
    }
}
