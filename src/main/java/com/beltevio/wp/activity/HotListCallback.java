/*
 * Replaces the inherited callback so a hot-ordered post result goes to setHotDetail. A null result
 * is dropped with no message shown.
 */
package com.beltevio.wp.activity;

import com.beltevio.wp.model.BBSGroupDetailModel;

/**
 * 小组帖子（按热度）加载结果
 */
class HotListCallback extends TimeListCallback {

    HotListCallback(BBSGroupDetailActivity activity) {
        super(activity);
    }

    @Override
    public void callback(BBSGroupDetailModel result) {
        if (result != null) {
            activity.setHotDetail(result);
        }
    }
}
