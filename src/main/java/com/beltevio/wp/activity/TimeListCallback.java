/*
 * Passes a loaded group detail model to the activity's setTimeDetail.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.callback.Callback;
import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 小组帖子（按时间）加载结果
 */
class TimeListCallback implements Callback<BBSGroupDetailModel> {

    final BBSGroupDetailActivity activity;

    TimeListCallback(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        // A null result is ignored, leaving whatever the activity already shows.
        if (result != null) {
            activity.setTimeDetail(result);
        }
    }
}
