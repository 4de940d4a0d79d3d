/* Stand-in for the old WeChat SDK's IWXAPI: WeChat is not installed here, so registering fails. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
