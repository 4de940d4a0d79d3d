/* Stand-in for GSYVideoPlayer's GSYVideoHelper: the app only declares fields of these types. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoHelper {
    public static class GSYVideoHelperBuilder {
    }
}
