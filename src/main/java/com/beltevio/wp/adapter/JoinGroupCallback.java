/*
 * Handles the reply to a join-or-leave request for one group entry. On success it posts an
 * ADD_GROUP event, flips the entry's joined flag, tells the owning adapter's listener, then
 * restyles the join button and adjusts the member count in the captured holder. Failures and
 * progress replies change nothing.
 */
package com.beltevio.wp.adapter;

import android.graphics.Color;

import com.beltevio.wp.R;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.BBSAllGroupsModel;

import org.greenrobot.eventbus.EventBus;

import network.http.request.callback.ResultCallback;

class JoinGroupCallback implements ResultCallback<BBSAddExitGroupModel> {
    final BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean detail;
    final BbsGroupAdapter owner;
    final int position;
    /**
     * The row holder captured when the request was made; the result is written to it directly.
     */
    final BbsGroupAdapter.GroupViewHolder holder;

    JoinGroupCallback(BbsGroupAdapter owner, BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean detail, int position, BbsGroupAdapter.GroupViewHolder holder) {
        this.owner = owner;
        this.detail = detail;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSucceed(BBSAddExitGroupModel result, boolean fromCache) {
        //加入或退出成功 更新界面
        EventBus.getDefault().post(new BaseEvent(BaseEvent.ADD_GROUP));
        // Flipped before the listener call, so the listener receives the new state.
        detail.setJoined(!detail.isJoined());
        // owner.listener is called without a null check, so it must be set.
        owner.listener.onJoinStatusChanged(detail, detail.isJoined(), owner.type, position);
        if (detail.isJoined()) {//加入成功
            holder.joinText.setText("已加入");
            holder.joinText.setTextColor(Color.parseColor("#61000000"));
            holder.joinText.setBackgroundResource(R.drawable.rectangle_frame_66_8);
            // The label shows members + 1 before the stored count is raised, e.g. 10 displays 11
            // and then stores 11.
            holder.memberCountText.setText(String.valueOf(detail.getMembers() + 1) + "组员");
            detail.setMembers(detail.getMembers() + 1);
        } else {
            //退出成功
            holder.joinText.setText("加入");
            holder.joinText.setTextColor(Color.parseColor("#FFFA4531"));
            holder.joinText.setBackgroundResource(R.drawable.rectangle_frame_reb_8);
            holder.memberCountText.setText(String.valueOf(detail.getMembers() - 1) + "组员");
            detail.setMembers(detail.getMembers() - 1);
        }
    }

    @Override
    public void onProgressUpdate(BBSAddExitGroupModel bbsAddExitGroupModel, boolean fromCache) {

    }

    @Override
    public void onFailed(String errorMsg) {

    }
}
