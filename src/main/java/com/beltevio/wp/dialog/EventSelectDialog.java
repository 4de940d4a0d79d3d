/*
 * A full-screen list dialog that lets the user pick one event from LabelCount items. It marks the
 * current choice using the given selectedIndex. The views are built in show, and TeamEventAdapter
 * reports a tapped position back through onEventClicked. That method passes the position to
 * whichever detail activity the context is, then closes the dialog.
 */
package com.beltevio.wp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.dialog.list.TeamEventAdapter;
import com.beltevio.wp.dialog.label.LabelCount;

import java.util.ArrayList;

public class EventSelectDialog extends Dialog implements View.OnClickListener, TeamEventAdapter.OnEventClickListener {

    private RecyclerView recyclerView;

    private Context context;

    private ArrayList<LabelCount> items;

    private int selectedIndex;

    /**
     * The context is kept because the chosen position is later sent to it, so it must be one of
     * the detail activities for a choice to have any effect.
     */
    public EventSelectDialog(Context context, ArrayList<LabelCount> items, int selectedIndex) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        // Runs on every show(), so showing the same instance again re-inflates the layout and
        // builds a fresh adapter from the stored items.
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.team_detail_event_select_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.dialog_event_select_list);

        // The header acts as a close area: tapping it cancels the dialog.
        findViewById(R.id.dialog_header).setOnClickListener(this);

        TeamEventAdapter adapter;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TeamEventAdapter(context, items, selectedIndex, this);
        recyclerView.setAdapter(adapter);

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setBackgroundDrawableResource(R.color.vifrification);
        dialogWindow.setWindowAnimations(R.anim.up_from_bottom_dialog);
        setCanceledOnTouchOutside(true);// 外部点击取消
    }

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

    @Override
    public void show() {
        initViews();
        super.show();
    }

    /**
     * The adapter's row position is forwarded as is; a context that is none of the four activities
     * gets nothing, and the dialog still closes.
     */
    @Override
    public void onEventClicked(int position) {
        if (context instanceof TeamDetailActivity) {
            ((TeamDetailActivity) context).onDataEventSelected(position);
        } else if (context instanceof PlayerDetailActivity) {
            ((PlayerDetailActivity) context).setEventId(position);
        } else if (context instanceof HeroDetailActivity) {
            ((HeroDetailActivity) context).setEventId(position);
        }else if (context instanceof DetailActivity){
            ((DetailActivity) context).notifyDataEvent(position);
        }
        cancel();
    }
}
