/*
 * Shows the live match schedule for the current game type as a ListView of matches with a date
 * picker strip, keeping the two in step in both directions. Requests go through one shared api
 * object and come back to one of three callbacks: full loads to dateCallback, event-filtered loads
 * to eventCallback, and edge loads to loadMoreCallback. The first replaces liveItems and dateTabs
 * through applyModel, and the others sort new data in through applyModelMerged; both then hand the
 * lists to the adapter and picker. When scrolling stops near the first or last days,
 * ScrollListener calls loadMore for more days, and the apply methods read pendingSelect to choose
 * a tab. The callbacks touch views, so onCreateView must have run first.
 */
package com.beltevio.wp.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevio.framework.log.Logger;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.MainLiveListApi;
import com.beltevio.wp.adapter.LiveListAdapter;
import com.beltevio.wp.dialog.LiveSelectEventDialog;
import com.beltevio.wp.listener.DataSelectorClickListener;
import com.beltevio.wp.model.MainLivesModel;
import com.beltevio.wp.model.submodel.LiveDateItem;
import com.beltevio.wp.model.submodel.LiveEventItem;
import com.beltevio.wp.model.submodel.MainLiveItem;
import com.beltevio.wp.sort.LiveListUtils;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.picker.DateTab;
import com.beltevio.wp.view.LivePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainLiveFragmentOld extends BaseFragment implements
        View.OnClickListener, DataSelectorClickListener {

    /**
     * NEXT and PREV are both the tflag value sent by loadMore and the pendingSelect marker telling
     * the apply methods at which end new days were added.
     */
    private static final int NEXT=1;
    private static final int PREV=-1;
    private boolean showAllText;
    private String gameType;
    MainLivesModel model;
    ListView listView;
    LivePickerView datePicker, picker;
    private View headerView;
    TextView spinnerText;
    LinearLayout headerLayout;
    /**
     * When false, selectDateTab and scrollToEvent pass the computed index minus one to
     * setSelection instead of the index itself.
     */
    boolean exactPosition = false;
    /**
     * A true flag stops loadMore from requesting in that direction; each success callback clears
     * both after applying a model.
     */
    boolean leftOver=false, rightOver=false;
    List<DateTab> dateTabs;
    ArrayList<MainLiveItem> liveItems;
    LiveListAdapter adapter;
    MainLiveListApi api;
    /**
     * True until a model has been applied; while true, the next model's events go into allEvents
     * and loadMore leaves out the eid parameter.
     */
    boolean firstLoad;
    ArrayList<LiveEventItem> eventItems;

    /**
     * Edge-loading thresholds, taken from the third tab and the third-from-last tab once at least
     * five tabs exist; with seven tabs they come from indices 2 and 4.
     */
    int leftTimestamp, rightTimestamp;
    /**
     * Set by ScrollListener before an edge load and reset to 0 when a model is applied after the
     * first load.
     */
    int pendingSelect = 0;
    /**
     * Events of the model applied while firstLoad is true, handed to the event dialog so a later
     * filtered load does not narrow the choices.
     */
    ArrayList<LiveEventItem> allEvents = new ArrayList<LiveEventItem>();

    public static MainLiveFragmentOld newInstance(){
        return new MainLiveFragmentOld();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Game type at attach time, which refresh compares against to detect a switch.
        gameType=GameManager.getInstance(getActivity()).getGameType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_live_fragment_old, null);

        headerView = v.findViewById(R.id.live_header);
        headerView.setOnClickListener(this);
        spinnerText = (TextView) headerView.findViewById(R.id.tv_main_live_spinner);
        headerLayout = (LinearLayout) v.findViewById(R.id.ll_header);
        // Both header parts stay hidden until an apply method makes them visible.
        headerView.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.INVISIBLE);

        ImageView leftArrow = (ImageView) v.findViewById(R.id.image_live_left);
        ImageView rightArrow = (ImageView) v.findViewById(R.id.image_live_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // The picker gets these five fixed tabs; dateTabs is replaced by a new empty list further
        // down, so the picker keeps them until an apply method calls setData.
        datePicker = (LivePickerView) v.findViewById(R.id.pickview);
        dateTabs = new ArrayList<DateTab>();
        dateTabs.add(new DateTab("4-08", "星期一",0));
        dateTabs.add(new DateTab("4-09", "星期二",0));
        dateTabs.add(new DateTab("4-10", "星期三",0));
        dateTabs.add(new DateTab("4-11", "星期四",0));
        dateTabs.add(new DateTab("4-12", "星期五",0));
        datePicker.setData(dateTabs);
        

        adapter = new LiveListAdapter(getActivity());

        listView = (ListView) v.findViewById(R.id.lv_main_live);
        View emptyHeader = inflater.inflate(R.layout.main_live_list_header_empty,
                null);
        headerView.findViewById(R.id.live_header_event).setOnClickListener(this);
        // Adding the header before setAdapter also works on older Android versions, which reject
        // addHeaderView after an adapter is set; this one header shifts every list position by
        // one.
        listView.addHeaderView(emptyHeader);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        
        firstLoad = true;
        showAllText = true;

        liveItems=new ArrayList<MainLiveItem>();
        
        dateTabs=new ArrayList<DateTab>();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
     
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        // On a game switch the model is dropped and firstLoad set, so the reload refills
        // allEvents; the new type is recorded after the request is issued.
        if (!gameType.equals(GameManager.getInstance(getActivity()).getGameType())) {
            model=null;
            firstLoad = true;
            loadData();
            gameType = GameManager.getInstance(getActivity()).getGameType();
        }
        else loadData();
    }

    /**
     * 获取比赛日程
     */
    @Override
    protected void loadData() {
        // The api object is created on first use and reused, so cancelRequest and every later load
        // share it; the response goes to dateCallback, which replaces all content.
        super.showLoading("", R.id.main_container);

        if(api==null)
            api = ApiFactory.getInstance().getMainLiveListApi(false, false);

        HashMap<String, Object> queryStrings = new HashMap<String, Object>();
        queryStrings.put("gm", GameManager.getInstance(getActivity()).getGameType());
        api.request(queryStrings, dateCallback);
    }


    /**
     * Both lists are emptied before applyModelMerged runs, so the filtered response is sorted into
     * empty lists rather than merged with older days.
     */
    private Callback<MainLivesModel> eventCallback = new Callback<MainLivesModel>() {

        @Override
        public void onSuccess(MainLivesModel t) {
            if (t == null || t.getCode() != 0) {
                return;
            }

            liveItems.clear();
            dateTabs.clear();
            applyModelMerged(t);
            selectInitialDate();

            leftOver = false;
            rightOver = false;

            // Scrolling 10 pixels over 10 ms makes the list report scroll events, so
            // ScrollListener re-syncs the picker and re-checks the edges against the new data.
            listView.smoothScrollBy(10, 10);
        }

        @Override
        public void onFail(int errorCode, String message) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            hideLoading();
        }
    };
    
    /**
     * Adds days fetched at an edge, keeping existing items and letting applyModelMerged insert the
     * new ones in time order.
     */
    private Callback<MainLivesModel> loadMoreCallback = new Callback<MainLivesModel>() {

		@Override
		public void onFail(int errorCode, String message) {
			
		}

		@Override
		public void onFinish() {
			hideLoading();
		}

		@Override
		public void onSuccess(MainLivesModel t) {
			if (t == null || t.getCode() != 0) {
                return;
            }
			applyModelMerged(t);

            leftOver = false;
            rightOver = false;
		}

		@Override
		public void onStart() { 
			
		}
		
	};

    /**
     * Replaces liveItems and dateTabs with the model's content: matches are appended day by day in
     * response order, tabs are inserted sorted by start time.
     */
    private void applyModel(MainLivesModel t) {
        headerView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        model = t;
        leftOver = model.isLeftOver();
        rightOver = model.isRightOver();

        eventItems = model.getEventItems();
        if (firstLoad) {
            allEvents = eventItems;
        }
        
        ArrayList<LiveDateItem> dateItems = model.getDateItems();

        liveItems.clear();
        dateTabs.clear();
        addLiveItems(dateItems, true);
        addDateTabs(dateItems);
        // With fewer than five tabs the thresholds keep their previous values.
        if(dateTabs.size()>=5) {
        	leftTimestamp = dateTabs.get(2).getStartTime();
            rightTimestamp = dateTabs.get(dateTabs.size() - 3).getStartTime();
        }

        datePicker.setData(dateTabs);

        adapter.setData(liveItems);
        
        datePicker.getSelected();
       
		adapter.notifyDataSetChanged();
        listView.setHeaderDividersEnabled(false);

        // Whichever branch runs, selectInitialDate comes last and moves the picker to the index
        // findTodayIndex returns, or 0 in place of -1.
        if (firstLoad) {
            selectInitialDate();
        } else {
            if (pendingSelect == PREV) {
                datePicker.setSelected(dateItems.size() + 1);
                pendingSelect = 0;
            } else {
                datePicker.setSelected(dateTabs.size() - dateItems.size() + 1);
                pendingSelect = 0;
            }
            selectInitialDate();
        }
        firstLoad = false;
    }

    /**
     * Works like applyModel, but keeps existing items and tabs: new matches go through mergeByTime
     * and new days through addDateTabs.
     */
    private void applyModelMerged(MainLivesModel t) {
        headerView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        model = t;
        leftOver = model.isLeftOver();
        rightOver = model.isRightOver();

        eventItems = model.getEventItems();
        if (firstLoad) {
            allEvents = eventItems;
        }

        ArrayList<LiveDateItem> dateItems = model.getDateItems();

        mergeByTime(dateItems);
        addDateTabs(dateItems);
        if(dateTabs.size()>=5) {
            leftTimestamp = dateTabs.get(2).getStartTime();
            rightTimestamp = dateTabs.get(dateTabs.size() - 3).getStartTime();
        }

        datePicker.setData(dateTabs);

        adapter.setData(liveItems);

        datePicker.getSelected();

        adapter.notifyDataSetChanged();
        listView.setHeaderDividersEnabled(false);

        if (firstLoad) {
            selectInitialDate();
        } else {
            // PREV selects dateItems.size() + 1 and NEXT selects dateTabs.size() -
            // dateItems.size() + 1; with 5 tabs plus 3 new distinct days giving 8 tabs, PREV
            // selects 4 and NEXT selects 6.
            if (pendingSelect == PREV) {
                datePicker.setSelected(dateItems.size() + 1);
                pendingSelect = 0;
            } else {
                datePicker.setSelected(dateTabs.size() - dateItems.size() + 1);
                pendingSelect = 0;
            }
        }
        firstLoad = false;
    }

    /**
     * An index of -1 from findTodayIndex is treated as 0, and dateTabs must not be empty. The
     * select listener is attached only after the picker has been set, so the initial selection
     * does not trigger it.
     */
    private void selectDate(int index) {
        if (index == -1) index = 0;
        datePicker.setSelected(index);
        selectDateTab(dateTabs.get(index).getStartTime());
        datePicker.setOnSelectListener(new SelectListener(this));
    }

    /**
     * Called after full and filtered loads to place the picker and list on the day findTodayIndex
     * picks.
     */
    private void selectInitialDate() {
        selectDate(LiveListUtils.findTodayIndex((ArrayList) dateTabs));
    }

    /**
     * Finds the list index for an event id with findLiveIndex and moves the list there, resetting
     * the spinner text unless a named filter is active.
     */
    private void scrollToEvent(int eid, boolean up) {

        int position = LiveListUtils.findLiveIndex(liveItems, eid, up);

        if (showAllText) {
            spinnerText.setText("全部赛事");
        }

        if (exactPosition)
            listView.setSelection(position);
        else
            listView.setSelection(position - 1);
    }


    /**
     * Selects the tab whose value equals the start date of the match findLiveIndex returns, so the
     * highlighted tab follows that match rather than the timestamp passed in; an empty liveItems
     * makes the get call throw.
     */
    private void selectDateTab(int timestamp) {
        int position = LiveListUtils.findLiveIndex(liveItems,timestamp,true);
        int date = liveItems.get(position).getStartDate();
        int index = LiveListUtils.findIndexByValue(dateTabs,date);
        datePicker.setSelected(false,index);
    	
    	// loadEvent clears showAllText, and only onCreateView sets it back to true, so a named
    	// filter keeps its label in the spinner.
    	if (showAllText) {
            spinnerText.setText("全部赛事");
        }

        if (exactPosition)
            listView.setSelection(position);
        else
            listView.setSelection(position - 1);
    }

    /**
     * 根据赛事ID进行筛选
     *
     * @param eid
     */
    public void loadEvent(String name, int eid) {
        // An eid of 0 reloads everything through dateCallback and sets firstLoad again; any other
        // id requests only that event's matches through eventCallback.
        if(api==null)
            api = ApiFactory.getInstance().getMainLiveListApi(false, false);

        showAllText = false;
        spinnerText.setText(name);
        HashMap<String, Object> queryStrings = new HashMap<String, Object>();
        if(eid==0){
        	queryStrings.put("gm", GameManager.getInstance(getActivity()).getGameType());
            api.request(queryStrings, dateCallback);
            firstLoad=true;
        }else{
            queryStrings.put("eid", eid);
            queryStrings.put("gm", GameManager.getInstance(getActivity()).getGameType());
        	api.request(queryStrings, eventCallback);
        }
    }

    /**
     * Requests days before (tflag PREV) or after (tflag NEXT) the start value; any other tflag
     * sends nothing, and the request is also skipped when the matching over flag is set.
     */
    public void loadMore(int eid,int date,int tflag){
    	 if(api==null)
             api = ApiFactory.getInstance().getMainLiveListApi(false, false);
    	 HashMap<String, Object> queryStrings = new HashMap<String, Object>();
    	 if(!firstLoad){
    		 queryStrings.put("eid", eid);
    	 }
         queryStrings.put("start", date);
         queryStrings.put("gm", GameManager.getInstance(getActivity()).getGameType());

         queryStrings.put("tflag", tflag);
         if((tflag==PREV&&!leftOver)||(tflag==NEXT&&!rightOver))
         api.request(queryStrings, loadMoreCallback);
    }

    

    /**
     * Handles full loads from loadData and from loadEvent with eid 0 by replacing all content
     * through applyModel.
     */
    private Callback<MainLivesModel> dateCallback = new Callback<MainLivesModel>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(MainLivesModel t) {
            if (t == null || t.getCode() != 0) {
                return;
            }
            applyModel(t);

            leftOver = false;
            rightOver = false;

            listView.smoothScrollBy(10, 10);

        }

        @Override
        public void onFail(int errorCode, String message) {
        }

        @Override
        public void onFinish() {
            hideLoading();
        }

    };


    @Override
    protected void cancelRequest() {
        api.cancel();
    }

    @Override
    public void onLeftClick() {
        Logger.log("left clcik");
    }

    @Override
    public void onRightClick() {
        Logger.log("right click");
    }

    @Override
    public void onClick(View view) {
        // The arrows move the picker one tab left or right of its current selection.
        if (view.getId() == R.id.image_live_left) {
            datePicker.setSelected(datePicker.getSelected() - 1);
        } else if (view.getId() == R.id.image_live_right) {
            datePicker.setSelected(datePicker.getSelected() + 1);
        } else if (view.getId() == R.id.live_header) {
            // 点击头部本身不做处理
        } else if (view.getId() == R.id.live_header_event) {
            showEventList();
        }
    }

    /**
     * The dialog lists allEvents, so it offers the first load's events even after a filter was
     * applied.
     */
    private void showEventList() {
        new LiveSelectEventDialog(this, allEvents, 0).show();
    }
    
    /**
     * 根据时间戳(timestamp)将数据按顺序插入合并,跳过已在列表中的比赛
     * @param dateItems
     */
    private void mergeByTime(ArrayList<LiveDateItem> dateItems){
    	// Each incoming match is placed by scanning liveItems from the end, which keeps ascending
    	// start-time order if the list already had it: with times 10, 20, 30, an incoming 25 stops
    	// at 20 and lands between 20 and 30, while an incoming 5 reaches j == 0 and goes to the
    	// front.
    	for(LiveDateItem item:dateItems){
    		int count = item.getLiveItems().size()-1;
    		for(int i=0;i<=count;i++){
    			if(liveItems.size()==0){
    				liveItems.add(item.getLiveItems().get(i));
    			}else{
    				for(int j=liveItems.size()-1;j>=0;j--){
    					long itemTime = liveItems.get(j).getStartTime();
        				long insertTime = item.getLiveItems().get(i).getStartTime();
    					// A match with the same start time and schedule id is skipped; one with
    					// the same time but another id keeps scanning, so it lands before the
    					// equal-time entries.
    					if(insertTime==itemTime&&liveItems.get(j).getScheduleId()==item.getLiveItems().get(i).getScheduleId()){
    						break;
    					}else if(insertTime>itemTime){
    						liveItems.add(j+1, item.getLiveItems().get(i));
    						break;
    					}else{
    						// Reached when no entry starts earlier and none is the same match, so
    						// the match goes to the front.
    						if(j==0){
    							liveItems.add(0, item.getLiveItems().get(i));
    						}
    					}
    				}
    			}
    		}
    	}
    }
    
    /**
     * 将每天的比赛依次追加到列表
     * @param dateItems
     * @param addSections 未使用
     */
    private void addLiveItems(ArrayList<LiveDateItem> dateItems, boolean addSections) {
        // Matches are appended in response order with no sorting or duplicate check.
        for (LiveDateItem item : dateItems) {
            int count = item.getLiveItems().size() - 1;
            for (int i = 0; i <= count; i++) {
            	liveItems.add(item.getLiveItems().get(i));
            }
        }
    }
    
    /**
     * 按开始时间将日期有序插入日期标签列表,
     * 并跳过开始时间相同的日期.
     * @param dateItems
     */
    private void addDateTabs(ArrayList<LiveDateItem> dateItems){
    	for(LiveDateItem item:dateItems){
    		DateTab tab = new DateTab(item.getDay(),item.getWeek(),item.getStartTime());
    		if(dateTabs.size()==0){
    			dateTabs.add(tab);
    		}else{
    			// Uses the same backward scan as mergeByTime but compares start times only: with
    			// tabs 100 and 200, an incoming 150 is inserted at index 1.
    			for(int i=dateTabs.size()-1;i>=0;i--){
    				int date = item.getStartTime();
    				int compare = dateTabs.get(i).getStartTime();
    				if(date==compare){
    					break;
    				}else if(date>compare){
    					dateTabs.add(i+1, tab);
    					break;
    				}else{
    					if(i==0&&date<compare){
    						dateTabs.add(0, tab);
    					}
    				}
    			}
    		}
    	}
    }

    private void animateHeader(boolean show) {
        // Slides headerLayout down by the header height when show is true and back to its resting
        // position otherwise, over 200 ms.
        float barY = show ? getActivity().getResources().getDimension(R.dimen.live_header_height) : 0;

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(headerLayout, "translationY", barY);
        transYAnim.setDuration(200);
        transYAnim.start();

    }


    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }

    /**
     * 列表停下时，第一行比赛落在左边第三天之前就取更早的日期，落在右边第三天之后就取更晚的；
     * 滚动中日期条跟着第一行比赛的日期走
     */
    static class ScrollListener implements AbsListView.OnScrollListener {
        private final MainLiveFragmentOld fragment;

        ScrollListener(MainLiveFragmentOld fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The index is clamped before use, so when the first visible row is the header (index
            // -1) the first match is read.
            int index = view.getFirstVisiblePosition() - fragment.listView.getHeaderViewsCount();
            if (scrollState != SCROLL_STATE_IDLE || fragment.liveItems.isEmpty()
                    || fragment.dateTabs.isEmpty()) {
                return;
            }
            index = Math.max(0, Math.min(index, fragment.liveItems.size() - 1));
            int date = fragment.liveItems.get(index).getStartDate();
            // The settled first match's start date is checked against the thresholds; crossing one
            // sets pendingSelect and requests days beyond the first or last tab.
            if (date <= fragment.leftTimestamp) {
                fragment.pendingSelect = PREV;
                fragment.loadMore(0, fragment.dateTabs.get(0).getStartTime(), PREV);
            } else if (date >= fragment.rightTimestamp) {
                fragment.pendingSelect = NEXT;
                fragment.loadMore(0, fragment.dateTabs.get(fragment.dateTabs.size() - 1).getStartTime(), NEXT);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int index = firstVisibleItem - fragment.listView.getHeaderViewsCount();
            // Header rows give a negative index and are ignored; otherwise the picker follows the
            // first visible match's date.
            if (fragment.liveItems == null || index < 0 || index >= fragment.liveItems.size()) {
                return;
            }
            int date = fragment.liveItems.get(index).getStartDate();
            fragment.datePicker.setSelected(false, LiveListUtils.findIndexByValue(fragment.dateTabs, date));
        }
    }

    /**
     * 点比赛进比赛详情；列表顶上的空头部不算
     */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        private final MainLiveFragmentOld fragment;

        ItemClickListener(MainLiveFragmentOld fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position counts header rows, so with one header, list position 1 is liveItems index
            // 0.
            int index = position - fragment.listView.getHeaderViewsCount();
            if (index >= 0 && index < fragment.liveItems.size()) {
                ActivityLauncher.changeToLiveDetailActivityById(fragment.getActivity(),
                        fragment.liveItems.get(index).getScheduleId(), fragment.getReferer());
            }
        }
    }

    /**
     * 在日期条上选一天，列表滚到那天的比赛
     */
    static class SelectListener implements LivePickerView.OnSelectListener {
        private final MainLiveFragmentOld fragment;

        SelectListener(MainLiveFragmentOld fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSelect(int index) {
            // Maps the chosen tab to its start time and lets selectDateTab move the list.
            fragment.selectDateTab(fragment.dateTabs.get(index).getStartTime());
        }
    }
}
