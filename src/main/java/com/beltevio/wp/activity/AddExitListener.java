/*
 * When HonorCardDialog reports a share, sends the card bitmap to SHARE_MEDIA.WEIXIN through
 * ShareUtils, with results reported to the activity's shareListener.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;

import com.beltevio.wp.dialog.HonorCardDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.wp.tools.ShareUtils;

/**
 * 荣誉卡片的分享
 */
class AddExitListener implements HonorCardDialog.OnShareListener {

    private final BBSGroupDetailActivity activity;

    AddExitListener(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Bitmap bitmap) {
        ShareUtils.shareImage(activity, bitmap, SHARE_MEDIA.WEIXIN, activity.shareListener, false, "");
    }
}
