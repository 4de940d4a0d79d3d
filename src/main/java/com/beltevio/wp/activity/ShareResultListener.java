/*
 * Share listener that shows a toast for success, failure or cancel; the start of a share shows
 * nothing.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.ui.widget.AppToast;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果提示
 */
class ShareResultListener implements UMShareListener {

    /**
     * The activity is not kept; messages go through the shared AppToast instance.
     */
    ShareResultListener(android.app.Activity activity) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        AppToast.getInstance().showMessage("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        AppToast.getInstance().showMessage("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        AppToast.getInstance().showMessage("分享取消");
    }
}
