/*
 * Forwards a tap to the held fragment's submitFeedback.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.fragment.UserSettingFeedBackFragment;

/**
 * 小组建议页右上角的"提交"
 */
class SubmitFeedbackClickListener implements View.OnClickListener {

    private final BaseFragment fragment;

    /**
     * The activity is unused; the fragment must be a UserSettingFeedBackFragment, or the click
     * throws ClassCastException.
     */
    SubmitFeedbackClickListener(BBSAllGroupActivity activity, BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((UserSettingFeedBackFragment) fragment).submitFeedback();
    }
}
