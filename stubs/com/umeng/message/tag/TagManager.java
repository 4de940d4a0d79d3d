/* Stand-in for Umeng push's TagManager: the device is never registered here, so tag operations fail. */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result());
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result());
    }

    /** the older synchronous form of addTags */
    public void add(String... tags) {
    }

    /** the older synchronous form of deleteTags */
    public void delete(String... tags) {
    }
}
