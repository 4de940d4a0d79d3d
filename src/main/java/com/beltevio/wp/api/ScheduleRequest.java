/*
 * Loads the match team-info model asynchronously and passes it, or null on failure, to a Callback
 * through DetailApi.listener.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.DetailTeamInfoModel;

import java.util.HashMap;

/**
 * 比赛详情头部（双方队伍、比分、支持率），结果交给 Callback（失败时为 null）
 */
public class ScheduleRequest extends DetailTeamInfoApi {

    public ScheduleRequest(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    public void load(HashMap<String, Object> params, Callback<DetailTeamInfoModel> callback) {
        asyncRequest(params, DetailApi.listener(callback));
    }
}
