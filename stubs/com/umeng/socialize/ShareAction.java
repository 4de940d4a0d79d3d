/*
 * Stand-in for Umeng Share's ShareAction: open() and share() finish the share (its content goes
 * nowhere) and report it done to its listeners after the call returns, on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list.length > 0) platform = list[0];
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Text, title, url and media are dropped, unlike Umeng, which sends them with the share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        return setListenerList(listener);
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        return this;
    }

    /**
     * Umeng's open() shows a share board; this one shares at once to the first listed platform.
     */
    public void open() {
        share();
    }

    public void share() {
        for (UMShareListener l : listeners) {
            if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onResult(platform));
        }
    }
}
