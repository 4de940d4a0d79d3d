/*
 * Handles the result of joining a team group. On failure it shows a retry toast; on success it
 * passes the result and the adapter's current action type to the adapter's listener.
 */
package com.beltevio.wp.adapter;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BBSAddExitGroupModel;

/**
 * 战队小组加入结果交给页面（带上人数门槛）
 */
class TeamJoinCallback implements Callback<BBSAddExitGroupModel> {

    private final BBSAllGroupTeamAdapter adapter;

    TeamJoinCallback(BBSAllGroupTeamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(BBSAddExitGroupModel result) {
        if (result == null) {
            // A null result counts as a failed join and nothing is passed to the listener.
            AppToast.getInstance().showMessage("加入失败，请重试");
        } else {
            // The action type is read from the adapter when the response arrives, not when the
            // request was sent.
            adapter.listener.onResult(result, adapter.actionType);
        }
    }
}
