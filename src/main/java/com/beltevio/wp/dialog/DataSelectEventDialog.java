/*
 * Shows a full-window list of event names taken from a DataEventModel and reports the tapped
 * event's name and id back to the fragment that opened it. The constructor only stores its
 * arguments. The layout, adapter and listeners are built in init, which show runs each time just
 * before the dialog appears. The entry matching the current event id is given to the adapter as
 * its starting position, and a tap on the header or on an item cancels the dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.adapter.DataEventListAdapter;
import com.beltevio.wp.fragment.MainDataFragment;
import com.beltevio.wp.fragment.MainDataFragmentNew;
import com.beltevio.wp.model.DataEventModel;

import java.util.ArrayList;
import java.util.List;

public class DataSelectEventDialog extends Dialog implements View.OnClickListener{

    DataEventListAdapter arrayAdapter;
    List<String> datas;
    ListView lv_event;
    DataEventModel eventModel;
    private Context mContext;
    private int curEventId;
    private BaseFragment fragment;

    /**
     * The fragment must already be attached to an activity here, because both the dialog's owner
     * context and mContext come from getActivity().
     */
    public DataSelectEventDialog(BaseFragment dataFragment, DataEventModel eventModel, int curEventId){
        super(dataFragment.getActivity(), android.R.style.Theme_NoTitleBar);
        this.mContext = dataFragment.getActivity();
        this.eventModel = eventModel;
        this.fragment = dataFragment;
        this.curEventId = curEventId;
    }

    private void  init(){
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.data_event_select_dialog);
        lv_event = (ListView) findViewById(R.id.dialog_event_select_list);
        findViewById(R.id.dialog_header).setOnClickListener(this);
        datas = new ArrayList<String>();
        // A null model is replaced with a new one, so the later calls on eventModel have an object
        // to work on.
        if(eventModel == null){
            eventModel = new DataEventModel("");
        }

        // When there are no items, no adapter or click listener is set and the window settings in
        // this block are skipped, so the list stays empty.
        if(eventModel != null && eventModel.getEventItems() != null && eventModel.getEventItems().size() != 0){
            for(int i = 0 ; i < eventModel.getEventItems().size(); i++){
                datas.add(eventModel.getEventItems().get(i).getName());
            }
            // Names are copied into datas in item order, so a list position equals the index in
            // getEventItems(); the click handler relies on this match.
            arrayAdapter = new DataEventListAdapter(mContext,datas,getListPostionByEventId(curEventId));
            lv_event.setAdapter(arrayAdapter);
            lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the two known fragment types receive the choice. For any other
                    // fragment, the tap only closes the dialog.
                    if(fragment instanceof MainDataFragment){
                        ((MainDataFragment)fragment).setEventFilter(eventModel.getEventItems().get(position).getName(),eventModel.getEventItems().get(position).getEid());
                    }else if(fragment instanceof MainDataFragmentNew){
                        ((MainDataFragmentNew)fragment).setEvent(eventModel.getEventItems().get(position).getName(),eventModel.getEventItems().get(position).getEid());
                    }
                    cancel();
                }
            });

            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setBackgroundDrawableResource(R.color.vifrification);
            window.setWindowAnimations(R.anim.up_from_bottom_dialog); // 添加动画
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 根据当前选择的EventId确定ListPostion
     */
    private int  getListPostionByEventId(int eventId){
        int pos = 0;
        int len = eventModel.getEventItems().size();
        for(int i = 0 ; i < len ; i++){
            if(eventModel.getEventItems().get(i).getEid() == curEventId){
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void show() {
        init();
        super.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_header:
                cancel();
                break;
        }
    }
}
