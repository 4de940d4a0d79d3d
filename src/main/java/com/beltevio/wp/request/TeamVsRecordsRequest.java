/*
 * Pages through past meetings of two teams at its API path and parses each page into
 * TeamDetailHistoryModel. Callers build the parameters with buildParams, and the request is never
 * cached.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.TeamDetailHistoryModel;

import java.util.HashMap;

/** 两支战队之间的交手记录,按页取。 */
public class TeamVsRecordsRequest extends BaseRequest<TeamDetailHistoryModel> {

    public TeamVsRecordsRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Team&m=schdHistory";
    }

    /**
     * Puts the three values under the keys teamid, vsteamid and page; for example, (12, 34, 1)
     * gives teamid 12, vsteamid 34 and page 1. The values stay boxed integers.
     */
    public HashMap<String, Object> buildParams(int teamId, int vsTeamId, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("teamid", teamId);
        params.put("vsteamid", vsTeamId);
        params.put("page", page);
        return params;
    }

    @Override
    protected TeamDetailHistoryModel parseResponse(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        return TeamDetailHistoryModel.parseJson(response.responseBody);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> params) {
        return false;
    }
}
