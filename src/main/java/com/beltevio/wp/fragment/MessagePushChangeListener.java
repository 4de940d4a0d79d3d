/*
 * Applies a change to the master push switch in two steps: it stores the new state through
 * ImageConfig, then shows or hides the tip view given at construction.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.SwitchView;

/**
 * 消息推送总开关：存下，并随之显示或收起下面各项的说明
 */
class MessagePushChangeListener implements SwitchView.OnChangedListener {

    private final MsgSendSetFragment fragment;
    private final View tipRootView;

    MessagePushChangeListener(MsgSendSetFragment fragment, SwitchView switchView, View tipRootView) {
        this.fragment = fragment;
        this.tipRootView = tipRootView;
    }

    @Override
    public void onChanged(SwitchView view, boolean status) {
        ImageConfig.getInstance().setMessagePush(status);
        // tipRootView is fixed when the listener is built, so views made again later need a new
        // listener.
        fragment.setTipsVisible(tipRootView, status);
    }
}
