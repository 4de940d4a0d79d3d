/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (VideoAllCallBack), under the shrunk method names
 * the app overrides; each gets (url, title, player): m start, i prepared, c completed, d play
 * error, e start error, r seek, u entered fullscreen, f left fullscreen.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void m(String url, Object... objects) {
    }

    public void i(String url, Object... objects) {
    }

    public void c(String url, Object... objects) {
    }

    public void d(String url, Object... objects) {
    }

    public void e(String url, Object... objects) {
    }

    public void r(String url, Object... objects) {
    }

    public void u(String url, Object... objects) {
    }

    public void f(String url, Object... objects) {
    }
}
