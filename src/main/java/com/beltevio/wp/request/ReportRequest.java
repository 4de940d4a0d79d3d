/*
 * Sends a report to c=App_Common&m=report and parses the reply into a ReportModel, rethrowing any
 * attached exception; it also holds two fixed lists of reason strings.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.model.ReportModel;

import java.util.HashMap;

/**
 * deleteReasons repeats the five reportReasons entries in the same order and appends a sixth, so a
 * shared index names the same reason in both arrays.
 */
public class ReportRequest extends BaseRequest<ReportModel> {
    // 社区举报
    public static final String[] reportReasons = new String[]{
        "恶意嘲讽、辱骂等内容",
        "引战、造谣等内容",
        "广告、政治、色情等内容",
        "昵称、头像等信息违规",
        "其他(请注明理由)"
    };

    // 社区管理删帖
    public static final String[] deleteReasons = new String[]{
            "恶意嘲讽、辱骂等内容",
            "引战、造谣等内容",
            "广告、政治、色情等内容",
            "昵称、头像等信息违规",
            "其他(请注明理由)",
            "一键删除",
    };

    public ReportRequest(boolean hasCache, boolean hasSign) {
        super(hasCache, hasSign);
        apiPath = "c=App_Common&m=report";
    }

    @Override
    protected ReportModel parseResponse(HttpResponse httpResponse) throws Exception {
        if(httpResponse.exception != null)
            throw httpResponse.exception;

        return ReportModel.parseJson(httpResponse.responseBody);
    }

    @Override
    public ReportModel readCacheByKey(String query) {
        return super.readCacheByKey(query);
    }

    @Override
    public boolean isCacheable(HashMap<String, Object> parameters) {
        return true;
    }
}
