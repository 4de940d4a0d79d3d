/*
 * Handles the confirm button of the leave-group dialog. It closes the dialog and sends a
 * join-group request with optype 5 for the activity's groupId. The result goes to the activity's
 * addExitListener.
 */
package com.beltevio.wp.activity;

import android.content.DialogInterface;

import com.beltevio.wp.api.ApiFactory;

import java.util.HashMap;

/**
 * 确认退出小组
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final BBSGroupDetailActivity activity;

    ConfirmClickListener(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", activity.groupId);
        // Per JoinGroupApi, 5 selects leaving the group, while 1 would join it.
        params.put("optype", 5);
        ApiFactory.getInstance().getJoinGroupApi(false, false).request(params, activity.addExitListener);
    }
}
