/* Stand-in for Pangle's TTAdManager: makes ad loaders that load no ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
