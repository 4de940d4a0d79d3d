/* Stand-in for Tencent IM's TIMUserStatusListener. */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
