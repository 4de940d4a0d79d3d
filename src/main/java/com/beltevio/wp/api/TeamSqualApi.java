/*
 * Configures a BaseApi request for the App_Team playerStats command, passing both cache flags up
 * and turning each reply into a MainDataPlayerModel.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.HashMap;

public class TeamSqualApi extends BaseApi<MainDataPlayerModel> {

    public TeamSqualApi(boolean writeCache, boolean readCache) {
        super(writeCache, readCache);
        mCommand = "c=App_Team&m=playerStats";
    }

    @Override
    public boolean isParamsValid(HashMap<String, Object> mParams) {
        return true;
    }

    @Override
    protected MainDataPlayerModel handleResponse(HttpResponse rsp) throws Exception {
        // A transport error is rethrown before parsing, so parseJson only sees the body of a
        // request that did not fail.
        if (rsp.exception != null) {
            throw rsp.exception;
        }
        return MainDataPlayerModel.parseJson(rsp.responseBody);
    }
	@Override
	public MainDataPlayerModel getCachedModel(String json) {
		return super.getCachedModel(json);
	}
}
