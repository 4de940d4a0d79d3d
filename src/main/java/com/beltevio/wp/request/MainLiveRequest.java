/*
 * Calls c=App_Event&m=schdListThrough, parses the body into a MainLiveModel and is always
 * cacheable; buildLiveParams assembles a parameter map for it.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.tools.UserSettingsHelper;

import java.util.HashMap;

public class MainLiveRequest extends BaseRequest<MainLiveModel> {
    public MainLiveRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=schdListThrough";
    }

    @Override
    protected MainLiveModel parseResponse(HttpResponse res) throws Exception {
        // A failed call rethrows its stored exception before any parsing is attempted.
        if (res.exception != null) {
            throw res.exception;
        }

        return MainLiveModel.parseJson(res.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> reqParams) {
        return true;
    }
    /**
     * Builds a new map on each call with uid from UserSettingsHelper, eids and tflag, which is
     * stored boxed as an Integer. start is added only when it is non-null and not "", so a blank
     * start leaves the key out. The null test comes first so equals is never called on null.
     */
    public static HashMap<String, Object> buildLiveParams(String eids,int tflag,String start) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserSettingsHelper.getUserId());
        params.put("eids", eids);
        params.put("tflag", tflag);
        if (start!=null&&!start.equals("")){
            params.put("start", start);
        }
        return params;
    }
}
