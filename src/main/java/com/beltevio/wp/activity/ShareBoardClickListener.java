package com.beltevio.wp.activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享面板选中平台后邀请好友加入小组
 */
class ShareBoardClickListener implements ShareBoardlistener {

    private final BBSGroupDetailActivity activity;

    ShareBoardClickListener(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
        new ShareAction(activity).setPlatform(media)
                .withText(activity.getInviteText())
                .withTargetUrl(BBSGroupDetailActivity.INVITE_URL + "&groupid=" + activity.groupId)
                .setCallback(activity.shareListener)
                .share();
    }
}
