/*
 * Runs on the main looper, so a message posted from any thread can update the avatar view.
 */
package com.beltevio.wp.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.tools.CacheUtils;

/**
 * 新头像(what 1，obj 为图片路径)：记下路径，并把缓存里的头像显示出来
 */
class CacheIconHandler extends Handler {

    private final MainUserFragmentOld fragment;

    CacheIconHandler(MainUserFragmentOld fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // The path is stored even if the avatar view is gone; the image shown comes from the
        // memory cache under MainUserFragmentOld.iconCacheKey, not from msg.obj.
        ImageConfig.getInstance().setIcon((String) msg.obj);
        Bitmap bitmap = (Bitmap) CacheUtils.getmMemoryCache().get(MainUserFragmentOld.iconCacheKey);
        // A missing cached bitmap or a view that no longer exists leaves the current avatar as it
        // is.
        if (bitmap != null && fragment.avatarView != null) {
            fragment.avatarView.setImageBitmap(bitmap);
        }
    }
}
