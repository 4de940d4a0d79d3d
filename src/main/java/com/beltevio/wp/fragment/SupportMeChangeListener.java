/*
 * Stores each change of the liked-me push switch through ImageConfig.setMessageDigMe, passing the
 * new on/off state through unchanged.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.SwitchView;

/**
 * “赞我的”推送开关，存下即生效
 */
class SupportMeChangeListener implements SwitchView.OnChangedListener {

    SupportMeChangeListener(MsgSendSetFragment fragment, SwitchView switchView) {
    }

    @Override
    public void onChanged(SwitchView view, boolean status) {
        ImageConfig.getInstance().setMessageDigMe(status);
    }
}
