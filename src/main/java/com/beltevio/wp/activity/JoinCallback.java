/*
 * Handles the result of joining or leaving a group. A failure shows a toast and stops. A success
 * shows a toast, posts an ADD_GROUP event and asks for the group header again so the joined state
 * is refreshed.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.BBSAddExitGroupModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入小组的结果：成功后重新读取小组信息
 */
class JoinCallback implements Callback<BBSAddExitGroupModel> {

    final BBSGroupDetailActivity activity;

    JoinCallback(BBSGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BBSAddExitGroupModel result) {
        if (result == null || result.getCode() != 0) {
            AppToast.getInstance().showMessage(result == null ? "操作失败" : result.getMsg());
            return;
        }
        // joined still holds the state from before this request, because the header is reloaded
        // only afterwards. True means the user just left.
        AppToast.getInstance().showMessage(activity.joined ? "已退出小组" : "加入成功");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.ADD_GROUP));
        activity.requestHeader();
    }
}
