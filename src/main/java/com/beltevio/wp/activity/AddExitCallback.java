/*
 * Adds nothing to JoinCallback and only passes the group detail activity through to it.
 */
package com.beltevio.wp.activity;

/**
 * 退出小组（或确认加入战队小组）的结果
 */
class AddExitCallback extends JoinCallback {

    AddExitCallback(BBSGroupDetailActivity activity) {
        super(activity);
    }
}
