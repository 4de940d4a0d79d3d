/*
 * Full-screen list dialog that lets the user pick one event from a DataEventModel's items, with
 * the row whose eid matches the given event id marked as selected. All views are built in show(),
 * so each show() re-inflates the layout and rebuilds the list. Picking a row reports the choice
 * only when the owning fragment is a MainDataFragmentNew and not a DataFragment: it logs a click
 * through VideoDownloadService, then calls setEvent. Every row pick, and a tap on the header,
 * cancels the dialog.
 */
package com.beltevio.wp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.list.EventSelectAdapter;
import com.beltevio.wp.fragment.DataFragment;
import com.beltevio.wp.fragment.MainDataFragmentNew;
import com.beltevio.wp.model.DataEventModel;
import com.beltevio.wp.service.VideoDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛切换
 */
public class EventSelectDialog2 extends Dialog implements View.OnClickListener{


    private Context context;
    private BaseFragment fragment;
    DataEventModel eventModel;
    ListView listView;
    EventSelectAdapter adapter;
    List<String> names;
    private int eventId;

    /**
     * The context is the fragment's activity, so the fragment must be attached when the dialog is
     * constructed.
     */
    public EventSelectDialog2(BaseFragment fragment, DataEventModel eventModel,int eventId) {
        super(fragment.getActivity(), android.R.style.Theme_NoTitleBar);
        this.context = fragment.getActivity();
        this.eventModel = eventModel;
        this.fragment = fragment;
        this.eventId=eventId;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_header) {
            cancel();
        }
    }

    @Override
    public void show() {
        // initView runs before super.show so the content exists when the window first appears.
        initView();
        super.show();
    }

    @SuppressLint("ResourceType")
    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.data_event_select_dialog);
        listView = (ListView) findViewById(R.id.dialog_event_select_list);
        findViewById(R.id.dialog_header).setOnClickListener(this);
        names = new ArrayList<>();
        // A null model is replaced by a fresh one. If the item list is null or empty, initView
        // returns early, before the adapter, the row click handler and the window settings below
        // are applied, leaving an empty list.
        if (eventModel == null) {
            eventModel = new DataEventModel("");
        }
        if (eventModel != null && eventModel.getEventItems() == null) {
            return;
        }
        if (eventModel == null || eventModel.getEventItems().size() == 0) return;
        for (int i = 0; i < eventModel.getEventItems().size(); i++) {
            names.add(eventModel.getEventItems().get(i).getName());
        }

        // Row positions equal item indexes because names were added in item order; this lets the
        // click handler index eventItems by position.
        adapter = new EventSelectAdapter(context, names, findSelectedIndex(eventId));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(fragment instanceof DataFragment)) {
                    if (fragment instanceof MainDataFragmentNew) {
                        VideoDownloadService.startClick(getContext(), "MainData.DatabaseSelectEvent", "", "", "eventid=" + eventModel.getEventItems().get(position).getEid());
                        ((MainDataFragmentNew) fragment).setEvent(eventModel.getEventItems().get(position).getName(),eventModel.getEventItems().get(position).getEid());
                    }
                }

                // Cancels after every row click, whatever the fragment type.
                EventSelectDialog2.this.cancel();
            }
        });

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Linear search for the first item whose eid equals the field this.eventId, which the
     * constructor set from the same value callers pass here. It returns 0 when nothing matches, so
     * the first row is marked. Example: eids 5, 9, 12 with eventId 9 give 1; eventId 7 gives 0.
     */
    private int findSelectedIndex(int eventId) {
        int count = eventModel.getEventItems().size();
        for (int i = 0; i < count; i++) {
            if (eventModel.getEventItems().get(i).getEid() == this.eventId) {
                return i;
            }
        }
        return 0;
    }

}
