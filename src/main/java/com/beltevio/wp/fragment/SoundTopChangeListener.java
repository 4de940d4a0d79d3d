/*
 * Stores each change of the sound switch as ImageConfig's sound-enabled flag, writing the switch's
 * new state through unchanged.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.SwitchView;

/**
 * 推送提示音开关，存下即生效
 */
class SoundTopChangeListener implements SwitchView.OnChangedListener {

    SoundTopChangeListener(MsgSendSetFragment fragment, SwitchView switchView) {
    }

    @Override
    public void onChanged(SwitchView view, boolean status) {
        ImageConfig.getInstance().setSoundEnabled(status);
    }
}
