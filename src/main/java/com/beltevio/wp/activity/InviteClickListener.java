/*
 * Click handler on the all-groups screen that creates a new UserSettingFeedBackFragment and shows
 * it through the activity's showFragment.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.beltevio.wp.fragment.UserSettingFeedBackFragment;

/**
 * 全部小组页右上角的"建议":打开小组建议的反馈页
 */
class InviteClickListener implements View.OnClickListener {

    private final BBSAllGroupActivity activity;

    InviteClickListener(BBSAllGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment(UserSettingFeedBackFragment.newInstance());
    }
}
