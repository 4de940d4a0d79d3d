/* Stand-in for Baidu mtj's MtjConfig: the feed tracking strategies. */
package com.baidu.mobstat;

public class MtjConfig {
    public enum FeedTrackStrategy {
        TRACK_ALL, TRACK_SINGLE, TRACK_NONE
    }
}
