package com.beltevio.wp.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DataDetailActivity;
import com.beltevio.wp.adapter.DataHeroListLeftAdapter;
import com.beltevio.wp.adapter.DataListRightAdapter;
import com.beltevio.wp.adapter.PlayerListAdapter;
import com.beltevio.wp.adapter.TeamListAdapter;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.calculate.DataCalculate;
import com.beltevio.wp.dialog.DataSelectEventDialog;
import com.beltevio.wp.interf.data.DataHeroRightListImpl;
import com.beltevio.wp.interf.data.DataPlayerRightListImpl;
import com.beltevio.wp.interf.data.DataRightListModeInterf;
import com.beltevio.wp.interf.data.DataTeamRightListImpl;
import com.beltevio.wp.model.DataEventModel;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.model.MainDataTeamModel;
import com.beltevio.wp.tools.GameManager;

import java.util.HashMap;

/**
 * Statistics screen with three tabs (team, player, hero) laid out as a fixed left column and a
 * horizontally scrollable right block whose vertical scroll follows the left list. Each tab keeps
 * its loaded model so switching back redraws from memory without a new request.
 */
public class MainDataFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Handler that rebuilds the right-hand column titles and list.
	 * Set up in onActivityCreated.
	 */
	Handler handler;

	private static final int MAX_ITEMS = 100;

	private static final int ITEM_OFFSET = 152;

	/** The ListView displaying the left-hand column data rows. */
	ListView leftListView;

	/** The ListView displaying the scrollable right-hand columns. */
	ListView rightListView;

	/** The horizontal scroll view containing the right-hand ListView. */
	HorizontalScrollView rightScrollView;

	/**
	 * The column provider that supplies the titles of the right-hand columns.
	 */
	DataRightListModeInterf columnProvider;

	DataRightListModeInterf altColumnProvider;

	/** The three tab TextViews: team(0), player(1), hero(2). */
	private TextView[] tabViews;

	/** Tab highlight indicator for team (tab 0) view. */
	private View tabIndicator0;
	/** Tab highlight indicator for player (tab 1) view. */
	private View tabIndicator1;
	/** Tab highlight indicator for hero (tab 2) view. */
	private View tabIndicator2;

	/** Tab index: 0 = team, 1 = player, 2 = hero. */
	int tabIndex;

	/** The 3 tab view IDs in order: team, player, hero. */
	private static final int[] tabIds = new int[]{R.id.data_text_tab_top1, R.id.data_text_tab_top2, R.id.data_text_tab_top3};
	/** Tab index constant for player view. */
	private static final int PLAYER_TAB = 1;
	/** Tab index constant for hero view. */
	private static final int HERO_TAB = 2;
	/** Flag indicating the view has been created. */
	private boolean viewReady;

	/** The header view added on top of the right-hand list. */
	private View headerView;
	/** Layout inside the right-hand list header that holds the spacer view. */
	private LinearLayout headerLayout0;

	/** Layout parameters used for the header spacer view. */
	private LinearLayout.LayoutParams headerLayout0LP;

	/** Main container split into the left (fixed) and right (scrollable) columns. */
	private LinearLayout listLayout;

	/** Right-hand side container that holds the scrollable right-hand column header titles. */
	private LinearLayout rightTitleLayout;

	/** TextView displaying the title of the left-hand fixed column. */
	private TextView leftTitleText;

	/** Container for the left-hand column list view. */
	LinearLayout leftListAdapterView;

	/** Horizontal scroll view wrapping the right-hand column header titles. */
	HorizontalScrollView titleScrollView;

	/** Relative layout holding the column header titles. */
	private RelativeLayout headerLayout;

	/** Layout holding the left-hand column title. */
	private RelativeLayout leftWarpperLayout;

	/** Adapter for the right-hand column list view. */
	DataListRightAdapter listAdapter;

	/** Flag indicating whether the header is currently hidden. */
	boolean headerHidden = false;

	/** Flag indicating the right-hand list drives the left-hand list position. */
	boolean keepScrollListPosition = false;

	/** Layout containing the event name and selector. */
	private LinearLayout eventLayoutTitle;

	/** Panel showing the current event name. */
	private TextView eventText;

	public static MainDataFragment newInstance() {
		MainDataFragment fragment = new MainDataFragment();
		return fragment;
	}
	
	private void setTitleVisible(boolean visible) {
		if(!visible) {
			leftTitleText.setVisibility(View.INVISIBLE);
			headerLayout.setVisibility(View.INVISIBLE);
			listLayout.setVisibility(View.INVISIBLE);
		} else {
			leftTitleText.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflate the fragment root and initialize all view fields.
	 * Sets up the tab bar, list views, header container, scroll views,
	 * the left title pane and the event panel.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.main_data_fragment, null);

		// Starts on the player tab, matching the player column width and indicator set just below
		// and the player load done by refresh.
		tabIndex = 1;
		viewReady = true;

		tabViews = new TextView[3];
		for (int i = 0; i < 3; i++) {
			tabViews[i] = (TextView) v.findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
		}
		tabIndicator0 = v.findViewById(R.id.data_view_select_toptab0);
		tabIndicator1 = v.findViewById(R.id.data_view_select_toptab1);
		tabIndicator2 = v.findViewById(R.id.data_view_select_toptab2);

		listLayout = (LinearLayout) v.findViewById(R.id.data_list_layout);

		// The two list views and their containers are built in code, not inflated, so
		// setColumnWidths can detach and reattach them with a different left width per tab.
		leftListAdapterView = new LinearLayout(this.getActivity());
		leftListView = new ListView(this.getActivity());
		rightScrollView = new HorizontalScrollView(this.getContext());
		
		rightListView = new ListView(this.getActivity());
		leftWarpperLayout = (RelativeLayout) v.findViewById(R.id.data_title_layout_left);
		leftTitleText = new TextView(this.getActivity());

		// Both lists use the same divider colour and height; any difference would make rows drift
		// apart as the two lists scroll together.
		leftListView.setDivider(new ColorDrawable(Color.BLACK));
		rightListView.setDivider(new ColorDrawable(Color.BLACK));
		leftListView.setDividerHeight((int)this.getActivity().getResources()
				.getDimension(R.dimen.list_divider_hight));
		rightListView.setDividerHeight((int)this.getActivity().getResources()
				.getDimension(R.dimen.list_divider_hight));
		
		leftListView.setVerticalScrollBarEnabled(false);
		leftTitleText.setBackgroundColor(Color.BLACK);
		leftTitleText.setGravity(Gravity.CENTER_VERTICAL);
		leftTitleText.setPadding((int)this.getActivity().getResources()
				.getDimension(R.dimen.data_list_left_text_padding_left), 0, 0, 0);
		// Must run after listLayout, leftWarpperLayout and leftTitleText exist, because it removes
		// and re-adds views in all three.
		setColumnWidths(R.dimen.data_list_left_player_width);
		clearIndicator();
		tabIndicator1.setVisibility(View.VISIBLE);

		eventText = (TextView) v.findViewById(R.id.data_text_event);
		eventLayoutTitle = (LinearLayout) v.findViewById(R.id.data_layout_event);
		eventLayoutTitle.setOnClickListener(this);

		leftListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rightListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		rightTitleLayout = (LinearLayout) v.findViewById(R.id.data_layout_list_right_title);

		headerLayout = (RelativeLayout) v.findViewById(R.id.data_layout_header);
		headerLayout.setOnClickListener(this);
		titleScrollView = (HorizontalScrollView) v
				.findViewById(R.id.data_scrollview_title);

		rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With no child yet there is no top offset to copy, so alignment is skipped until
				// rows are laid out.
				View first = view.getChildAt(0);
				if (first == null) {
					return;
				}
				// Keep the left-hand list aligned with the right-hand one
				if (keepScrollListPosition) {
					leftListView.setSelectionFromTop(firstVisibleItem, first.getTop());
				}
				// The header slides away as soon as the first list header row scrolls off, and
				// only animates when the state flips, not on every scroll event.
				boolean hide = firstVisibleItem > 0;
				if (hide != headerHidden) {
					headerHidden = hide;
					animateHeader(hide, 200);
				}
			}
		});

		// Both lists get a header row so item positions line up one for one; this offset is why
		// openDetail subtracts one from the position.
		leftListView.addHeaderView(LayoutInflater.from(
				this.getActivity())
				.inflate(R.layout.data_list_header, null));
		
		headerView = inflater.inflate(
				R.layout.data_list_header2, null);
		headerLayout0 = (LinearLayout) headerView.findViewById(R.id.data_layout_header);
		// The right header's spacer width is set later per tab by setHeaderWidth through
		// headerLayout0.
		rightListView.addHeaderView(headerView);

		bindTouchListeners();
		bindScrollSync();

		// Hidden until the first data set arrives, so empty titles and lists are not shown while
		// loading.
		setTitleVisible(false);

		return v;
	}

	/**
	 * Lay out the left-fixed and right-scrollable column panes,
	 * adding the data list views into their containers.
	 *
	 * @param width dimension resource id of the left column width
	 */
	private void setColumnWidths(int width) {
		// The left pane gets the tab-specific fixed width; the right list and scroll view take
		// their content width, so the right block scrolls sideways when its columns are wider than
		// the screen.
		LinearLayout.LayoutParams leftLayoutLayoutParams = new LinearLayout.LayoutParams(
				(int)this.getActivity().getResources()
						.getDimension(width),
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams leftListViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		listLayout.removeAllViews();
		
		// The lists are detached from their old parents first; adding a view that still has a
		// parent throws IllegalStateException.
		leftListAdapterView.removeView(leftListView);
		rightScrollView.removeView(rightListView);
		
		leftListAdapterView.addView(leftListView, leftListViewLayoutParams);
		rightScrollView.addView(rightListView, leftListViewLayoutParams);
		listLayout.addView(leftListAdapterView, leftLayoutLayoutParams);
		listLayout.addView(rightScrollView, leftListViewLayoutParams);
		
		leftWarpperLayout.removeAllViews();
		leftWarpperLayout.addView(leftTitleText, leftLayoutLayoutParams);
	}

	/**
	 * Hide all tab highlight indicator views.
	 */
	private void clearIndicator() {
		tabIndicator0.setVisibility(View.INVISIBLE);
		tabIndicator1.setVisibility(View.INVISIBLE);
		tabIndicator2.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refresh() {
		
		// A changed game type invalidates every cached model and the selected event, so all are
		// cleared and reloaded for the new game. Otherwise cached event and current tab data are
		// reused and only missing ones are fetched.
		if(!gameType.equals(GameManager.getInstance(this.getActivity()).getGameType())) {

			eventModel = null;
			playerModel = null;
			teamModel = null;
			heroModel = null;
			
			eventId = 0;
			
			loadEventData();
			selectTabPage(tabIndex);

			// Saved only after the loads start; the requests read the game type from GameManager
			// themselves, not from this field.
			gameType = GameManager.getInstance(this.getActivity()).getGameType();
		} else {
			if(eventModel == null) {
				loadEventData();
			} else {
				setEventModel(eventModel);
			}
			selectTabPage(tabIndex);
		}
	}

	/** Current game type string. */
	private String gameType;

	/**
	 * Called when the fragment is first attached to an activity.
	 * Reads the current game type from GameManager.
	 *
	 * @param activity the activity this fragment is being attached to
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		gameType = GameManager.getInstance(this.getActivity()).getGameType();
	}
	
	/**
	 * Called after {@link #onCreateView}. Initializes the handler.
	 *
	 * @param savedInstanceState if non-null, contains saved instance state
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here, not in a field initializer, so it binds to the main thread's Looper;
		// handleMessage touches views and must run on that thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The message carries no data: any message rebuilds the right titles and adapter
				// from whatever columnProvider is set at that moment.
				buildRightTitles();
				listAdapter = new DataListRightAdapter(getActivity(), columnProvider);
				rightListView.setAdapter(listAdapter);
			}
		};
	}

	/**
	 * Open the detail activity for the given list item position.
	 *
	 * @param position the position in the list, counting the header as 0
	 */
	final void openDetail(int position) {
		// Position 0 is the list header row, so only positions above it open a detail; item index
		// is position minus one.
		if (position > 0) {
			int id = 0;
			String request_code = "";

			// Each tab picks the request path and id from its own model; with no model loaded the
			// click is ignored. An unknown tab falls through and starts the detail screen with an
			// empty path and id 0.
			switch (tabIndex) {
				case 0:
					request_code = "c=App_Common&m=team&teamid=";

					if(teamModel != null)
					{
						id = teamModel.getDataTeamItems().get(position-1).getTeamid();
					} else return;
					break;
				case 1:
					request_code = "c=App_Common&m=player&playerid=";

					if(playerModel != null)
					{
						id = playerModel.getPlayerItems().get(position-1).getPlayerid();
					} else return;
					break;
				case 2:
					request_code = "c=App_Common&m=hero&heroid=";

					if(heroModel != null)
					{
						id = heroModel.getHeroItems().get(position-1).getHeroid();
					} else return;
					break;
				default:
					break;
			}

			Intent intent = new Intent();
			intent.putExtra("base_url", request_code);
			intent.putExtra("id", id);
			//指定要启动的activity
			intent.setClass(this.getActivity(), DataDetailActivity.class);
			//启动目标activity
			this.getActivity().startActivity(intent);
		}
	}

	/**
	 * Render the left-hand list and column headers
	 * using the player-specific data layout.
	 *
	 * @param model the player data model
	 */
	private void showPlayerData(MainDataPlayerModel model) {	
		setColumnWidths(R.dimen.data_list_left_player_width);
		setTitleVisible(true);

		// Reset so the next scroll event compares against a visible header and animates it away
		// again if needed.
		headerHidden = false;
		
		leftTitleText.setText("选手");
		
		// A model that comes with an event name sets the current event; one without inherits the
		// current event so later redraws keep the same label and id.
		if(model.getEventName()!= null) {
			eventText.setText(model.getEventName());
			eventId = model.getEventId();
			eventName = model.getEventName();
		} else {
			model.setEventId(eventId);
			model.setEventName(eventName);
		}
		this.setHeaderWidth(R.dimen.data_header_width2);
		

		playerModel = model;
		
		/** Showing left data. */
		PlayerListAdapter playerListAdapter = new PlayerListAdapter(
				this.getActivity(), model.getPlayerItems());

		leftListView.setAdapter(playerListAdapter);

		/** Showing right data. */
	
		setColumnProvider(new DataPlayerRightListImpl(
				this.getActivity(), model));
		
		// The right list is rebuilt through the handler after a 100 ms delay rather than right
		// away.
		startScrollRestore();
	}

	/**
	 * Render the left-hand list and column headers
	 * using the team-specific data layout.
	 *
	 * @param model the team data model
	 */
	private void showTeamData(MainDataTeamModel model) {	
		setColumnWidths(R.dimen.data_list_left_team_width);
		setTitleVisible(true);

		headerHidden = false;
		
		leftTitleText.setText("战队");
		
		if(model.getEventName()!= null) {
			eventText.setText(model.getEventName());
			eventId = model.getEventId();
			eventName = model.getEventName();
		} else {
			model.setEventId(eventId);
			model.setEventName(eventName);
		}
		this.setHeaderWidth(R.dimen.data_header_width1);
		

		teamModel = model;
		
		/** Showing left data. */
		TeamListAdapter teamListAdapter = new TeamListAdapter(
				this.getActivity(), model);

		leftListView.setAdapter(teamListAdapter);

		/** Showing right data. */
	
		setColumnProvider(new DataTeamRightListImpl(model));
		
		startScrollRestore();
	}

	/**
	 * Render the left-hand list and column headers
	 * using the hero-specific data layout.
	 *
	 * @param model the hero data model
	 */
	private void showHeroData(MainDataHeroModel model) {	
		setColumnWidths(R.dimen.data_list_left_hero_width);
		setTitleVisible(true);

		headerHidden = false;
		
		leftTitleText.setText("英雄");
		
		if(model.getEventName()!= null) {
			eventText.setText(model.getEventName());
			eventId = model.getEventId();
			eventName = model.getEventName();
		} else {
			model.setEventId(eventId);
			model.setEventName(eventName);
		}
		this.setHeaderWidth(R.dimen.data_header_width3);
		

		heroModel = model;
		
		/** Showing left data. */
		DataHeroListLeftAdapter heroListAdapter = new DataHeroListLeftAdapter(
				this.getActivity(), model);

		leftListView.setAdapter(heroListAdapter);

		/** Showing right data. */
	
		setColumnProvider(new DataHeroRightListImpl(model));
		
		startScrollRestore();
	}

	/** Spacer view in the right-hand list header. */
	View headerLayout0TextView;

	int scrollOffset;

	/**
	 * Start a background thread that asks the handler to rebuild
	 * the right-hand column titles and list.
	 */
	private void startScrollRestore() {
		// scrollOffset is only ever reset here and is not read by any shown code.
		scrollOffset = 0;
		new Thread()
		{
			public void run()
			{
				try
				{
					// The request is only posted from the worker thread; the rebuild runs on the
					// main thread through the handler. Any exception from posting is discarded.
					handler.sendMessageDelayed(handler.obtainMessage(), 100);
				}
				catch(Exception e)
				{
				}
			}
		}.start();
	}

	/**
	 * Rebuild the right-hand column titles from the column provider.
	 * The first column starts highlighted; clicking a title sorts by it.
	 */
	final void buildRightTitles() {

		rightTitleLayout.removeAllViews();

		LinearLayout.LayoutParams paramsRightTitle = new LinearLayout.LayoutParams(
				(int)this.getActivity().getResources()
						.getDimension(R.dimen.data_list_right_item_width),
				LinearLayout.LayoutParams.MATCH_PARENT);

		for(int i=0; i<columnProvider.getRightListTitle().length; i++) {

			View addData = LayoutInflater.from(
					this.getActivity())
					.inflate(R.layout.data_layout_list_right_tilte, null);

			TextView rightTitleText = (TextView) addData.findViewById(R.id.data_text_list_right_title0);
			ImageView rightTitleImage = (ImageView) addData.findViewById(R.id.data_image_list_right_title0);

			rightTitleImage.setVisibility(View.GONE);

			// The first column starts highlighted in red with its sort arrow showing, though no
			// sort has been applied yet.
			if(i == 0) {
				rightTitleText.setTextColor(Color.RED);
				rightTitleImage.setVisibility(View.VISIBLE);
			}

			final int index = i;

			addData.setOnClickListener(new View.OnClickListener() {
				/** Sort direction of this column: 1 = up, 2 = down. */
				private int order = 2;

				@Override
				public void onClick(View view) {
					order = order == 2 ? 1 : 2;
					// The sort target is taken from tabIndex at tap time, not when the title was
					// built.
					switch (tabIndex) {
					case 0:
						updateTeamSort(index, order);
						break;
					case 1:
						updatePlayerSort(index, order);
						break;
					case 2:
						updateHeroSort(index, order);
						break;
					default:
						break;
					}
				}
			});

			rightTitleText.setText(columnProvider.getRightListTitle()[i]);

			rightTitleLayout.addView(addData, paramsRightTitle);
		}

	}

	/**
	 * Update the team sort indicator and refresh the team data list.
	 *
	 * @param index the column index to sort by
	 * @param type  sort direction
	 */
	private void updateTeamSort(int index, int type) {
		highlightSortColumn(index, type);
		// Sorting swaps in the returned model; the right adapter is only notified, while the left
		// list gets a new adapter on the sorted model.
		teamModel = DataCalculate.reSortList(teamModel, index, type);
		listAdapter.notifyDataSetChanged();

		TeamListAdapter teamListAdapter = new TeamListAdapter(
				this.getActivity(), teamModel);
		leftListView.setAdapter(teamListAdapter);

		// Once the right list leads scrolling, the left list is moved back to the first data row,
		// using the item width dimension as the top offset.
		if(keepScrollListPosition) {
			leftListView.setSelectionFromTop(1, (int)this.getActivity().getResources()
					.getDimension(R.dimen.data_list_item_width));
		}
	}

	/** Update the player sort indicator and refresh the player data list. */
	final void updatePlayerSort(int index, int type) {
		highlightSortColumn(index, type);
		playerModel = DataCalculate.reSortList(playerModel, index, type);
		listAdapter.notifyDataSetChanged();

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(
				this.getActivity(), playerModel.getPlayerItems());
		leftListView.setAdapter(playerListAdapter);

		if(keepScrollListPosition) {
			leftListView.setSelectionFromTop(1, (int)this.getActivity().getResources()
					.getDimension(R.dimen.data_list_item_width));
		}
	}

	/** Update the hero sort indicator and refresh the hero data list. */
	final void updateHeroSort(int index, int type) {
		highlightSortColumn(index, type);
		
		heroModel = DataCalculate.reSortList(heroModel, index, type);
		listAdapter.notifyDataSetChanged();


		DataHeroListLeftAdapter heroListAdapter = new DataHeroListLeftAdapter(
				this.getActivity(), heroModel);
		
		leftListView.setAdapter(heroListAdapter);

		if(keepScrollListPosition) {
			leftListView.setSelectionFromTop(1, (int)this.getActivity().getResources()
					.getDimension(R.dimen.data_list_item_width));
		}
	}

	/**
	 * Highlight the sort indicator image on the selected sort column
	 * and update arrow direction.
	 *
	 * @param index the sort column index that was tapped
	 * @param type  1 = up, 2 = down
	 */
	private void highlightSortColumn(int index, int type) {

		// All titles are reset to white with no arrow, then only the chosen one is set red with an
		// arrow. index must be a valid child, or getChildAt returns null and this throws. A type
		// other than 1 or 2 shows the arrow with whatever image it had before.
		if(rightTitleLayout != null) {
			int count = rightTitleLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				((ImageView) rightTitleLayout.getChildAt(i)
						.findViewById(R.id.data_image_list_right_title0)).setVisibility(View.GONE);
				((TextView) rightTitleLayout.getChildAt(i).findViewById(R.id.data_text_list_right_title0)).setTextColor(Color.WHITE);
			}

			ImageView rightTitleImage = (ImageView) rightTitleLayout.getChildAt(index)
					.findViewById(R.id.data_image_list_right_title0);
			rightTitleImage.setVisibility(View.VISIBLE);

			if (type == 1) {
				rightTitleImage.setImageResource(R.drawable.wp_data_list_title_up);
			} else if (type == 2) {
				rightTitleImage.setImageResource(R.drawable.wp_data_list_title_down);
			}

			((TextView) rightTitleLayout.getChildAt(index).findViewById(R.id.data_text_list_right_title0)).setTextColor(Color.RED);
		}

	}

	// Event data request
	private com.beltevio.wp.api.DataEventListApi eventLoader;

	// Team data request
	private com.beltevio.wp.api.MainDataTeamListApi teamLoader;

	// Player data request
	private com.beltevio.wp.api.MainDataPlayerListApi playerLoader;

	// Hero data request
	private com.beltevio.wp.api.MainDataHeroListApi heroLoader;

	// 事件信息数据模型
	private com.beltevio.wp.model.DataEventModel eventModel;

	// 球员静态数据模型
	private com.beltevio.wp.model.MainDataPlayerModel playerModel;

	// 战队静态数据模型
	private com.beltevio.wp.model.MainDataTeamModel teamModel;

	// 英雄动态数据模型
	private com.beltevio.wp.model.MainDataHeroModel heroModel;

	// 当前选中的赛事id
	private int eventId;

	// 当前选中的赛事名称
	private String eventName;

	/**
	 * Event 信息网络请求监听器
	 */
	Callback<com.beltevio.wp.model.DataEventModel> eventListener = new Callback<com.beltevio.wp.model.DataEventModel>() {
		@Override
		public void onSuccess(
				com.beltevio.wp.model.DataEventModel object) {
			setEventModel(object);
		}

		@Override
		public void onFail(int errorNo, String strMsg) {
		}
	};

	/**
	 * Player Data 网络请求监听器
	 */
	Callback<com.beltevio.wp.model.MainDataPlayerModel> playerListener = new Callback<com.beltevio.wp.model.MainDataPlayerModel>() {
		@Override
		public void onSuccess(
				com.beltevio.wp.model.MainDataPlayerModel object) {
			showPlayerData(object);

		}

		@Override
		public void onFail(int errorNo, String strMsg) {
		}
	};

	/**
	 * Team Data 网络请求监听器
	 */
	Callback<com.beltevio.wp.model.MainDataTeamModel> teamListener = new Callback<com.beltevio.wp.model.MainDataTeamModel>() {
		@Override
		public void onSuccess(
				com.beltevio.wp.model.MainDataTeamModel object) {
			showTeamData(object);
		}

		@Override
		public void onFail(int errorNo, String strMsg) {
		}
	};

	/**
	 * Hero Data 网络请求监听器
	 */
	Callback<com.beltevio.wp.model.MainDataHeroModel> heroListener = new Callback<com.beltevio.wp.model.MainDataHeroModel>() {
		@Override
		public void onSuccess(
				com.beltevio.wp.model.MainDataHeroModel object) {
			showHeroData(object);
		}

		@Override
		public void onFail(int errorNo, String strMsg) {
		}
	};

	/**
	 * 根据事件id设置数据及赛事切换文字
	 */
	public void setEventFilter(String name, int id){
		// The new event is stored before the request, so the load and later redraws use it.
		this.eventId = id;
		this.eventName = name;
		
		/** startRequest data. */
		if(tabIndex == 0) {
			playerModel = null;
			heroModel = null;
			loadTeamDataByEvent(id);
		} else
		if(tabIndex == 1) {
			heroModel = null;
			teamModel = null;
			loadPlayerDataByEvent(id);
		} else
		if(tabIndex == 2) {
			teamModel = null;
			playerModel = null;
			loadHeroDataByEvent(id);
		}
	}
	
	/**
	 * 保存赛事数据模型
	 */
	private void setEventModel(com.beltevio.wp.model.DataEventModel object) {
		this.eventModel = object;
	}
	
	/**
	 * load赛事数据
	 */
	private void loadEventData() {

		if (eventLoader == null) {
			eventLoader = ApiFactory.getInstance().getDataEventListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		// Event id 0 means none is selected, so no eid is sent and the server default applies.
		if(eventId != 0){
			params.put("eid", eventId);
		}

		eventLoader.request(params,
				eventListener);
	}

	/**
	 * 开始获取选手数据
	 */
	@Override
	protected void loadData() {
		// Also the player load for this fragment, used by refresh and the player tab.
		showLoading("", R.id.main_container);

		if (playerLoader == null) {
			playerLoader = ApiFactory.getInstance().getMainDataPlayerListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		if(eventId != 0){
			params.put("eid", eventId);
		}

		playerLoader.request(params,
				playerListener);
	}

	/**
	 * 开始获取战队数据
	 */
	private void loadTeamData() {
		showLoading("", R.id.main_container);
		
		if (teamLoader == null) {
			teamLoader = ApiFactory.getInstance().getMainDataTeamListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		if(eventId != 0){
			params.put("eid", eventId);
		}
		
		teamLoader.request(params,
				teamListener);
	}

	/**
	 * 开始获取英雄数据
	 */
	private void loadHeroData() {
		showLoading("", R.id.main_container);
		
		if (heroLoader == null) {
			heroLoader = ApiFactory.getInstance().getMainDataHeroListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		if(eventId != 0){
			params.put("eid", eventId);
		}

		heroLoader.request(params,
				heroListener);
	}
	
	/**
	 * 根据事件id load战队数据
	 */
	private void loadTeamDataByEvent(int eid) {
		showLoading("", R.id.main_container);
		
		if (teamLoader == null) {
			teamLoader = ApiFactory.getInstance().getMainDataTeamListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		// eid is always sent here, even when it is 0, unlike the loads that skip it at 0.
		params.put("eid", eid);
		
		teamLoader.request(params,
				teamListener);
	}
	
	/**
	 * 根据事件id load选手数据
	 */
	private void loadPlayerDataByEvent(int eid) {
		showLoading("", R.id.main_container);
		
		if (playerLoader == null) {
			playerLoader = ApiFactory.getInstance().getMainDataPlayerListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		params.put("eid", eid);
		
		playerLoader.request(params,
				playerListener);
	}
	
	/**
	 * 根据事件id load英雄数据
	 */
	private void loadHeroDataByEvent(int eid) {
		showLoading("", R.id.main_container);
		
		if (heroLoader == null) {
			heroLoader = ApiFactory.getInstance().getMainDataHeroListApi(false, false);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gm", GameManager.getInstance(getActivity()).getGameType());
		params.put("eid", eid);

		heroLoader.request(params,
				heroListener);
	}

	@Override
	protected void release() {
	}

	/**
	 * Handles clicks on the event selector and the top tabs.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.data_layout_event:
			(new DataSelectEventDialog(this, eventModel, eventId)).show();
			break;
		case R.id.data_text_tab_top1:
			selectTabPage(0);
			break;
		case R.id.data_text_tab_top2:
			selectTabPage(1);
			break;
		case R.id.data_text_tab_top3:
			selectTabPage(2);
			break;
		default:
			break;
		}
	}

	public void setColumnProvider(
			DataRightListModeInterf provider) {

		this.columnProvider = provider;
	}

	/**
	 * Touch listener on the right-hand list and scroll listener on the left-hand list.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindTouchListeners() {
		rightListView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View view, MotionEvent event)
			{
				int action = 0;
				
				// Masking the action drops the pointer index bits, so multi-touch down and move
				// events compare correctly.
				action = event.getAction() & MotionEvent.ACTION_MASK;

	            if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
	            	keepScrollListPosition = true;
				// Returning false leaves the event to the list, so scrolling and clicks still
				// work; this only flags that the right list now leads.
				return false;
			}
			
		});

		leftListView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View view, MotionEvent event)
			{
				if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
					keepScrollListPosition = false;
				return false;
			}

		});

		leftListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View first = view.getChildAt(0);
				// Only while the left list leads; after the user touches the right list its
				// listener leads until the left list is touched again.
				if (first != null && !keepScrollListPosition) {
					rightListView.setSelectionFromTop(firstVisibleItem, first.getTop());
				}
			}
		});
	}

	/**
	 * Keep the horizontal scroll of the title row and the right-hand list in sync.
	 */
	private void bindScrollSync() {
		if (titleScrollView != null) {
			// Title row and right block are synced horizontally in both directions; setting a
			// scroll value that is already current does not change the scroll again, so the two
			// listeners do not loop.
			titleScrollView.getViewTreeObserver().addOnScrollChangedListener(
					new OnScrollChangedListener() {
						@SuppressLint("NewApi")
						public void onScrollChanged() {
							int scrollY = titleScrollView.getScrollX();
							rightScrollView.setScrollX(scrollY);
						}
					});
		}

		rightScrollView.getViewTreeObserver().addOnScrollChangedListener(
				new OnScrollChangedListener() {
					@SuppressLint("NewApi")
					public void onScrollChanged() {
						int scrollY = rightScrollView.getScrollX();
						titleScrollView.setScrollX(scrollY);
					}
				});
	}

	/**
	 * Switch to the given tab, loading its data if not yet loaded.
	 */
	private void selectTabPage(int tab) {
		// Indicators are cleared first so exactly one stays visible after the switch.
		clearIndicator();
		switch (tab) {
		case 0: // team
			tabIndex = 0;
			tabIndicator0.setVisibility(View.VISIBLE);
			if (teamModel == null) {
				loadTeamData();
			} else {
				showTeamData(teamModel);
			}
			break;
		case 1: // player
			tabIndex = 1;
			tabIndicator1.setVisibility(View.VISIBLE);
			if (playerModel == null) {
				loadData();
			} else {
				showPlayerData(playerModel);
			}
			break;
		case 2: // hero
			tabIndex = 2;
			tabIndicator2.setVisibility(View.VISIBLE);
			if (heroModel == null) {
				loadHeroData();
			} else {
				showHeroData(heroModel);
			}
			break;
		default:
			break;
		}
	}

	private void setHeaderWidth(int width) {
		// The old spacer is removed so each tab change leaves exactly one spacer of the new width
		// in the right header.
		headerLayout0.removeAllViews();
		headerLayout0TextView = new View(this.getActivity());
		headerLayout0LP = new LinearLayout.LayoutParams((int)this.getActivity()
				.getResources().getDimension(width),
				(int)this.getActivity().getResources()
				.getDimension(R.dimen.data_list_header_hight));
		headerLayout0.addView(headerLayout0TextView, headerLayout0LP);
	}

	/**
	 * Move the title row, header and left title by the header offset, or back.
	 *
	 * @param hide     true to shift by the header offset, false to reset
	 * @param duration animation duration in milliseconds
	 */
	private void animateHeader(boolean hide, int duration) {
		float dimension;
		// Both directions animate to an absolute target, so repeated calls with the same flag
		// leave the views where they already are.
		if (hide) {
			dimension = getResources().getDimension(R.dimen.data_header_height_dec);
		} else {
			dimension = 0.0F;
		}
		// Title row, header and left title move together so the column titles stay above their
		// columns.
		ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleScrollView, "translationY", new float[]{dimension});
		titleAnimator.setDuration(duration);
		titleAnimator.start();
		ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", new float[]{dimension});
		headerAnimator.setDuration(duration);
		headerAnimator.start();
		ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftWarpperLayout, "translationY", new float[]{dimension});
		leftAnimator.setDuration(duration);
		leftAnimator.start();
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
