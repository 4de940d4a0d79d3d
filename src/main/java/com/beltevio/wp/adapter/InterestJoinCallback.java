/*
 * Handles the result of joining an interest group. On failure it shows a retry toast; on success
 * it opens that group's detail screen with the response.
 */
package com.beltevio.wp.adapter;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.tools.ActivityRouter;

/**
 * 兴趣小组加入成功后进入小组
 */
class InterestJoinCallback implements Callback<BBSAddExitGroupModel> {

    private final BBSAllGroupInterestAdapter adapter;

    InterestJoinCallback(BBSAllGroupInterestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(BBSAddExitGroupModel result) {
        if (result == null) {
            // A null result is treated as a failed join, and the message asks the user to try
            // again.
            AppToast.getInstance().showMessage("加入失败，请重试");
        } else {
            // The id and the full response are both handed to the detail screen, opened from the
            // adapter's context.
            ActivityRouter.startGroupDetailActivity(adapter.context, result.getId(), result);
        }
    }
}
