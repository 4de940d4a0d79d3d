/*
 * Handles the group info result. It always hides loading. A null result or a nonzero code shows a
 * toast with the server message, or "加载失败" when there is no result, and stops. Only code 0 reaches
 * bindHeader.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;

/**
 * 小组信息加载结果
 */
class HeaderCallback implements Callback<BBSGroupDetailHeaderModel> {

    private final BBSGroupDetailActivity activity;

    HeaderCallback(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BBSGroupDetailHeaderModel result) {
        activity.hideLoading();
        if (result == null || result.getCode() != 0) {
            AppToast.getInstance().showMessage(result == null ? "加载失败" : result.getMsg());
            return;
        }
        activity.bindHeader(result);
    }
}
