/*
 * Lists live events from a list of LiveEventItem in a full-window dialog and passes the tapped
 * event's name and id to whichever of three live fragment types opened it. init runs from show
 * before every display. It builds the adapter over the full list, sets up the item click handler
 * and attaches a text watcher to the search field. Each text change runs filterData, which
 * rebuilds filterDateList and swaps in a new adapter over it. The click handler reads from
 * filterDateList when it is non-empty and from eventItems otherwise, so positions match whichever
 * list is on screen.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.adapter.SelectEventListAdapter;
import com.beltevio.wp.fragment.MainLiveFragment;
import com.beltevio.wp.fragment.MainLiveFragmentNew;
import com.beltevio.wp.fragment.MainLiveFragmentOld;
import com.beltevio.wp.model.submodel.LiveEventItem;
import com.beltevio.wp.view.sortlistview.CharacterParser;
import com.beltevio.wp.view.sortlistview.ClearEditText;
import com.beltevio.wp.view.sortlistview.PinyinComparator;
import com.beltevio.wp.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectEventDialog extends Dialog implements View.OnClickListener{

    SelectEventListAdapter arrayAdapter;
    List<String> datas;
    ListView lv_event;
    private Context mContext;
    private ArrayList<LiveEventItem> eventItems;
    private BaseFragment fragment;
    private int curSelectEventId;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<SortModel> SourceDateList;
    private ClearEditText mClearEditText;
    List<LiveEventItem> filterDateList;
    /**
     * getActivity() must return an attached activity here, since it supplies both the dialog's
     * owner and mContext.
     */
    public LiveSelectEventDialog(BaseFragment liveFragment, ArrayList<LiveEventItem> eventItems, int curSelectEventId){
        super(liveFragment.getActivity(), android.R.style.Theme_NoTitleBar);
        this.mContext = liveFragment.getActivity();
        this.eventItems = eventItems;
        this.fragment = liveFragment;
        this.curSelectEventId = curSelectEventId;
    }

    /**
     * The new list only takes effect at the next show, because the adapter is built from
     * eventItems inside init.
     */
    public void setEventItems(ArrayList<LiveEventItem> eventItems){
        this.eventItems = eventItems;
    }

    private void  init(){
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_event_select_dialog);
        lv_event = (ListView) findViewById(R.id.dialog_event_select_list);
        findViewById(R.id.dialog_header).setOnClickListener(this);
        datas = new ArrayList<String>();
        // A null list is replaced by an empty one, so the dialog opens with no rows instead of
        // failing on size().
        if(eventItems == null){
            eventItems = new ArrayList<LiveEventItem>();
        }
        for(int i = 0 ; i < eventItems.size(); i++){
            datas.add(eventItems.get(i).getEventName());
        }
            arrayAdapter = new SelectEventListAdapter(mContext,eventItems,curSelectEventId);
            lv_event.setAdapter(arrayAdapter);
            lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int eventId;
                    String eventName;
                    // filterDateList stays null until the first text change. After filtering,
                    // positions refer to that list: if the filter kept items 2 and 5 of
                    // eventItems, position 0 means item 2.
                    if(filterDateList ==null || filterDateList.size() == 0){
                        eventId =eventItems.get(position).getEventId();
                        eventName = eventItems.get(position).getEventName();
                    }else{
                        eventId = filterDateList.get(position).getEventId();
                        eventName = filterDateList.get(position).getEventName();
                    }

                    DEBUG.i(eventId+":eventId0");
                    // The first matching fragment type receives the event. Any other fragment
                    // receives nothing, but the dialog still closes.
                    if(fragment instanceof MainLiveFragment){
                        ((MainLiveFragment)fragment).requestLiveListByEventId(eventName,eventId);
                    }else if(fragment instanceof MainLiveFragmentNew){
                        ((MainLiveFragmentNew)fragment).switchEvent(eventName,eventId);
                    }else if(fragment instanceof MainLiveFragmentOld){
                        ((MainLiveFragmentOld)fragment).loadEvent(eventName,eventId);
                    }
                    cancel();
                }
            });

        mClearEditText = (ClearEditText)findViewById(R.id.filter_edit);
            // The search field starts disabled, so the user cannot type a filter while it stays
            // that way.
            mClearEditText.setEnabled(false);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog); // 添加动画
        setCanceledOnTouchOutside(true);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mClearEditText.addTextChangedListener(new TextWatcher() {

            /**
             * 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * An empty filter reuses eventItems itself as filterDateList. Otherwise an item is kept when
     * its name contains the filter in all upper case or all lower case, or when
     * characterParser.getSelling(name) starts with either form. For the filter "ab" and the name
     * "TeamAB Cup", the upper-case "AB" is found and the item is kept. The cast before the adapter
     * holds because filterDateList is always either a new ArrayList or eventItems.
     */
    private void filterData(String filterStr) {
        filterDateList = new ArrayList<LiveEventItem>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = eventItems;
        } else {
            filterDateList.clear();
            for (LiveEventItem data : eventItems) {
                String name = data.getEventName();
                if (name.indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        name.indexOf(filterStr.toString().toLowerCase()) != -1||
                        characterParser.getSelling(name).startsWith(filterStr.toString().toLowerCase())||
                        characterParser.getSelling(name).startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(data);
                }
            }
        }
        // A fresh adapter replaces the old one on every change, so the list always shows exactly
        // the current filterDateList.
        arrayAdapter = new SelectEventListAdapter(mContext,(ArrayList<LiveEventItem>)filterDateList,curSelectEventId);
        lv_event.setAdapter(arrayAdapter);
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
