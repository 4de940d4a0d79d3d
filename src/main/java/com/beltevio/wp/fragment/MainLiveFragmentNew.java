/*
 * Shows live matches grouped by day in a ListView, with a date picker of day tabs above it. Pages
 * of days come from a list API keyed by the current game type and an optional event id saved per
 * game type. loadData or switchEvent sends a first request, and its callback merges the returned
 * days into liveItems and dateTabs, refreshes adapter and picker, selects today's tab and scrolls
 * the list there. Scrolling keeps the picker on the day of the first visible match; when scrolling
 * stops near either end, loadMore fetches earlier or later days, gated by isLoading and the
 * isLeftOver/isRightOver flags. onShow reloads everything when the game type has changed since the
 * last load.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.MainLiveListApi;
import com.beltevio.wp.activity.LiveDetailActivity;
import com.beltevio.wp.adapter.LiveListAdapter;
import com.beltevio.wp.dialog.LiveSelectEventDialog;
import com.beltevio.wp.listener.DataSelectorClickListener;
import com.beltevio.wp.model.MainLivesModel;
import com.beltevio.wp.model.submodel.LiveDateItem;
import com.beltevio.wp.model.submodel.LiveEventItem;
import com.beltevio.wp.model.submodel.MainLiveItem;
import com.beltevio.wp.sort.LiveListUtils;
import com.beltevio.wp.tools.DataStore;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.umeng.push.PendingPushHelper;
import com.beltevio.wp.view.LivePickerView;
import com.beltevio.wp.view.picker.DateTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainLiveFragmentNew extends BaseFragment implements View.OnClickListener, DataSelectorClickListener {

	/**
	 * Last applied response; null means nothing has been applied yet, which onShow uses to decide
	 * whether to load.
	 */
	MainLivesModel liveModel;

	ListView liveListView;

	LivePickerView datePicker;
	LivePickerView weekPicker;

	LinearLayout headerLayout;

	/**
	 * One tab per loaded day, kept in ascending start-time order by buildDateTabs; indexes here
	 * are the picker's tab indexes.
	 */
	List<DateTab> dateTabs;

	/**
	 * Matches from all loaded days in one list, handed to the adapter, so list row positions below
	 * liveItems.size() index into it and the footer row comes after them.
	 */
	ArrayList<MainLiveItem> liveItems;
	LiveListAdapter listAdapter;

	MainLiveListApi liveRequest;

	/**
	 * True from a fresh load until a response is applied; while true, allEventItems is replaced,
	 * today's tab is selected and loadMore leaves out "eid".
	 */
	boolean isInitialLoad;
	ArrayList<LiveEventItem> eventItems;

	/**
	 * Set by the scroll listener before a page request and cleared in PagingCallback.onFinish, so
	 * only one page request runs at a time.
	 */
	boolean isLoading = false;
	/**
	 * Copied from every applied response; true in a direction stops further paging that way.
	 */
	boolean isLeftOver = false;
	boolean isRightOver = false;

	/**
	 * Scroll thresholds: the start time of the third tab and of the third tab from the end,
	 * updated only when there are at least five tabs. With seven tabs they come from indexes 2 and
	 * 4.
	 */
	int startDateLeft;
	int startDateRight;

	/**
	 * 0 for no pending page, DIRECTION_LEFT or DIRECTION_RIGHT for the page in flight; the apply
	 * methods read it to choose the tab to select, then reset it.
	 */
	int pendingSelection = 0;

	/**
	 * Also sent as "tflag" in loadMore.
	 */
	private static final int DIRECTION_RIGHT = 1;
	private static final int DIRECTION_LEFT = -1;

	/**
	 * Event list from the latest fresh load, offered by showShareDialog; responses to an event
	 * filter do not replace it.
	 */
	ArrayList<LiveEventItem> allEventItems = new ArrayList<LiveEventItem>();

	private boolean isFirstLoad;

	/**
	 * 0 means no event filter; nonzero is sent as "eid".
	 */
	int eventId = 0;

	/**
	 * Game type current at attach or at the last reload, compared in onShow.
	 */
	private String gameType;

	public static MainLiveFragmentNew newInstance() {
		MainLiveFragmentNew mainLiveFragment = new MainLiveFragmentNew();
		return mainLiveFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		gameType = GameManager.getInstance(getActivity()).getGameType();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_live_fragment_new, null);
		headerLayout = (LinearLayout) view.findViewById(R.id.ll_header);
		// Kept hidden until the first response is applied.
		headerLayout.setVisibility(View.INVISIBLE);

		datePicker = (LivePickerView) view.findViewById(R.id.pickview);

		dateTabs = new ArrayList<DateTab>();

		// These five tabs stay in the picker until the first response calls setData, because
		// dateTabs is replaced with a new empty list below and merging starts from that list.
		dateTabs.add(new DateTab("4-08", "星期一", 0));
		dateTabs.add(new DateTab("4-09", "星期二", 0));
		dateTabs.add(new DateTab("4-10", "星期三", 0));
		dateTabs.add(new DateTab("4-11", "星期四", 0));
		dateTabs.add(new DateTab("4-12", "星期五", 0));

		datePicker.setData(dateTabs);

		listAdapter = new LiveListAdapter(getActivity());

		liveListView = (ListView) view.findViewById(R.id.lv_main_live);
		liveListView.setAdapter(listAdapter);

		liveListView.setFastScrollEnabled(false);
		liveListView.setHeaderDividersEnabled(false);

		// Footer row sits at position liveItems.size(), which is why the scroll and click
		// listeners bound-check positions.
		View footerView = inflater.inflate(R.layout.main_live_list_footer_empty,
				null);

		liveListView.addFooterView(footerView);

		liveListView.setOnScrollListener(new LiveScrollListener(this));
		liveListView.setOnItemClickListener(new LiveItemClickListener(this));

		isInitialLoad = true;
		isFirstLoad = true;

		liveItems = new ArrayList<MainLiveItem>();
		dateTabs = new ArrayList<DateTab>();

		liveModel = null;

		return view;
	}

	private void openLiveDetail(int schduleId) {
		// Starts the detail screen for the first item whose schedule id matches; the list is left
		// after that match.
		if (liveItems!=null && liveItems.size()>0) {
			int size = liveItems.size();
			for (int i=0;i<size;i++) {
				if (liveItems.get(i).getScheduleId() == schduleId) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("selectLive", liveItems.get(i));
					intent.putExtra("scheduleId", schduleId);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), LiveDetailActivity.class);
					getActivity().startActivity(intent);
					break;
				}
			}
		}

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
	public void onShow() {
		// A different game type drops all loaded days and starts a fresh load; the request reads
		// the game type from GameManager itself, so updating gameType afterwards does not affect
		// it.
		if(!gameType.equals(GameManager.getInstance(getActivity()).getGameType())) {
			liveModel = null;
			isInitialLoad = true;
			clearLiveData();
			loadData();
			gameType = GameManager.getInstance(getActivity()).getGameType();
		}
		else {
			// Same game type: load only if no response has been applied yet.
			if(liveModel == null) {
				loadData();
			}
		}
	}

	@Override
	protected void loadData() {
		// The overlay is hidden in LiveCallback.onFinish.
		showLoading("", R.id.main_container);
		// One request object is created lazily and reused by loadData, switchEvent and loadMore;
		// cancelRequests cancels it.
		if (liveRequest == null) {
			liveRequest = ApiFactory.getInstance().getMainLiveListApi(false, false);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		String temp = DataStore.getData(getActivity(), 
				GameManager.getInstance(getActivity()).getGameType()+"eid");
		// The saved event id is keyed by game type, so each game keeps its own filter; an empty or
		// missing value clears the filter.
		if(temp != null && !temp.equals("")){
			// Stored text that is not a decimal integer makes parseInt throw
			// NumberFormatException.
			eventId = Integer.parseInt(temp);
		} else {
			eventId = 0;
		}
		Logger.log("main live fragment shareeid = " + eventId);
		if(eventId != 0){
			params.put("eid", eventId);
		}
		// liveCallback leads to applyLiveData, which appends matches in response order.
		liveRequest.request(params, liveCallback);
	}

	private void applyLiveData(MainLivesModel models) {
		headerLayout.setVisibility(View.VISIBLE);

		liveModel = models;
		isLeftOver = models.isLeftOver();
		isRightOver = models.isRightOver();
		eventItems = models.getEventItems();
		if(isInitialLoad)
		{
			// Only a fresh load refreshes the events offered in the dialog, so choosing one event
			// keeps the full choice list.
			allEventItems = eventItems;
		}
		
		ArrayList<LiveDateItem> dateItems = models.getDateItems();

		// Appends without a duplicate check, unlike the sorted merge used for filtered and paged
		// replies.
		addLiveItems(dateItems, true);
		buildDateTabs(dateItems);

		if (dateTabs.size() >= 5) {
			startDateLeft = dateTabs.get(2).getStartTime();
			startDateRight = dateTabs.get(dateTabs.size() - 3).getStartTime();
		}

		datePicker.setData(dateTabs);

		listAdapter.setData(liveItems);

		int selectedIndex = datePicker.getSelected();

		listAdapter.notifyDataSetChanged();
		liveListView.setHeaderDividersEnabled(false);

		// A page of days loaded by scrolling keeps the user's place; any other load selects today.
		if (isInitialLoad || pendingSelection == 0) {
			selectDefaultDate();
		} else {
			// The index uses the count of days in the response, not the count actually added. Left
			// page with 3 days selects tab 4; right page with 10 tabs and 3 days selects 10 - 3 +
			// 1 = 8.
			if (pendingSelection == -1) {
				datePicker.setSelected(dateItems.size() + 1);
				pendingSelection = 0;
			} else {
				datePicker.setSelected(dateTabs.size() - dateItems.size() + 1);
				pendingSelection = 0;
			}
		}

		isInitialLoad = false;

		// A stored push is handled once the list has data and then cleared, so it fires only once.
		PendingPushHelper.handlePendingPush();
	}

	/**
	 * Same steps as applyLiveData, except matches are merged by start time and no pending push is
	 * handled.
	 */
	private void applyLiveDataSimple(MainLivesModel models) {
		headerLayout.setVisibility(View.VISIBLE);

		liveModel = models;
		isLeftOver = models.isLeftOver();
		isRightOver = models.isRightOver();
		eventItems = models.getEventItems();
		if(isInitialLoad)
		{
			allEventItems = eventItems;
		}
		
		ArrayList<LiveDateItem> dateItems = models.getDateItems();

		addLiveItemsSorted(dateItems);
		buildDateTabs(dateItems);

		if (dateTabs.size() >= 5) {
			startDateLeft = dateTabs.get(2).getStartTime();
			startDateRight = dateTabs.get(dateTabs.size() - 3).getStartTime();
		}

		datePicker.setData(dateTabs);

		listAdapter.setData(liveItems);

		int selectedIndex = datePicker.getSelected();

		listAdapter.notifyDataSetChanged();
		liveListView.setHeaderDividersEnabled(false);

		if (isInitialLoad || pendingSelection == 0) {
			selectDefaultDate();
		} else {
			if (pendingSelection == -1) {
				datePicker.setSelected(dateItems.size() + 1);
				pendingSelection = 0;
			} else {
				datePicker.setSelected(dateTabs.size() - dateItems.size() + 1);
				pendingSelection = 0;
			}
		}

		isInitialLoad = false;
	}

	/**
	 * An index of -1 is treated as the first tab. The picker's select listener is set here, which
	 * only happens after data has been applied, so taps on tabs scroll the list only from then on.
	 */
	private void selectDateTab(int selectedTabIndex) {
		if (selectedTabIndex == -1) {
			selectedTabIndex = 0;
		}

		datePicker.setSelected(selectedTabIndex);

		if (this.dateTabs.size() != 0) {
			int firstWeek = this.dateTabs.get(selectedTabIndex).getStartTime();
			scrollToDate(firstWeek);
		}

		datePicker.setOnSelectListener(new DateSelectListener(this));

	}

	private void selectDefaultDate() {

		// Raw cast for findTodayIndex; dateTabs is always assigned an ArrayList in this class.
		ArrayList dataSource = (ArrayList) dateTabs;
		int defaultDatepos = LiveListUtils.findTodayIndex(dataSource);
		selectDateTab(defaultDatepos);

	}

	/**
	 * isFixed is passed straight to findLiveIndex; setSelection jumps the list without animation.
	 */
	private void scrollToPosition(int searchKey, boolean isFixed) {
		int position = LiveListUtils.findLiveIndex(liveItems, searchKey, isFixed);
		if (!isFirstLoad) {
		} else {

		}
		liveListView.setSelection(position);
	}

	/**
	 * Maps a day's start time to its first match, then maps that match's start date back to a tab
	 * index, so the picker lands on the day actually found.
	 */
	private void scrollToDate(int firstWeek) {
		int firstMatchItem = LiveListUtils.findLiveIndex(liveItems, firstWeek, true);
		// Assumes findLiveIndex returns a valid index into liveItems; an empty list would
		// throw here.
		int targetDate = liveItems.get(firstMatchItem).getStartDate();
		int position = LiveListUtils.findIndexByValue(dateTabs, targetDate);
		datePicker.setSelected(false, position);
		// The jump is posted with a 10 ms delay, so it runs on a later turn of the UI loop than
		// the adapter refresh.
		liveListView.postDelayed(new ScrollToItemTask(this, firstMatchItem),
				10L);
	}

	/**
	 * Empties both merged lists and pushes the empty tab list to the picker before notifying the
	 * adapter.
	 */
	private void clearLiveData() {
		liveItems.clear();
		dateTabs.clear();
		datePicker.setData(dateTabs);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Event 0 starts a fresh full load through liveCallback and sets isInitialLoad; any other id
	 * asks for that event's matches through eventCallback, which merges by start time. Either way
	 * the id is saved under the game-type key so loadData restores it next time.
	 */
	public void switchEvent(String gmType, int eventid) {
		showLoading("", R.id.main_container);
		clearLiveData();
		if (liveRequest == null) {
			liveRequest = ApiFactory.getInstance().getMainLiveListApi(false, false);
		}

		isFirstLoad = false;

		HashMap<String, Object> params = new HashMap<String, Object>();
		if(eventid == 0)
		{
			params.put("gm", GameManager.getInstance(getActivity()).getGameType());
			liveRequest.request(params, liveCallback);
			isInitialLoad = true;
		}else{
			params.put("eid", eventid);
			params.put("gm", GameManager.getInstance(getActivity()).getGameType());
			liveRequest.request(params, eventCallback);
		}
		
		eventId = eventid;

		// Saved as decimal text, the form loadData parses back.
		DataStore.saveData(getActivity(), 
				GameManager.getInstance(getActivity()).getGameType()+"eid", ""+eventId);
	}

	/**
	 * start is the start time of the edge tab in the paging direction, and tflag is the direction.
	 * After any response has been applied isInitialLoad is false, so paging sends "eid" even when
	 * it is 0.
	 */
	public void loadMore(int eventid, int startdate, int type) {

		if (liveRequest == null) {
			liveRequest = ApiFactory.getInstance().getMainLiveListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		if(!isInitialLoad)
			params.put("eid", eventid);
		params.put("start", startdate);
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		params.put("tflag", type);
		// Nothing is sent once that side is over or for a type other than the two directions.
		if ((type == DIRECTION_LEFT && !isLeftOver)
				|| (type == DIRECTION_RIGHT && !isRightOver)) {
			liveRequest.request(params, pagingCallback);
		}

	}

	@Override
	protected void cancelRequests() {
		liveRequest.cancel();
	}

	/**
	 * Field initializers run when the fragment is constructed, so each of the three callbacks
	 * holds this instance.
	 */
	private Callback<MainLivesModel> eventCallback = new FirstPageCallback(this);
	
	private Callback<MainLivesModel> pagingCallback = new PagingCallback(this);

	private Callback<MainLivesModel> liveCallback = new LiveCallback(this);

	@Override
	public void onLeftClick() {
		Logger.log("left clcik");
	}

	@Override
	public void onRightClick() {
		Logger.log("right click");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.image_live_left: {
			// The arrow images step the picker selection one tab left or right.
			int selected = datePicker.getSelected();
			datePicker.setSelected(selected - 1);
			break;
		}
		case R.id.image_live_right: {
			int selected = datePicker.getSelected();
			datePicker.setSelected(selected + 1);
			break;
		}

		}

	}

	public void showShareDialog() {
		// The dialog gets the full event list and the current id.
		LiveSelectEventDialog dialog = new LiveSelectEventDialog(this, allEventItems, eventId);
		dialog.show();
	}

	// Inserts the items ordered by start time, skipping ones already present
	private void addLiveItemsSorted(ArrayList<LiveDateItem> dateItems) {
		for (LiveDateItem item : dateItems) {
			int lastPosition = item.getLiveItems().size() - 1;
			for (int i = 0; i <= lastPosition; i++) {
				if (this.liveItems.size() == 0) {
					this.liveItems.add(item.getLiveItems().get(i));
				} else {
					// Walks from the end and inserts after the first match that starts earlier;
					// the same start time and schedule id means it is already present. List
					// [10,20,30] with 25 stops at 20 and inserts at index 2. A new 20 with another
					// schedule id goes in before the existing 20. Duplicates are checked only
					// among items scanned before an earlier start is found.
					for (int index = this.liveItems.size() - 1; index >= 0; index--) {
						long currentListItemDate = liveItems.get(index).getStartTime();
						long currentPullItemDate = item.getLiveItems().get(i)
								.getStartTime();

						if (currentPullItemDate == currentListItemDate
								&& liveItems.get(index).getScheduleId() == item.getLiveItems().get(i).getScheduleId()) {
							break;
						} else {
							if (currentPullItemDate > currentListItemDate) {
								this.liveItems.add(index + 1, item
										.getLiveItems().get(i));
								break;
							} else {
								// Reached when no existing item starts earlier and none is the same
								// match, so it goes to the head; the loop ends here because index is
								// already 0.
								if (index == 0) {
									this.liveItems.add(0, item.getLiveItems()
											.get(i));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends every match of every day in response order.
	 */
	private void addLiveItems(ArrayList<LiveDateItem> dateItems, boolean unused) {
		for (LiveDateItem item : dateItems) {
			int lastPosition = item.getLiveItems().size() - 1;
			for (int i = 0; i <= lastPosition; i++) {
				this.liveItems.add(item.getLiveItems().get(i));
			}
		}
	}

	/**
	 * Same backward merge as addLiveItemsSorted, keyed only on start time, so each day appears
	 * once. Tabs [100,200,300] take 150 at index 1 and drop a second 200.
	 */
	private void buildDateTabs(ArrayList<LiveDateItem> dateItems) {
		for (LiveDateItem item : dateItems) {
			DateTab dateItem = new DateTab(item.getDay(), item.getWeek(),
					item.getStartTime());
			if (this.dateTabs.size() == 0) {
				this.dateTabs.add(dateItem);
			} else {
				for (int index = dateTabs.size() - 1; index >= 0; index--) {
					int currentPullItemDate = item.getStartTime();
					int currentListItemDate = dateTabs.get(index).getStartTime();

					if (currentPullItemDate == currentListItemDate) {
						break;
					} else {
						if (currentPullItemDate > currentListItemDate) {
							this.dateTabs.add(index + 1, dateItem);
							break;
						} else {
							if (index == 0
									&& (currentPullItemDate < currentListItemDate)) {
								this.dateTabs.add(0, dateItem);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Back and retry take no action on this screen.
	 */
	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}

	/**
	 * Full load (no event or all events): the days are added in response order.
	 */
	static class LiveCallback extends Callback<MainLivesModel> {
		final MainLiveFragmentNew fragment;

		LiveCallback(MainLiveFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(MainLivesModel result) {
			// A null reply or a nonzero code is ignored apart from onFinish hiding the overlay.
			if (result != null && result.getCode() == 0) {
				apply(result);
			}
		}

		/**
		 * Hook the subclasses override to pick the apply method.
		 */
		void apply(MainLivesModel result) {
			fragment.applyLiveData(result);
		}

		@Override
		public void onFinish() {
			// Hides the overlay shown by loadData or switchEvent.
			fragment.hideLoading();
		}
	}

	/**
	 * Reply for one chosen event: its matches are merged into the list by start time.
	 */
	static class FirstPageCallback extends LiveCallback {

		FirstPageCallback(MainLiveFragmentNew fragment) {
			super(fragment);
		}

		@Override
		void apply(MainLivesModel result) {
			fragment.applyLiveDataSimple(result);
		}
	}

	/**
	 * Earlier or later days from loadMore, merged by start time; the next page may load after it.
	 */
	static class PagingCallback extends FirstPageCallback {

		PagingCallback(MainLiveFragmentNew fragment) {
			super(fragment);
		}

		@Override
		public void onFinish() {
			fragment.isLoading = false;
			// A page that failed leaves no selection pending for a later load.
			fragment.pendingSelection = 0;
		}
	}

	/**
	 * Keeps the date picker on the day of the first visible match, and once scrolling stops past
	 * the third day from either end, asks for the days beyond it.
	 */
	static class LiveScrollListener implements AbsListView.OnScrollListener {
		private final MainLiveFragmentNew fragment;

		LiveScrollListener(MainLiveFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when scrolling stops, no page is in flight and both lists have data.
			if (scrollState != SCROLL_STATE_IDLE || fragment.isLoading || fragment.liveItems.isEmpty()
					|| fragment.dateTabs.isEmpty()) {
				return;
			}
			// The first visible position is clamped so the footer row maps to the last match: with
			// 20 matches, footer position 20 reads item 19.
			int date = fragment.liveItems.get(Math.min(view.getFirstVisiblePosition(),
					fragment.liveItems.size() - 1)).getStartDate();
			if (date <= fragment.startDateLeft && !fragment.isLeftOver) {
				fragment.isLoading = true;
				// pendingSelection is set before the request so the apply method knows which side
				// grew.
				fragment.pendingSelection = DIRECTION_LEFT;
				fragment.loadMore(fragment.eventId, fragment.dateTabs.get(0).getStartTime(), DIRECTION_LEFT);
			} else if (date >= fragment.startDateRight && !fragment.isRightOver) {
				fragment.isLoading = true;
				fragment.pendingSelection = DIRECTION_RIGHT;
				fragment.loadMore(fragment.eventId,
						fragment.dateTabs.get(fragment.dateTabs.size() - 1).getStartTime(), DIRECTION_RIGHT);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Positions at or past the footer leave the picker unchanged.
			if (fragment.liveItems == null || firstVisibleItem >= fragment.liveItems.size()) {
				return;
			}
			int date = fragment.liveItems.get(firstVisibleItem).getStartDate();
			// Keeps the picker's tab on the day of the first visible match while scrolling.
			fragment.datePicker.setSelected(false, LiveListUtils.findIndexByValue(fragment.dateTabs, date));
		}
	}

	/**
	 * Opens the tapped match; the footer row below the matches opens nothing.
	 */
	static class LiveItemClickListener implements AdapterView.OnItemClickListener {
		private final MainLiveFragmentNew fragment;

		LiveItemClickListener(MainLiveFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A position at or past liveItems.size() is the footer row and is ignored.
			if (position < fragment.liveItems.size()) {
				fragment.openLiveDetail(fragment.liveItems.get(position).getScheduleId());
			}
		}
	}

	/**
	 * A day chosen in the picker scrolls the list to its first match.
	 */
	static class DateSelectListener implements LivePickerView.OnSelectListener {
		private final MainLiveFragmentNew fragment;

		DateSelectListener(MainLiveFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSelect(int index) {
			// The picker index is used directly into dateTabs, and the list scrolls to that day's
			// first match.
			fragment.scrollToPosition(fragment.dateTabs.get(index).getStartTime(), true);
		}
	}

	/**
	 * Jumps the list to a fixed row when run; scrollToDate posts it to the ListView.
	 */
	static class ScrollToItemTask implements Runnable {
		private final MainLiveFragmentNew fragment;
		private final int position;

		ScrollToItemTask(MainLiveFragmentNew fragment, int position) {
			this.fragment = fragment;
			this.position = position;
		}

		@Override
		public void run() {
			fragment.liveListView.setSelection(position);
		}
	}
}
