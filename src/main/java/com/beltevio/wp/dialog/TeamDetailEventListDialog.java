/*
 * Shows a vertical RecyclerView of EventBean entries in a full-window dialog and forwards the
 * chosen event id to the hosting activity. The adapter receives the list, the current id and this
 * dialog as its TeamDetailEventListener. A selection therefore comes back through onEventSelected,
 * which calls the matching activity and then cancels. initView runs from show each time,
 * rebuilding the layout and adapter from the stored fields.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.dialog.adapter.TeamDetailEventDialogListAdapter;
import com.beltevio.wp.dialog.bean.EventBean;

import java.util.ArrayList;

public class TeamDetailEventListDialog extends Dialog implements View.OnClickListener, TeamDetailEventDialogListAdapter.TeamDetailEventListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<EventBean> eventItems;
    private int curEid;

    /**
     * context is kept as mContext and later checked against activity types, so it must be the
     * hosting activity for a selection to be delivered.
     */
    public TeamDetailEventListDialog(Context context, ArrayList<EventBean> eventItems, int curEid) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.mContext = context;
        this.eventItems = eventItems;
        this.curEid = curEid;
    }

    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.team_detail_event_select_dialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.dialog_event_select_list);
        findViewById(R.id.dialog_header).setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        TeamDetailEventDialogListAdapter adapter = new TeamDetailEventDialogListAdapter(mContext, eventItems, curEid, this);
        mRecyclerView.setAdapter(adapter);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog); // 添加动画
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        initView();
        super.show();
    }

    /**
     * This only passes through to Dialog.cancel. It is the single close path, used both by the
     * header tap and after a selection.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_header:
                cancel();
                break;
        }
    }

    /**
     * Checks the context against four activity types in order and calls the first that matches. If
     * none matches, the id is dropped, but the dialog still closes.
     */
    @Override
    public void onEventSelected(int eid) {
        if(mContext instanceof TeamDetailActivity){
            ((TeamDetailActivity)mContext).onDataEventSelected(eid);
        }else if(mContext instanceof PlayerDetailActivity){
            ((PlayerDetailActivity)mContext).setEventId(eid);
        }else if(mContext instanceof HeroDetailActivity){
            ((HeroDetailActivity)mContext).setEventId(eid);
        }else if(mContext instanceof DetailActivity){
            ((DetailActivity)mContext).notifyDataEvent(eid);
        }
        cancel();
    }
}
