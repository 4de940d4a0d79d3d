/*
 * Dismisses MsgSendSetFragment from its title-bar back button; nothing is saved here, because the
 * switch listeners store each value as it changes.
 */
package com.beltevio.wp.fragment;

import android.view.View;

/**
 * 标题栏左侧返回：关闭推送设置
 */
class BackClickListener implements View.OnClickListener {

    private final MsgSendSetFragment fragment;

    BackClickListener(MsgSendSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
