/* Stand-in for the old WeChat SDK's WXAPIFactory: its API reports that WeChat is not there. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return id -> false;
    }
}
