/*
 * Fetches one game's stats from its API path into LiveDetailModel.StatsBean and rethrows any
 * stored response exception. Caching is left to BaseRequest.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.LiveDetailModel;

/**
 * 比赛某一局的数据 (matchid)。
 */
public class MatchStatsRequest extends BaseRequest<LiveDetailModel.StatsBean> {
    public MatchStatsRequest(boolean forceUseCache, boolean isBackground) {
        super(forceUseCache, isBackground);
        apiPath = "c=App_Event&m=stats";
    }

    @Override
    protected LiveDetailModel.StatsBean parseResponse(HttpResponse res) throws Exception {
        if (res.exception != null) {
            throw res.exception;
        }
        return LiveDetailModel.StatsBean.parseJson(res.responseBody);
    }
}
