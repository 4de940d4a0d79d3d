/*
 * Sends a praise request asynchronously and delivers the model, or null on failure, via
 * DetailApi.listener, which drops cached progress.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.DetailPraiseModel;

import java.util.HashMap;

/**
 * 支持比赛的一方，结果交给 Callback（失败时为 null）
 */
public class PraiseRequest extends DetailPraiseApi {

    public PraiseRequest(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }

    public void load(HashMap<String, Object> params, Callback<DetailPraiseModel> callback) {
        asyncRequest(params, DetailApi.listener(callback));
    }
}
