/*
 * Contract for a pull-to-refresh header: it is fed drag offsets, asked on release whether to
 * refresh, and told when refreshing is done.
 */
package com.beltevio.wp.view.xrecycler;

interface BaseRefreshHeader {

    static final int STATE_NORMAL = 0;

    static final int STATE_RELEASE_TO_REFRESH = 1;

    static final int STATE_REFRESHING = 2;

    static final int STATE_DONE = 3;

    /**
     * 下拉距离
     * @param offest
     */
    void onMove(float offest);

    /**
     *释放之后的回调业务逻辑 返回 true 代表符合释放条件
     */
    boolean releaseAction();

    /**
     * 刷新完毕之后回调函数
     */
    void refreshComplate();
}
