/*
 * After a join or exit request succeeds, reloads the whole group list through loadData, so the
 * list is fetched again rather than patched from the returned model.
 */
package com.beltevio.wp.fragment;

import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.BBSAddExitGroupModel;

/**
 * 加入或退出小组后重新加载列表
 */
class UserGroupJoinExitCallback extends Callback<BBSAddExitGroupModel> {

    private final UserGroupFragment fragment;

    UserGroupJoinExitCallback(UserGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BBSAddExitGroupModel result) {
        // Skipped once the fragment has left its activity.
        if (fragment.getActivity() != null) {
            fragment.loadData();
        }
    }
}
