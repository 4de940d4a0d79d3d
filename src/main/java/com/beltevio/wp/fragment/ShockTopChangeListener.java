/*
 * Saves each flip of the vibration switch into the ImageConfig singleton as the vibrate-enabled
 * flag, with no confirmation step.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.SwitchView;

/**
 * 推送振动开关，存下即生效
 */
class ShockTopChangeListener implements SwitchView.OnChangedListener {

    ShockTopChangeListener(MsgSendSetFragment fragment, SwitchView switchView) {
    }

    @Override
    public void onChanged(SwitchView view, boolean status) {
        ImageConfig.getInstance().setVibrateEnabled(status);
    }
}
