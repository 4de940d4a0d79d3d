/* Stand-in for Tencent IM's TIMUserConfigMsgExt (its 4.x form): message options on a user config; messages are not stored here. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt enableStorage(boolean enable) {
        return this;
    }

    public TIMUserConfigMsgExt enableRecentContact(boolean enable) {
        return this;
    }
}
