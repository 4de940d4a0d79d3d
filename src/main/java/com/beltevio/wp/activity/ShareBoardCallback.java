/*
 * Adds nothing to ShareBoardClickListener; built from a group detail activity, it shares that
 * group's invite.
 */
package com.beltevio.wp.activity;

/**
 * 分享面板的另一入口，与 ShareBoardClickListener 相同
 */
class ShareBoardCallback extends ShareBoardClickListener {

    ShareBoardCallback(BBSGroupDetailActivity activity) {
        super(activity);
    }
}
