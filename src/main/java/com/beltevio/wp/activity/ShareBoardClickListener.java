/*
 * Share-board handler that, once a platform is picked, builds a ShareAction for that platform with
 * invite text, target URL and result listener, then shares. Text, URL and listener are held as
 * suppliers, so they are read from the activity at click time rather than when the listener is
 * built. One constructor takes a group detail activity; the other takes any activity that
 * implements Invite.
 */
package com.beltevio.wp.activity;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.function.Supplier;

/**
 * 分享面板选中平台后邀请好友加入小组
 */
class ShareBoardClickListener implements ShareBoardlistener {

    private final Activity activity;
    private final Supplier<String> text;
    private final Supplier<String> url;
    private final Supplier<UMShareListener> callback;

    ShareBoardClickListener(BBSGroupDetailActivity activity) {
        // The URL is the invite base plus "&groupid=" and the activity's groupId as it stands at
        // click time.
        this(activity, activity::getInviteText, () -> BBSGroupDetailActivity.INVITE_URL + "&groupid=" + activity.groupId,
                () -> activity.shareListener);
    }

    /**
     * 邀请页面：邀请文字、链接与分享回调
     */
    interface Invite {
        String inviteText();

        String inviteUrl();

        UMShareListener inviteListener();
    }

    ShareBoardClickListener(Activity activity) {
        // The cast runs here, so an activity that does not implement Invite throws
        // ClassCastException on construction, not on click.
        this(activity, ((Invite) activity)::inviteText, ((Invite) activity)::inviteUrl, ((Invite) activity)::inviteListener);
    }

    private ShareBoardClickListener(Activity activity, Supplier<String> text, Supplier<String> url, Supplier<UMShareListener> callback) {
        this.activity = activity;
        this.text = text;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
        // All three suppliers are evaluated here, on each click.
        new ShareAction(activity).setPlatform(media)
                .withText(text.get())
                .withTargetUrl(url.get())
                .setCallback(callback.get())
                .share();
    }
}
