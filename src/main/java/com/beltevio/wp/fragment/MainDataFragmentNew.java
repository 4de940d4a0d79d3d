/*
 * Shows esports statistics as a two-pane table: a fixed left name column and a horizontally
 * scrolling right grid of stat columns, with a header strip that follows the grid. Pager page 0 is
 * a ranking board (team, player or hero, or game mode for "ow") loaded through applyTab, and page
 * 1 shows base or time statistics from loadDataStats. Each request callback hands its model to a
 * show method, which sets statColumns through setColumns, sorts the model, fills the left list and
 * calls postListRefresh. Its handler messages then build the right header and then the right list.
 * The fields eventId, rankType, positionIndex and statsTypeIndex carry the current selection
 * between dialogs, loaders and titles.
 */
package com.beltevio.wp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DatabaseActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.adapter.DataViewPagerAdapter;
import com.beltevio.wp.adapter.HeroAdapter;
import com.beltevio.wp.adapter.HeroStatAdapter;
import com.beltevio.wp.adapter.HeroStatsAdapter;
import com.beltevio.wp.adapter.PlayerListAdapter;
import com.beltevio.wp.adapter.StatsTableAdapter;
import com.beltevio.wp.adapter.TeamListAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.data.player.DataItemProvider;
import com.beltevio.wp.data.player.DataStatRightAdapter;
import com.beltevio.wp.data.player.HeroRowAdapter;
import com.beltevio.wp.data.player.TimeStatsRowProvider;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.DataInfoDialog;
import com.beltevio.wp.dialog.DataTitleSelectDialog;
import com.beltevio.wp.dialog.EventSelectDialog2;
import com.beltevio.wp.model.BobPlayerModel;
import com.beltevio.wp.model.BobTeamModel;
import com.beltevio.wp.model.CsgoPlayerModel;
import com.beltevio.wp.model.CsgoTeamModel;
import com.beltevio.wp.model.DataEventModel;
import com.beltevio.wp.model.DataStatModel;
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.model.MainDataTeamModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.CsgoPlayerStatsRequest;
import com.beltevio.wp.request.CsgoTeamStatsRequest;
import com.beltevio.wp.request.EventStatsTask;
import com.beltevio.wp.request.HeroStatsTask;
import com.beltevio.wp.request.MainDataPlayerRequest;
import com.beltevio.wp.request.MainDataTeamRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.NestedListView;

import com.beltevio.framework.asynctask.AsyncRunnable;
import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.Logger2;
import com.beltevio.framework.util.TimeLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class MainDataFragmentNew extends BaseFragment implements android.view.View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Board chosen when the "type" argument is 3: showEvents maps that value to the player board.
	 */
	private static final int DEFAULT_TAB = 1;
	private static final int TYPE_PLAYER = 1;
	private static final int TYPE_HERO = 2;
	private static final int ORDER_ASC = 1;
	private static final int STATS_TAB = 2;
	private static final int PAGE_SIZE = 20;
	private static final int SWITCH_DELAY_MS = 250;
	private static final int DEFAULT_ITEM_WIDTH = 152;
	/**
	 * Static, so every instance shares it. Only createWithMeta writes it, and the analytics maps
	 * in showFilterDialog and onFilterSelected report it as "eid".
	 */
	private static int currentEventId;
	/**
	 * Board labels, indexed by rankType, or by positionIndex for "ow" in setTabTitles.
	 * onCreateView replaces this static array per game type, so the most recently created view
	 * decides the labels for every instance: two entries for "csgo"/"bob", two modes for "ow",
	 * three otherwise.
	 */
	private static String[] rankTabNames = new String[] { "战队榜", "选手榜", "英雄榜" };
	public static final String[] basicStatNames = new String[] { "基础统计", "强势时段" };
	/**
	 * Index 0 means every position. Entries 1 to 5 are compared with each row's meta string in
	 * filterPlayersByPosition, findBaseStatIndex and findTimeStatIndex.
	 */
	public static final String[] positionNames = new String[] { "全部位置", "上单", "中单", "辅助", "ADC", "打野" };
	public static final String[] platformNames = new String[] { "PC", "XBOX", "PS" };
	/**
	 * Parallel to platformNames: platformIndex picks both the label and the "pt" request value, so
	 * index 1 shows "XBOX" and sends "xbl".
	 */
	private static final String[] platformCodes = new String[] { "pc", "xbl", "psn" };
	/**
	 * The "mode" request value for "ow". loadHeroStats indexes it with positionIndex and
	 * loadHeroRanking with the board index: 0 is quick, 1 is ranked.
	 */
	private static final String[] modeCodes = new String[] { "quick", "ranked" };
	private ViewPager viewPager;
	DataViewPagerAdapter pagerAdapter;
	private TextView[] tabTexts;
	/**
	 * Four slots handed to DataViewPagerAdapter: event or platform, board, statistics type and
	 * position. setTabTitles rewrites them and replaces the adapter so the new text shows.
	 */
	private String[] tabTitles = new String[] { "加载中...", rankTabNames[0], basicStatNames[0], positionNames[0] };// 带下标的Title
	View tabLine1;
	/**
	 * The visibility of this underline doubles as page state: VISIBLE means the statistics page is
	 * active, and both playerCallback and setTabTitles read it that way.
	 */
	View tabLine2; // 区分切换条目的下划线
	ImageView menuImage;
	View headerPlaceholder;// 头标题占位符
	private View contentView;
	private HorizontalScrollView titleScroll; // 右侧的水平滚动条
	private RelativeLayout leftTitleLayout; // listview左侧的标题头整体
	LinearLayout leftContainer; // 左侧list容器
	private LinearLayout listLayout, rightHeaderLayout; // 左右listview的容器
	private HorizontalScrollView rightScroll; // 右侧listview的水平滚动条
	private LinearLayout.LayoutParams headerLayoutParams;
	private TextView headerText;
	/**
	 * Both lists are built in code in onCreateView and placed by setLeftWidth. The right one sits
	 * inside rightScroll so its columns can scroll sideways.
	 */
	private NestedListView leftList, rightList;
	/**
	 * Taken from the "flag" argument. True shows this fragment's own title bar and hides
	 * data_fragment_button.
	 */
	private boolean filterVisible;
	/**
	 * 0 is the ranking page and any other value the statistics page; switchTab and onInit branch
	 * on it. For "ow" it also indexes platformNames in onCreateView.
	 */
	private int tabIndex;
	private TextView tabText1;
	private TextView tabText2;
	private String gameType;
	private Handler handler;
	/**
	 * Direction of the current header sort. Each show method resets it to false, so a fresh table
	 * starts descending.
	 */
	private boolean sortAscending = false;
	private boolean refreshing = false;
	private boolean viewCreated;// 标记视图已经绘制完毕
	/**
	 * Column whose header is drawn red with an arrow. postListRefresh sets it to initialSortIndex,
	 * and header clicks move it.
	 */
	private int sortColumnIndex = 0;
	/**
	 * 0 is the team board, 1 the player board and 2 the hero board; for "ow", 0 and 1 are the two
	 * game modes. It starts on the player board.
	 */
	int rankType = TYPE_PLAYER;
	private MainDataTeamModel teamModel;
	private CsgoTeamStatsRequest csgoTeamService;
	private CsgoPlayerStatsRequest csgoPlayerService;
	private MainDataTeamRequest teamService;
	private CsgoTeamModel csgoTeamModel;
	private CsgoPlayerModel csgoPlayerModel;
	private String eventName;
	private int eventId;
	private HeroStatsTask heroService;
	private MainDataHeroModel heroModel;
	/**
	 * Column of initialSortField within the current statColumns, recomputed by setColumns. It is 0
	 * when the field is absent, so the show methods then sort by the first column.
	 */
	private int initialSortIndex = 0;
	/**
	 * Makes the delayed scroll in the handler run at most once per fragment, even though
	 * postListRefresh sends message 2 after every load.
	 */
	private boolean initialScrollDone = false;
	private EventStatsTask eventService;
	private MainDataPlayerRequest playerService;
	private BobPlayerModel bobPlayerModel;
	private BobTeamModel bobTeamModel;
	/**
	 * Cached event list; applyTab and onInit show it again instead of sending a new request.
	 */
	private DataEventModel eventModel;// 赛程
	private int platformIndex;
	private MainDataPlayerModel playerModel;
	/* 选手栏位筛选 */
	private int positionFilter = 0;
	/**
	 * Position-filtered and sorted copy of playerModel. The left list, header sorting and
	 * onLeftItemClick all use it, so row positions match what is on screen.
	 */
	private MainDataPlayerModel filteredPlayerModel;
	private int statsTypeIndex;
	private int positionIndex;
	/**
	 * Statistics model currently displayed. While it is non-null, loadDataStats skips the network.
	 */
	private DataStatModel dataStatModel;
	/**
	 * First statistics model shown; showDataStats keeps displaying it on later calls.
	 */
	DataStatModel cachedStatModel;
	/**
	 * Column provider behind the right table and its header. Its runtime class chooses the sort
	 * method in dispatchSort, and indexOfSortField searches its keys.
	 */
	private DataItemProvider statColumns;
	DataItemProvider previousColumns;
	StatsTableAdapter rightListAdapter;
	/**
	 * Key of the column to sort by and scroll to on first display, from the "field" argument.
	 * Empty means no initial scroll.
	 */
	private String initialSortField;
	/**
	 * From the "meta" argument; the delayed step in the handler maps it to positionIndex.
	 */
	private int initialMeta;
	private boolean statLoading;
	BroadcastReceiver refreshReceiver;

	/**
	 * A failed csgo team load dismisses the loading view and shows the retry error state.
	 */
	private ResultCallback<CsgoTeamModel> csgoTeamCallback = new ResultCallback<CsgoTeamModel>() {

		@Override
		public void onProgressUpdate(CsgoTeamModel model, boolean isCache) {
		}

		@Override
		public void onSucceed(CsgoTeamModel model, boolean isCache) {
			// A response can arrive after the fragment has left its activity; nothing is drawn in
			// that case.
			if (getActivity() == null)
				return;
			showCsgoTeam(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
			showStatusError(R.id.loading_layout);
		}

	};
	/**
	 * Result of the csgo player request sent by onRetry. A failure only dismisses the loading view
	 * here.
	 */
	private ResultCallback<CsgoPlayerModel> csgoPlayerCallback = new ResultCallback<CsgoPlayerModel>() {

		@Override
		public void onProgressUpdate(CsgoPlayerModel model, boolean isCache) {

		}

		@Override
		public void onSucceed(CsgoPlayerModel model, boolean isCache) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			showCsgoPlayer(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
		}
	};
	/**
	 * Result of the bob player GET built in onRetry. The model goes to showBobPlayer, which also
	 * caches it in bobPlayerModel.
	 */
	private JsonCallback<BobPlayerModel> bobPlayerCallback = new JsonCallback<BobPlayerModel>() {

		@Override
		public void onSuccess(BobPlayerModel model, Call call, Response response) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			showBobPlayer(model);
		}

		@Override
		public void onBLError(int httpCode, int logicalCode, String msg) {
			// The base implementation runs first; then the loading view is dismissed and the
			// message from the response is shown as a toast.
			super.onBLError(httpCode, logicalCode, msg);
			dismissStateViews();
			AppToast.getInstance().showMessage(msg);
		}

		@Override
		public void onError(Call call, Response response, Exception e) {
			super.onError(call, response, e);
			dismissStateViews();
		}
	};
	/**
	 * Result of loadBobTeamStats, passed to showBobTeam.
	 */
	private JsonCallback<BobTeamModel> bobTeamCallback = new JsonCallback<BobTeamModel>() {

		@Override
		public void onSuccess(BobTeamModel model, Call call, Response response) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			showBobTeam(model);
		}

		@Override
		public void onBLError(int httpCode, int logicalCode, String msg) {
			super.onBLError(httpCode, logicalCode, msg);
			dismissStateViews();
			AppToast.getInstance().showMessage(msg);
		}

		@Override
		public void onError(Call call, Response response, Exception e) {
			super.onError(call, response, e);
			dismissStateViews();
		}
	};
	/**
	 * This callback caches the event list and builds the titles from it with showEvents. applyTab
	 * and onInit reuse the cached list when they run again.
	 */
	ResultCallback<DataEventModel> eventCallback = new ResultCallback<DataEventModel>() {

		@Override
		public void onProgressUpdate(DataEventModel model, boolean isCache) {

		}

		@Override
		public void onSucceed(DataEventModel model, boolean isCache) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			eventModel = model;
			showEvents(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
			showStatusError(R.id.loading_layout);
		}

	};
	ResultCallback<MainDataPlayerModel> playerCallback = new ResultCallback<MainDataPlayerModel>() {

		@Override
		public void onProgressUpdate(MainDataPlayerModel model, boolean isCache) {

		}

		@Override
		public void onSucceed(MainDataPlayerModel model, boolean isCache) {
			dismissStateViews();
			// Stored before the activity check, so applyTab can reuse it for the same event even
			// when the response arrived while detached.
			playerModel = model;
			if (getActivity() == null)
				return;
			// While the statistics page is active, the model is only cached; applyTab shows it
			// when the ranking page comes back.
			if (tabLine2.getVisibility() != View.VISIBLE) // 选手赛事榜才显示
				showPlayer(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
			showStatusError(R.id.loading_layout);
		}

	};
	/**
	 * Team board result for games without their own endpoint, from loadTeamModel or
	 * loadTeamByEvent.
	 */
	ResultCallback<MainDataTeamModel> teamCallback = new ResultCallback<MainDataTeamModel>() {

		@Override
		public void onProgressUpdate(MainDataTeamModel model, boolean isCache) {

		}

		@Override
		public void onSucceed(MainDataTeamModel model, boolean isCache) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			showTeam(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
			showStatusError(R.id.loading_layout);
		}

	};
	/**
	 * Hero board result from loadHeroStats, loadHeroByEvent or loadHeroRanking.
	 */
	ResultCallback<MainDataHeroModel> heroCallback = new ResultCallback<MainDataHeroModel>() {

		@Override
		public void onProgressUpdate(MainDataHeroModel model, boolean isCache) {
		}

		@Override
		public void onSucceed(MainDataHeroModel model, boolean isCache) {
			dismissStateViews();
			if (getActivity() == null)
				return;
			showHero(model);
		}

		@Override
		public void onFailed(String e) {
			dismissStateViews();
			showStatusError(R.id.loading_layout);
		}
	};

	/**
	 * 创建一个数据中心的Fragment
	 */
	public static MainDataFragmentNew createDefault() {
		return createWithMeta(-1, -1, "", 0);
	}

	/**
	 * -1 for eid or type means "not given", so onCreateView and showEvents keep their defaults. No
	 * "gametype" is stored, so gameType is empty and every game switch takes its default branch.
	 */
	public static MainDataFragmentNew createWithMeta(int eid, int type, String field, int meta) {
		MainDataFragmentNew instance = new MainDataFragmentNew();
		Bundle args = new Bundle();
		currentEventId = eid;
		args.putInt("eid", eid);
		args.putInt("type", type);
		args.putString("field", field);
		args.putInt("meta", meta);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Same arguments as createWithMeta plus the game type, and it leaves currentEventId alone.
	 */
	public static MainDataFragmentNew createWithGameType(int eid, int type, String field, int meta, String gameType) {
		MainDataFragmentNew instance = new MainDataFragmentNew();
		Bundle args = new Bundle();
		args.putInt("eid", eid);
		args.putInt("type", type);
		args.putString("field", field);
		args.putString("gametype", gameType);
		args.putInt("meta", meta);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * flag set to true makes onCreateView show the fragment's own title bar.
	 */
	public static MainDataFragmentNew createWithFlag(int eid, int type, String field, int meta, String gameType,
			boolean flag) {
		MainDataFragmentNew instance = new MainDataFragmentNew();
		Bundle args = new Bundle();
		args.putInt("eid", eid);
		args.putInt("type", type);
		args.putString("field", field);
		args.putString("gametype", gameType);
		args.putInt("meta", meta);
		args.putBoolean("flag", flag);
		instance.setArguments(args);
		return instance;

	}

	/**
	 * The handler is created on the main thread here, so messages sent from the worker thread in
	 * postListRefresh run on the UI thread. Message 1 rebuilds the right header and message 2
	 * installs the right list adapter, in that order.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				int what = message.what;
				if (what != 1) {
					if (what == 2) {
						TimeLogger.start();
						// Computed against whatever statColumns the most recent show method
						// installed.
						final int sortIndex = indexOfSortField(initialSortField);
						rightListAdapter = new StatsTableAdapter(getActivity(), statColumns);
						rightList.setAdapter(rightListAdapter);
						TimeLogger.end("right list ");
						// Left rows open detail screens; taps on right rows are swallowed by an
						// empty listener.
						leftList.setOnItemClickListener((parent, view, position, id) -> onLeftItemClick(position));
						rightList.setOnItemClickListener((parent, view, position, id) -> {
						});
						// Only when a sort field was passed: 500 ms later, and once per fragment,
						// the table jumps to that column.
						if (!TextUtils.isEmpty(initialSortField)) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!initialScrollDone) {
										// Maps initialMeta to positionIndex: 2 becomes 5, 3
										// becomes 2, 5 becomes 3, and any other non-zero value is
										// kept. A value of 0 skips the switch to the statistics
										// page.
										if (initialMeta != 0) {
											positionIndex = initialMeta;
											if (initialMeta == 2) {
												positionIndex = 5;
											} else if (initialMeta == 3) {
												positionIndex = 2;
											} else if (initialMeta == 5) {
												positionIndex = 3;
											}
											// gameType is never null here, because onCreateView
											// defaults it to an empty string.
											if (gameType.equals("ow")) {
												loadHeroStats();
											}
											showStatsPage(positionIndex);
										}
										// Scrolls to the start, then by the column index times the
										// item width. For example, sortIndex 3 with a 100 px item
										// width slides 300 px, and titleScroll follows through
										// bindTitleScroll.
										rightScroll.scrollTo(0, 0);
										rightScroll.smoothScrollBy(sortIndex * BelteVioApp.getInstance().getResources()
												.getDimensionPixelOffset(R.dimen.data_list_right_item_width), 0);
										initialScrollDone = true;
									}
								}
							}, 500L);
						}
					}
				} else {
					refreshRightList();
				}
			}
		};
	}

	/**
	 * Builds the title bar for the game type, the pager and the two-pane list, then reads the
	 * arguments. Loads start from the 250 ms delayed task in switchTab, so the rankType and
	 * eventId values set further down are already in place when applyTab reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_data_fragment_new, null);
		View titleBar = view.findViewById(R.id.data_title_bar);
		// The empty-string default keeps the many gameType.equals calls from failing when no game
		// type was passed.
		gameType = getArguments().getString("gametype", "");

		filterVisible = getArguments().getBoolean("flag");
		if (filterVisible) {
			titleBar.setVisibility(View.VISIBLE);
			view.findViewById(R.id.data_fragment_button).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.data_fragment_button).setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		}

		// Inside DatabaseActivity the refresh icon becomes a back arrow, and onClick finishes the
		// activity for both the icon and its layout.
		if (getActivity() instanceof DatabaseActivity) {
			final ImageView backImage = (ImageView) titleBar.findViewById(R.id.title_bar_image_refresh);
			backImage.setImageResource(R.drawable.icon_back_black);
			backImage.setVisibility(View.VISIBLE);
			backImage.setOnClickListener(this);
			titleBar.findViewById(R.id.layout_refresh).setOnClickListener(this);
		}
		menuImage = (ImageView) titleBar.findViewById(R.id.title_bar_image_menu);
		if ("ow".equals(gameType)) {
			menuImage.setImageResource(R.drawable.wp_titlebar_menu_info);
		} else {
			menuImage.setImageResource(R.drawable.wp_action_search);
		}
		menuImage.setOnClickListener(this);
		titleBar.findViewById(R.id.title_bar_image_menu).setOnClickListener(this);
		tabText1 = (TextView) titleBar.findViewById(R.id.titlebar_text_left1);
		tabText2 = (TextView) titleBar.findViewById(R.id.titlebar_text_left2);
		if (!"ow".equals(gameType)) {
			((TextView) titleBar.findViewById(R.id.titlebar_text_left1)).setText("职业");
		} else {
			((TextView) titleBar.findViewById(R.id.titlebar_text_left1)).setText("全球数据");
		}
		((TextView) titleBar.findViewById(R.id.titlebar_text_left2)).setText("排位");
		titleBar.findViewById(R.id.title_bar_layout1).setOnClickListener(this);
		titleBar.findViewById(R.id.title_bar_layout2).setOnClickListener(this);
		tabLine1 = titleBar.findViewById(R.id.title_bar_line1);
		tabLine2 = titleBar.findViewById(R.id.title_bar_line2);
		viewPager = (ViewPager) view.findViewById(R.id.data_viewpager);
		// Only "lol" gets the second title tab. Other games show a single tab and always start on
		// the ranking page.
		if (gameType.equals("lol")) {
			pagerAdapter = new DataViewPagerAdapter(MainDataFragmentNew.this, tabTitles, 2);
			viewPager.setAdapter(pagerAdapter);
			titleBar.findViewById(R.id.title_bar_layout2).setVisibility(View.VISIBLE);
			switchTab(tabIndex);
		} else {
			titleBar.findViewById(R.id.title_bar_layout2).setVisibility(View.GONE);
			titleBar.findViewById(R.id.title_bar_line1).setVisibility(View.GONE);
			pagerAdapter = new DataViewPagerAdapter(this, tabTitles, 1);
			if ("ow".equals(gameType)) {
				pagerAdapter.setSecondLayout(true);
			}
			viewPager.setAdapter(pagerAdapter);
			tabIndex = 0;
			switchTab(0);
		}

		// csgo and bob have only team and player boards, so a hero board index falls back to the
		// team board. The default rankType of 1 stays, so they open on players.
		if (gameType.equals("csgo") || gameType.equals("bob")) {
			rankTabNames = new String[] { "战队榜", "选手榜" };
			if (rankType >= 2)
				rankType = 0;
		} else if (gameType.equals("ow")) {
			// For "ow" the two entries are game modes, and rankType starts at the first one.
			rankTabNames = new String[] { "快速游戏", "竞技比赛" };
			platformIndex = 0;// PC
			rankType = 0;
		} else {
			rankTabNames = new String[] { "战队榜", "选手榜", "英雄榜" };
		}
		viewPager.addOnPageChangeListener(this);

		// Fills the four title slots from the current indices before any data has loaded.
		if ("ow".equals(gameType)) {
			tabTitles[0] = platformNames[tabIndex];
		} else {
			tabTitles[0] = "";
		}
		tabTitles[1] = rankTabNames[rankType];
		tabTitles[2] = basicStatNames[statsTypeIndex];
		tabTitles[3] = positionNames[positionIndex];
		viewCreated = true;

		// 1.找到左右List的父布局
		listLayout = (LinearLayout) view.findViewById(R.id.data_list_layout);
		// 2.新建左右list容器
		leftContainer = new LinearLayout(getActivity());
		// The left and right lists are separate views; bindScrollSync keeps their vertical
		// positions together.
		leftList = new NestedListView(getActivity(), null);

		rightScroll = new HorizontalScrollView(getContext());
		rightList = new NestedListView(getActivity(), null);

		leftTitleLayout = (RelativeLayout) view.findViewById(R.id.data_title_layout_left);

		headerText = new TextView(getActivity());
		headerText.setTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));

		leftList.setDivider(null);
		rightList.setDivider(null);
		leftList.setVerticalScrollBarEnabled(false);
		rightList.setVerticalScrollBarEnabled(false);
		rightList.setHorizontalScrollBarEnabled(false);

		headerText.setBackgroundColor(Color.WHITE);
		headerText.setGravity(Gravity.CENTER_VERTICAL);
		headerText.setPadding((int) getActivity().getResources().getDimension(R.dimen.data_list_left_text_padding_left),
				0, 0, 0);
		// Assembles the panes once with the player width; each show method later calls
		// setLeftWidth again with its own width.
		setLeftWidth(R.dimen.data_list_left_player_width);
		leftList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rightList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rightHeaderLayout = (LinearLayout) view.findViewById(R.id.data_layout_list_right_title);
		titleScroll = (HorizontalScrollView) view.findViewById(R.id.data_scrollview_title);
		// Links vertical scrolling of the two lists, and horizontal scrolling of the header strip
		// with the grid.
		bindScrollSync();
		bindTitleScroll();
		// The table stays hidden, with its space kept, until a show method calls
		// setHeaderVisible(true).
		setHeaderVisible(false);
		Bundle params = getArguments();
		if (params != null) {
			int eid = params.getInt("eid", -1);
			int type = params.getInt("type", -1);
			String field = params.getString("field", "");
			int meta = params.getInt("meta", 0);

			// An eid of -1 leaves eventId at 0, which the loaders treat as "no event" and leave
			// out of the request.
			if (eid != -1)
				eventId = eid;
			// Type 3 selects the statistics page rather than a board. setCurrentItem(1) reaches
			// onPageSelected, and so switchTab(1), when the adapter has a second page.
			if (type != -1 && type != 3)
				rankType = type;
			else if (type == 3)
				viewPager.setCurrentItem(1);
			initialSortField = field;
			initialMeta = meta;
		}
		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

			}
		};
		// Registered here and unregistered in onDetach. The receiver does nothing on receipt.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
				new IntentFilter("OnTabReselected.Data"));
		return view;
	}

	/**
	 * Marks the selected page in the title bar and, after 250 ms, loads it: the current board
	 * through applyTab for page 0, statistics through loadDataStats otherwise. The delayed tasks
	 * read rankType when they run, not when they are posted.
	 */
	private void switchTab(int currentIndex) {
		tabIndex = currentIndex;

		if (tabIndex == 0) {// 当前为职业
			if (gameType.equals("lol"))
				tabLine1.setVisibility(View.VISIBLE);
			tabLine2.setVisibility(View.INVISIBLE);
			tabText2.setTextColor(Color.parseColor("#5C000000"));
			tabText1.setTextColor(Color.BLACK);
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					applyTab(rankType);
				}
			}, SWITCH_DELAY_MS);
		} else {// 统计
			tabLine1.setVisibility(View.INVISIBLE);
			tabLine2.setVisibility(View.VISIBLE);
			tabText2.setTextColor(Color.BLACK);
			tabText1.setTextColor(Color.parseColor("#5C000000"));
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadDataStats();
				}
			}, SWITCH_DELAY_MS);
		}
	}

	/**
	 * Shows a board from its cached model when that model belongs to eventId, and requests it
	 * otherwise. For example, switching back to players for the same event reuses playerModel
	 * without a request. For "ow", both indexes go to loadHeroRanking as the mode.
	 */
	private void applyTab(int tabType) {
		switch (tabType) {
		case 0:
			rankType = 0;
			switch (gameType) {
			case "csgo":
				if (csgoTeamModel != null && csgoTeamModel.getEventId() == eventId) {
					showCsgoTeam(csgoTeamModel);
				} else {
					loadCsgoTeam(eventId);
				}
				break;
			case "ow":
				loadHeroRanking(tabType);
				break;
			case "bob":
				if (bobTeamModel != null && bobTeamModel.getData() != null && bobTeamModel.getData().getEvent() != null
						&& bobTeamModel.getData().getEvent().getEid() == eventId) {
					showBobTeam(bobTeamModel);
				} else {
					loadBobTeamStats(eventId);
				}
				break;
			default:
				if (teamModel != null && teamModel.getEventId() == eventId) {
					showTeam(teamModel);
				} else {
					loadTeamModel();
				}
				break;
			}
			break;
		case 1:
			rankType = 1;
			switch (gameType) {
			case "csgo":
				if (csgoPlayerModel != null && csgoPlayerModel.getEventId() == eventId) {
					showCsgoPlayer(csgoPlayerModel);
				} else {
					// No matching player cache, so onRetry sends the player request for this game.
					onRetry();
				}
				break;
			case "ow":
				loadHeroRanking(tabType);
				break;
			case "bob":
				if (bobPlayerModel != null && bobPlayerModel.getData() != null && bobPlayerModel.getData().getEvent() != null
						&& bobPlayerModel.getData().getEvent().getEid() == eventId) {
					showBobPlayer(bobPlayerModel);
				} else {
					onRetry();
				}
				break;
			default:
				if (playerModel != null && playerModel.getEventId() == eventId) {
					showPlayer(playerModel);
				} else {
					onRetry();
				}

				// The default games also refresh the event title, from the cached list or a new
				// request.
				if (eventModel == null) {
					loadEventList();
				} else {
					showEvents(eventModel);
				}
				break;
			}
			break;
		case 2:// 英雄
			rankType = 2;
			// Hero board for games other than csgo and bob, with the same cache rule.
			if (heroModel != null && heroModel.getEventId() == eventId) {
				showHero(heroModel);
			} else {
				loadHeroStats();
			}
			break;
		}
	}

	/**
	 * Base-class hook that picks what to show first: statistics when tabIndex is 1, the event list
	 * for most games, or platform and mode titles for "ow", whose board is then requested by
	 * applyTab.
	 */
	@Override
	public void onInit() {
		if (tabIndex == 1) {
			setTabTitles("", "", "", "");
			loadDataStats();
		} else if (!"ow".equals(gameType)) {
			if (eventModel == null) {
				loadEventList();
			} else {
				showEvents(eventModel);
			}
		} else {
			setTabTitles(platformNames[platformIndex], rankTabNames[rankType], "", "");// Tab title
		}
	}

	/**
	 * Sends the player board request for the current game and event, with a loading view over
	 * main_container. Besides retry, applyTab, setEvent and applyStatsFilter also use it to load
	 * players. Example for csgo with eventId 0: the params are only gm "csgo" and orderby 3.
	 */
	@Override
	protected void onRetry() {
		showLoadingDialog("", R.id.main_container);
		String gametype = this.gameType;
		if (gametype.equals("csgo")) {
			if (csgoPlayerService == null) {
				csgoPlayerService = RequestFactory.getInstance().createCsgoPlayerStatsRequest(false, false);
			}
			HashMap<String, Object> extras = createWithParams(gametype, eventId, 3, "");
			csgoPlayerService.request(extras, csgoPlayerCallback);
		} else if (gametype.equals("bob")) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("gm", gametype);
			// An eventId of 0 leaves eid out of the query.
			if (eventId != 0) {
				params.put("eid", eventId);
			}
			// Builds the playerStats URL from params and hands the response to bobPlayerCallback.
			HttpClient2.get(BaseRequest.buildUrl("c=App_Stats&m=playerStats", params, new HashSet<String>()))
					.execute(bobPlayerCallback);
		} else {
			if (playerService == null) {
				playerService = RequestFactory.getInstance().createPlayerStatsRequest(false, false);
			}
			HashMap<String, Object> params = new HashMap<>();
			params.put("gm", gameType);// 游戏ID
			if (eventId != 0) {
				params.put("eid", eventId);
			}
			playerService.request(params, playerCallback);
		}
	}

	@Override
	protected void onBackAction() {

	}

	/**
	 * Title bar clicks. Back/refresh finishes the activity, and the menu icon opens search (an
	 * info dialog for "ow"). The two tab layouts switch pager pages, which reaches switchTab
	 * through onPageSelected.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_image_refresh:
		case R.id.layout_refresh:
			if (getActivity() != null)
				getActivity().finish();
			break;
		case R.id.title_bar_image_menu:
			if (!"ow".equals(gameType)) {
				MobclickAgent.onEvent(getActivity(), "DATA_SEARCH");
				// The search source tag depends on whether the fragment was opened with type 3.
				ActivityLauncher.startSearchActivity(getActivity(), 0,
						getArguments() != null && getArguments().getInt("type", 0) == 3 ? "MainData.Jishukong"
								: "MainData.DataLibrary",
						gameType);
			} else {
				new DataInfoDialog(getActivity()).show();
			}
			break;
		case R.id.title_bar_layout1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.title_bar_layout2:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Reports a page view each time the fragment becomes visible, tagged by the same type-3 test
	 * used for search.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (getArguments() != null && getArguments().getInt("type", 0) == 3) {
				VideoDownloadService.startPvWithExtraKey(getContext(), "MainData.Jishukong", "data");
			} else {
				VideoDownloadService.startPvWithExtraKey(getContext(), "MainData.DataLibrary", "data");
			}
		}
	}

	/**
	 * Undoes the receiver registration made in onCreateView.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Every page change, whether by swipe or by setCurrentItem, reloads the selected page through
	 * switchTab.
	 */
	@Override
	public void onPageSelected(int position) {
		switchTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Opens the selector for a title slot. The dialogType codes match onFilterSelected: 0 event
	 * (platform for "ow"), 1 board, 2 statistics type (platform for "ow"), 3 position (board for
	 * "ow"). Platform dialogs use code 4.
	 */
	public void showFilterDialog(final int dialogType) {
		switch (dialogType) {
		case 1:// tab
			MobclickAgent.onEvent(getActivity(), "DATA_PRO_COLSLCT");
			new DataTitleSelectDialog(this, rankTabNames, rankType, dialogType).show();
			break;
		case 3:// 位置（英雄栏位筛选）
			if (!"ow".equals(gameType)) {
				MobclickAgent.onEvent(getActivity(), "DATA_RANK_POSTIONSLCT");
				DataTitleSelectDialog titleSelectDialog = new DataTitleSelectDialog(this, positionNames, positionIndex,
						dialogType);
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("event", "data_Single_dimension");
						put("slot_id", "position");
						put("position", "" + dialogType);
					}
				});
				titleSelectDialog.show();
			} else {
				MobclickAgent.onEvent(getActivity(), "DATA_PRO_COLSLCT");
				new DataTitleSelectDialog(this, rankTabNames, rankType, 1).show();
			}
			break;
		case 2:// 子Tab
			if (!"ow".equals(gameType)) {
				MobclickAgent.onEvent(getActivity(), "DATA_RANK_COLSLCT");
				DataTitleSelectDialog titleSelectDialog = new DataTitleSelectDialog(this, basicStatNames,
						statsTypeIndex, dialogType);
				ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
					{
						put("event", "data_Single_dimension");
						put("slot_id", "Basic_statistics");
						put("eid", "" + currentEventId);
					}
				});
				titleSelectDialog.show();
			} else {
				new DataTitleSelectDialog(this, platformNames, platformIndex, 4).show(); // 平台
			}
			break;
		case 0:// Event
			if (!"ow".equals(gameType)) {
				ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_Secondary_Selection");
						put("eid", "" + eventId);
					}
				});
				MobclickAgent.onEvent(getActivity(), "DATA_PRO_GAMESLCT");
				// Event picking starts from the cached event list and marks the current eventId.
				EventSelectDialog2 selectDialog = new EventSelectDialog2(this, eventModel, eventId);
				selectDialog.show();
			} else {
				new DataTitleSelectDialog(this, platformNames, platformIndex, 4).show(); // 平台
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Applies a selector choice. Board choices go through applyTab. Statistics type and position
	 * choices update the titles and move to the statistics page. Platform choices reload the "ow"
	 * heroes, and code 5 re-filters the player board by position.
	 */
	public void onFilterSelected(int dialogType, int index) {
		switch (dialogType) {
		case 1:// tab标签
			if (gameType.equals("ow")) {
				// For "ow" the board index is the game mode, kept in positionIndex because
				// loadHeroStats and setTabTitles read the mode from there.
				positionIndex = index;
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", getTitle());
						put("slot_id", "model");
						put("model", "" + (index + 1));
					}
				});
			} else {
				switch (index) {
				case 0:// 战队
					ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
						{
							put("slot_id", "Single_dimension_team");
							put("path", "data");
							put("eid", "" + currentEventId);
						}
					});
					MobclickAgent.onEvent(getActivity(), "DATA_PRO_COLSLCT_TEAM");
					break;
				case 1:// 选手
					ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
						{
							put("slot_id", "Single_dimension_player");
							put("path", "data");
							put("eid", "" + currentEventId);
						}
					});
					MobclickAgent.onEvent(getActivity(), "DATA_PRO_COLSLCT_PLAYER");
					// A newly chosen player board starts unfiltered.
					positionFilter = 0;
					break;
				case 2:// 英雄
					ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
						{
							put("slot_id", "Single_dimension_hero");
							put("path", "data");
							put("eid", "" + currentEventId);
						}
					});
					MobclickAgent.onEvent(getActivity(), "DATA_PRO_COLSLCT_HERO");
					break;
				}
			}
			// Runs for every game, after the reporting above.
			applyTab(index);
			break;
		case 2:// 统计类型
			// Example: index 1 selects time statistics, so setTabTitles shows "强势时段". The move to
			// the statistics page then lets loadDataStats reuse the cached model.
			statsTypeIndex = index;
			if (index == 0) {
				VideoDownloadService.startClick(getContext(), "EventLibrary.JishukongCategory", "", "data", "category=base");
			} else if (index == 1) {
				VideoDownloadService.startClick(getContext(), "EventLibrary.JishukongCategory", "", "data", "category=time");
			}
			setTabTitles("", "", "", "");
			viewPager.setCurrentItem(1);
			break;
		case 3:// 栏位
			positionIndex = index;
			showStatsPage(index);
			break;
		case 4:// 平台index
			// Example: index 2 sends pt "psn", with the mode taken from positionIndex.
			platformIndex = index;
			loadHeroStats();
			ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
				{
					put("path", getTitle());
					put("slot_id", "type");
					put("owtype", platformNames[index]);
				}
			});
			break;
		case 5:// 选手排位栏位筛选
			// applyTab(1) shows the player board again. showPlayer filters a fresh clone of
			// playerModel, so any position can be picked after another.
			positionFilter = index;
			applyTab(1);
			break;
		default:
			break;
		}
	}

	private void setStatsTypeIndex(int index) {
		statsTypeIndex = index;
	}

	private void setPositionIndex(int index) {
		positionIndex = index;
	}

	/**
	 * index is not read. The position must already be in positionIndex, where setTabTitles picks
	 * it up.
	 */
	private void showStatsPage(int index) {
		setTabTitles("", "", "", "");
		viewPager.setCurrentItem(1);
	}

	/**
	 * Opens PlayerDetailActivity for a player within the current event.
	 */
	private void openPlayerDetail(int playerId) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlayerDetailActivity.class);
		intent.putExtra("playerId", playerId);
		intent.putExtra("eventId", eventId);
		getActivity().startActivity(intent);
	}

	private void reStatsTypeIndex(int index) {
		statsTypeIndex = index;
	}

	Point touchPoint;
	Rect visibleRect = new Rect();
	/**
	 * Extra vertical offset added when the left list drives the right one in bindTouchScrollSync;
	 * 0 keeps the row tops aligned.
	 */
	int headerOffset = 0;// 左右list顶部误差

	/**
	 * Makes the right list the driver. Touches on the left list are also dispatched to the right
	 * list, and every right scroll moves the left list to the same first row and pixel offset.
	 * Returning false leaves the left list free to handle its own touches, such as item clicks.
	 */
	private void bindScrollSync() {
		leftList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rightList.dispatchTouchEvent(event);
				return false;
			}
		});
		rightList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (rightList.getChildAt(0) != null) {
					// Example: first visible row 12 with its top at -30 px puts left row 12 at -30
					// px as well.
					leftList.setSelectionFromTop(firstVisibleItem, view.getChildAt(0).getTop());
				}
			}
		});
	}

	View pressedView; // 手指当前触摸的view
	View touchedView; // 手指爬过的view

	/**
	 * Alternative pairing in which the left list drives. The view that took the first touch owns
	 * the gesture until ACTION_UP, and only the last touched view's scroll is copied, plus
	 * headerOffset, to the right list.
	 */
	private void bindTouchScrollSync() {
		leftList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pressedView == null) {
					pressedView = v;
				}
				if (v == pressedView) {
					rightList.dispatchTouchEvent(event);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						touchedView = v;
						pressedView = null;
					}
				}
				return false;
			}
		});
		leftList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (view == touchedView) {
					rightList.setSelectionFromTop(firstVisibleItem, view.getChildAt(0).getTop()
							+ headerOffset);
				}
			}
		});
	}

	/**
	 * The header strip consumes all its touches, so its horizontal position comes only from
	 * rightScroll. For example, scrolling the grid to x = 240 scrolls the header to x = 240.
	 */
	private void bindTitleScroll() {
		titleScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rightScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				int x = rightScroll.getScrollX();
				int y = rightScroll.getScrollY();
				titleScroll.scrollTo(x, y);
			}
		});
	}

	/**
	 * Builds one header cell per statColumns title, each as wide as a right-list item (with a
	 * separate width for "ow"), so the cells line up with the grid. Runs from handler message 1.
	 */
	private void refreshRightList() {
		if (getActivity() == null)
			return;
		rightHeaderLayout.removeAllViews();

		LinearLayout.LayoutParams itemParams;
		if (gameType.equals("ow"))
			itemParams = new LinearLayout.LayoutParams(
					(int) getActivity().getResources().getDimension(R.dimen.data_list_right_item_width_ow),
					LinearLayout.LayoutParams.MATCH_PARENT);
		else
			itemParams = new LinearLayout.LayoutParams(
					(int) getActivity().getResources().getDimension(R.dimen.data_list_right_item_width),
					LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < statColumns.getTitles().length; i++) {
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.data_layout_list_right_tilte, null);

			TextView labelText = (TextView) itemView.findViewById(R.id.data_text_list_right_title0);
			ImageView sortImage = (ImageView) itemView.findViewById(R.id.data_image_list_right_title0);
			sortImage.setVisibility(View.GONE);

			// Only the current sort column gets red text and an arrow, pointing up when ascending.
			if (i == sortColumnIndex) {
				labelText.setTextColor(Color.RED);
				sortImage.setVisibility(View.VISIBLE);
				if (sortAscending) {
					sortImage.setImageResource(R.drawable.wp_data_list_title_up);
				} else {
					sortImage.setImageResource(R.drawable.wp_data_list_title_down);
				}
			}
			// Copied into a local so each cell's listener keeps its own column.
			int column = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Order 1 is ascending and 2 descending. Tapping the same column flips the
					// direction, and another column starts descending. Example: with column 3
					// descending, tapping 3 calls dispatchSort(3, 1), and then tapping 5 calls
					// dispatchSort(5, 2).
					if (sortColumnIndex == column) {
						if (sortAscending) {
							dispatchSort(column, 2);
							sortAscending = false;
						} else {
							dispatchSort(column, 1);
							sortAscending = true;
						}
					} else {
						dispatchSort(column, 2);
						sortAscending = false;
					}

					// Recorded after the dispatch, so the next tap compares against this column.
					sortColumnIndex = column;
				}

				// Chooses the sort by the concrete provider class in statColumns, so the model
				// being sorted is the one on screen. A provider class with no match sorts nothing.
				private void dispatchSort(int index, int type) {
					if (statColumns instanceof com.beltevio.wp.data.player.TeamStatsRowProvider) {
						sortTeamStats(index, type);
					} else if (statColumns instanceof com.beltevio.wp.data.player.PlayerDataProvider) {//选手
						sortPlayerStats(index, type);
					} else if (statColumns instanceof HeroRowAdapter) {//英雄
						sortHero(index, type);
					} else if (statColumns instanceof DataStatRightAdapter) {//基础
						sortBaseStats(index, type);
					} else if (statColumns instanceof TimeStatsRowProvider) {//强势
						sortTimeStats(index, type);
					} else if (statColumns instanceof com.beltevio.wp.data.player.CsgoPlayerRowAdapter) {
						sortCsgoPlayer(index, type);
					} else if (statColumns instanceof com.beltevio.wp.data.player.CsgoTeamRowAdapter) {
						sortCsgoTeam(index, type);
					} else if (statColumns instanceof com.beltevio.wp.data.player.BobPlayerStatsAdapter) {
						sortBobPlayer(index, type);
					} else if (statColumns instanceof com.beltevio.wp.data.player.BobTeamStatsAdapter) {
						sortBobTeam(index, type);
					}
				}
			});

			labelText.setText(statColumns.getTitles()[i]);
			rightHeaderLayout.addView(itemView, itemParams);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout size while data loads.
	 */
	private void setHeaderVisible(boolean visible) {
		if (!visible) {
			headerText.setVisibility(View.INVISIBLE);
			listLayout.setVisibility(View.INVISIBLE);
		} else {
			headerText.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 先刷新右侧标题，稍后再设置右侧列表
	 */
	private void postListRefresh() {
		// Example: with initialSortField found at column 4 the header marks column 4; otherwise it
		// marks column 0.
		sortColumnIndex = 0;
		int sortIndex = this.initialSortIndex;
		if (sortIndex != 0) {
			sortColumnIndex = sortIndex;
		}
		// Queues message 1 (header) and message 2 (right list) on the UI handler 20 ms apart, so
		// the header cells exist before the list adapter is set.
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(2);
			}
		}.start();
	}

	/**
	 * 读取缓存中待切换的赛事和榜单
	 */
	private void applyPendingTab() {
		// GlobalKvStore may hold a board and event chosen elsewhere; both must be set (not -1) for
		// them to be applied.
		int type = GlobalKvStore.getInstance().getPendingType();
		int eid = GlobalKvStore.getInstance().getEventId();
		GlobalKvStore.getInstance().getStats();
		GlobalKvStore.getInstance().getStatsPos();
		// Clearing comes before applyStatsFilter because the load it starts ends in a show method
		// that calls this again, and that call must find nothing pending.
		if (type != -1 && eid != -1) {
			GlobalKvStore.getInstance().clearPendingType();
			GlobalKvStore.getInstance().clearEventId();
			applyStatsFilter(eid, type);
		}
	}

	/**
	 * Creates a header placeholder and layout params with the given width and the
	 * data_list_header_hight height.
	 */
	private void setHeaderWidth(int widthId) {
		headerPlaceholder = new View(getActivity());
		headerLayoutParams = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(widthId),
				(int) getActivity().getResources().getDimension(R.dimen.data_list_header_hight));
	}

	/**
	 * The URL takes gm and, when non-zero, the eventId field rather than the parameter. Every
	 * caller passes that same field, so the two match.
	 */
	private void loadBobTeamStats(int eventId) {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		if (this.eventId != 0) {
			params.put("eid", this.eventId);
		}
		HttpClient2.get(BaseRequest.buildUrl("c=App_Stats&m=teamStats", params, new HashSet<String>()))
				.execute(bobTeamCallback);
	}

	/**
	 * Requests the event list for the game, with eid when it is set. eventCallback caches the
	 * result and builds the titles.
	 */
	private void loadEventList() {
		showLoadingDialog("", R.id.main_container);
		if (eventService == null)
			eventService = RequestFactory.getInstance().createEventStatsTask(false, false);
		final HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		if (eventId != 0) {
			params.put("eid", eventId);
		}
		eventService.request(params, eventCallback);
	}

	private void loadCsgoTeam(int eid) {
		if (csgoTeamService == null) {
			csgoTeamService = RequestFactory.getInstance().createCsgoTeamStatsRequest(false, false);
		}
		// 1 is sent as "orderby" and "asc" as "ordertype".
		HashMap<String, Object> extras = createWithParams(gameType, eid, 1, "asc");
		csgoTeamService.request(extras, csgoTeamCallback);
	}

	/**
	 * Unlike onRetry, eid is always sent here, even when it is 0.
	 */
	private void loadPlayerByEvent(final int eid) {
		showLoadingDialog("", R.id.main_container);
		if (playerService == null) {
			playerService = RequestFactory.getInstance().createPlayerStatsRequest(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);// 游戏ID
		params.put("eid", eid);
		playerService.request(params, playerCallback);
	}

	/**
	 * Team board for a given event; eid is sent even when it is 0.
	 */
	private void loadTeamByEvent(final int eid) {
		showLoadingDialog("", R.id.main_container);
		if (teamService == null) {
			teamService = RequestFactory.getInstance().createTeamStatsRequest(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		params.put("eid", eid);
		teamService.request(params, teamCallback);
	}

	/**
	 * Statistics load once. While a request is in flight statLoading blocks a second one, and it
	 * is reset when the request finishes, so a failed load can be tried again.
	 */
	private void loadDataStats() {
		// Example: the first call sends the request. Once showDataStats has stored a model, later
		// calls redraw it without a request.
		if (dataStatModel == null && !statLoading) {
			statLoading = true;
			showLoadingDialog("", R.id.main_container);
			new AsyncRunnable<String, String>() {
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					statLoading = false;
					MainDataFragmentNew.this.dismissStateViews();
					try {
						DataStatModel model = DataStatModel.parseJson(result);
						if (model == null) {
							showStatusError(R.id.loading_layout);
						}
						// Sorted descending (order 2) by initialSortIndex before display.
						model = com.beltevio.wp.sort.ModelSorter.sortBaseStatItems(model,
							initialSortIndex, 2);
						if (getActivity() != null) {
							showDataStats(model);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				protected String doInBackground() {
					// Runs off the main thread; onPostExecute parses the returned body.
					HttpResponse response = HttpClient.getInstance().get(AppGlobals.statsUrl);
					Logger2.debug(response.url);
					return response.responseBody;
				}
			}.execute();
		} else {
			showDataStats(dataStatModel);
		}
	}

	/**
	 * For "ow" the query carries platform and mode, e.g. platformIndex 0 and positionIndex 1 give
	 * pt "pc" and mode "ranked". Other games send eid when it is non-zero.
	 */
	private void loadHeroStats() {
		showLoadingDialog("", R.id.main_container);
		if (heroService == null) {
			heroService = RequestFactory.getInstance().createHeroStatsTask(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		if (gameType.equals("ow")) {
			params.put("pt", platformCodes[platformIndex]);
			params.put("mode", modeCodes[positionIndex]);
		} else {
			if (eventId != 0) {
				params.put("eid", eventId);
			}
		}
		heroService.request(params, heroCallback);
	}

	/**
	 * Hero board for a given event; eid is sent even when it is 0.
	 */
	private void loadHeroByEvent(int eid) {
		showLoadingDialog("", R.id.main_container);
		if (heroService == null) {
			heroService = RequestFactory.getInstance().createHeroStatsTask(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		params.put("eid", eid);
		heroService.request(params, heroCallback);
	}

	/**
	 * "ow" board: tabType 0 or 1 picks the mode, and platformIndex picks the platform.
	 */
	private void loadHeroRanking(final int tabType) {//英雄排行榜
		showLoadingDialog("", R.id.main_container);
		if (heroService == null) {
			heroService = RequestFactory.getInstance().createHeroStatsTask(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		params.put("mode", modeCodes[tabType]);// 快速游戏,竞技比赛
		params.put("pt", platformCodes[platformIndex]);// pc,xbox,psn

		heroService.request(params, heroCallback);
	}

	/**
	 * Team board for the current event, with eid left out when it is 0.
	 */
	private void loadTeamModel() {
		showLoadingDialog("", R.id.main_container);
		if (teamService == null) {
			teamService = RequestFactory.getInstance().createTeamStatsRequest(false, false);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gameType);
		if (eventId != 0) {
			params.put("eid", eventId);
		}
		teamService.request(params, teamCallback);
	}

	/**
	 * Stores the event and drops the cached models of the other boards, so applyTab cannot show
	 * them for the wrong event, then reloads the current board. Example: on the player board,
	 * setting event 42 clears the hero and team caches and calls onRetry with eventId 42.
	 */
	public void setEvent(String name, int eid) {
		this.eventId = eid;
		this.eventName = name;
		String gametype = this.gameType;
		switch (rankType) {
		case 0:
			playerModel = null;
			heroModel = null;
			csgoTeamModel = null;
			bobTeamModel = null;
			switch (gametype) {
			case "csgo":
				loadCsgoTeam(this.eventId);
				break;
			case "bob":
				loadBobTeamStats(this.eventId);
				break;
			default:
				loadTeamByEvent(eid);
				break;
			}
			break;
		case 1:
			heroModel = null;
			teamModel = null;
			csgoPlayerModel = null;
			bobPlayerModel = null;
			onRetry();
			break;
		case 2:
			teamModel = null;
			playerModel = null;
			loadHeroByEvent(eid);
			break;
		}
	}

	/**
	 * Removes, in place, every row whose meta differs from positionNames[index]. Index 0 or any
	 * other unmatched index returns the model unchanged. showPlayer passes a clone, so playerModel
	 * keeps all its rows.
	 */
	private MainDataPlayerModel filterPlayersByPosition(MainDataPlayerModel model, final int index) {
		List<MainDataPlayerModel.DataPlayerItem> playerItems = model.getPlayerItems();
		switch (index) {
			case 1:
				for (int i = 0; i < playerItems.size(); i++) {
					if (!"上单".equals(playerItems.get(i).getMeta())) {
						// 不相等， 从数组丢弃
						playerItems.remove(i);
						// Steps back because remove shifts the next row into slot i. Example: [上单,
						// 中单, 上单] with index 1 removes row 1, rechecks the new row 1 and keeps it,
						// leaving two rows.
						i--;
					}
				}
				return model;
			case 2:
				for (int i = 0; i < playerItems.size(); i++) {
					if (!"中单".equals(playerItems.get(i).getMeta())) {
						// 不相等， 从数组丢弃
						playerItems.remove(i);
						i--;
					}
				}
				return model;
			case 3:
				for (int i = 0; i < playerItems.size(); i++) {
					if (!"辅助".equals(playerItems.get(i).getMeta())) {
						// 不相等， 从数组丢弃
						playerItems.remove(i);
						i--;
					}
				}
				return model;
			case 4:
				for (int i = 0; i < playerItems.size(); i++) {
					if (!"ADC".equals(playerItems.get(i).getMeta())) {
						// 不相等， 从数组丢弃
						playerItems.remove(i);
						i--;
					}
				}
				return model;
			case 5:
				for (int i = 0; i < playerItems.size(); i++) {
					if (!"打野".equals(playerItems.get(i).getMeta())) {
						// 不相等， 从数组丢弃
						playerItems.remove(i);
						i--;
					}
				}
				return model;
			default:
				return model;
		}
	}

	/**
	 * Opens the detail screen with detail type 5 for the current event; teamName is not forwarded.
	 */
	private void openTeamDetailByEvent(int teamId, String teamName) {
		ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(), teamId, eventId, 5, "data", gameType);
	}

	/**
	 * Only id and eventId reach the launcher; meta and detailType are not passed on.
	 */
	private void openDetailByType(int id, String meta, int detailType) {
		ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(), id, eventId, 5, 1, "data", gameType);
	}

	/**
	 * Resolves the tapped left row against the model the left adapter was built from, then opens
	 * its detail screen. On page 0 the model depends on rankType and the game. On page 1 the
	 * position filter is mapped back through findBaseStatIndex or findTimeStatIndex. Any
	 * exception, such as a model not yet loaded or a bad index, is printed and the tap is ignored.
	 */
	private void onLeftItemClick(final int position) {
		try {
			if (viewPager.getCurrentItem() == 0) {
				if (rankType == 0) {
					if (gameType.equals("csgo")) {// csgo
						// csgo and bob team ids arrive as strings and are parsed. Detail type 2 is
						// used for teams and 3 for players.
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								Integer.parseInt(csgoTeamModel.getCsgoStatesItems().get(position).getTeamid()),
								csgoTeamModel.getEventId(), 2, "data", gameType);
					} else if (gameType.equals("bob")) {
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								Integer.parseInt(bobTeamModel.getData().getStatsList().get(position).getTeamid()),
								bobTeamModel.getData().getEvent().getEid(), 2, "data", gameType);
					} else if (gameType.equals("ow")) {
						// For "ow" both boards list heroes, so either one opens the hero detail
						// screen.
						ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroModel.getHeroItems().get(position).getHeroid(), getArguments() != null && getArguments().getInt("type", 0) == 3 ? "Jishukong" : "DataLibrary", gameType);
					} else {
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								teamModel.getDataTeamItems().get(position).getTeamid(), teamModel.getEventId(), 2, "data", gameType);
					}
				} else if (rankType == 1) {
					if (gameType.equals("csgo")) {
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								csgoPlayerModel.getStatesItems().get(position).getPlayerid(),
								eventId, 3, "data", gameType);
					} else if (gameType.equals("bob")) {
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								bobPlayerModel.getData().getStatsList().get(position).getPlayerid(),
								eventId, 3, "data", gameType);
					} else if (gameType.equals("ow")) {
						ActivityLauncher.changeToHeroDetailActivityByHeroId(getActivity(), heroModel.getHeroItems().get(position).getHeroid(), getArguments() != null && getArguments().getInt("type", 0) == 3 ? "Jishukong" : "DataLibrary", gameType);
					} else {
						// Uses the filtered copy because that is what the left list shows.
						ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
								filteredPlayerModel.getPlayerItems().get(position).getPlayerid(),
								eventId, 3, "data", gameType);
					}
				} else if (rankType == 2) {
					ActivityLauncher.changeToDetailActivityByIdAndEventIdAndDetailType(getActivity(),
							heroModel.getHeroItems().get(position).getHeroid(),
							eventId, 5, "data", gameType);
				}
			} else {
				if (statsTypeIndex == 0) {
					if (dataStatModel == null) {
						return;
					}
					int hid = findBaseStatIndex(dataStatModel.getBaseStatsModel().getStatItems(), position);
					openDetailByType(dataStatModel.getBaseStatsModel().getStatItems().get(hid).getHeroid(),
							dataStatModel.getBaseStatsModel().getStatItems().get(hid).getMeta(), 1);
				} else {
					if (dataStatModel == null) {
						return;
					}
					int hid = findTimeStatIndex(dataStatModel.getTimeStatsModel().getStatItems(), position);
					openDetailByType(dataStatModel.getTimeStatsModel().getStatItems().get(hid).getHeroid(),
							dataStatModel.getTimeStatsModel().getStatItems().get(hid).getMeta(), 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a row position in the position-filtered left list back to an index in the full list.
	 * Example: metas [中单, 上单, 中单] with positionIndex 2 (中单) map position 1, the second 中单, to
	 * index 2. With no match the position is returned as is, and positionIndex 0 means no filter.
	 */
	private int findBaseStatIndex(ArrayList<DataStatModel.BaseStatsModel.BaseStatItem> items, int position) {
		if (positionIndex == 0) {
			return position;
		}
		int count = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getMeta().equals(positionNames[positionIndex])) {
				count++;
				if (count == position) {
					return i;
				}
			}
		}
		return position;
	}

	/**
	 * Same mapping as findBaseStatIndex, for the time statistics rows.
	 */
	private int findTimeStatIndex(ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem> items, int position) {
		if (positionIndex == 0) {
			return position;
		}
		int count = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getMeta().equals(positionNames[positionIndex])) {
				count++;
				if (count == position) {
					return i;
				}
			}
		}
		return position;
	}

	/**
	 * Marks the header, sorts teamModel, refreshes the right rows and rebuilds the left adapter so
	 * both panes follow the new order.
	 */
	private void sortTeamStats(int column, int order) {
		highlightSortHeader(column, order);

		teamModel = com.beltevio.wp.sort.ModelSorter.sortDataTeamItems(teamModel, column, order, gameType);
		rightListAdapter.notifyDataSetChanged();

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), teamModel);
		leftList.setAdapter(teamListAdapter);
	}

	/**
	 * Rebuilds the provider and both adapters from the sorted model; setColumns also recomputes
	 * initialSortIndex.
	 */
	private void sortTimeStats(int column, int order) {
		highlightSortHeader(column, order);

		dataStatModel = com.beltevio.wp.sort.ModelSorter.sortTimeStatItems(dataStatModel, column, order);

		// The provider class follows statsTypeIndex, so dispatchSort chooses the matching sort on
		// the next header tap.
		if (statsTypeIndex == 0) {
			setColumns(new DataStatRightAdapter(getActivity(), dataStatModel, positionNames[positionIndex]));
		} else {
			setColumns(new TimeStatsRowProvider(getActivity(), dataStatModel, positionNames[positionIndex]));
		}

		rightListAdapter = new StatsTableAdapter(getActivity(), statColumns);
		rightList.setAdapter(rightListAdapter);

		HeroStatsAdapter heroStatsAdapter = new HeroStatsAdapter(getActivity(),
				dataStatModel.getTimeStatsModel(), positionNames[positionIndex], gameType);
		leftList.setAdapter(heroStatsAdapter);
	}

	/**
	 * Base statistics counterpart of sortTimeStats.
	 */
	private void sortBaseStats(int column, int order) {
		highlightSortHeader(column, order);
		dataStatModel = com.beltevio.wp.sort.ModelSorter.sortBaseStatItems(dataStatModel, column, order);

		if (statsTypeIndex == 0) {
			setColumns(new DataStatRightAdapter(getActivity(), dataStatModel, positionNames[positionIndex]));
		} else {
			setColumns(new TimeStatsRowProvider(getActivity(), dataStatModel, positionNames[positionIndex]));
		}
		rightListAdapter = new StatsTableAdapter(getActivity(), statColumns);
		rightList.setAdapter(rightListAdapter);

		HeroStatAdapter heroStatAdapter = new HeroStatAdapter(getActivity(),
				dataStatModel.getBaseStatsModel(), positionNames[positionIndex], gameType);
		leftList.setAdapter(heroStatAdapter);
	}

	/**
	 * Position of sortField among the statColumns keys, e.g. keys [a, b, c] and field c give 2.
	 * Null keys or no match give 0, the first column.
	 */
	private int indexOfSortField(final String sortField) {
		final String[] columns = statColumns.getKeys();
		if (columns != null) {
			int count = 0;
			for (String column : columns) {
				if (column.equals(sortField)) {
					return count;
				}
				count++;
			}
		}
		return 0;
	}

	/**
	 * Applies a pending board and event from applyPendingTab without checking the caches. An eid
	 * of 0 keeps eventId, and type 0, 1 or 2 loads the team, player or hero board.
	 */
	private void applyStatsFilter(int eid, int type) {
		String gameType = this.gameType;
		if (eid != 0) {
			eventId = eid;
		}
		switch (type) {
			case 0:
				rankType = 0;
				switch (gameType) {
					case "csgo":
						loadCsgoTeam(eventId);
						break;
					case "bob":
						loadBobTeamStats(eventId);
						break;
					default:
						loadTeamModel();
						break;
				}
				break;
			case 1:
				rankType = 1;
				onRetry();
				break;
			case 2:
				rankType = 2;
				loadHeroStats();
				break;
		}
	}

	/**
	 * Every show method calls this before sorting, so initialSortIndex refers to the new
	 * provider's column order.
	 */
	public void setColumns(DataItemProvider columns) {
		this.statColumns = columns;
		initialSortIndex = indexOfSortField(initialSortField);
	}

	/**
	 * Zero or empty values are left out. orderBy goes into "orderby" and orderType into
	 * "ordertype".
	 */
	private HashMap<String, Object> createWithParams(String gametype, int eid, int orderBy,
			String orderType) {
		// Example: ("csgo", 0, 1, "asc") gives gm "csgo", orderby 1 and ordertype "asc", with no
		// eid.
		final HashMap<String, Object> params = new HashMap<>();
		params.put("gm", gametype);
		if (eid != 0) {
			params.put("eid", eid);
		}
		if (orderBy != 0) {
			params.put("orderby", orderBy);
		}
		if (orderType != null && !orderType.equals("")) {
			params.put("ordertype", orderType);
		}
		return params;
	}

	/**
	 * Rebuilds the two panes. The left list goes into a container of the given width, the right
	 * list into rightScroll at its content width, and the left header text gets the same width as
	 * the left pane. Does nothing without an activity.
	 */
	private void setLeftWidth(int widthId) {
		if (getActivity() == null) {
			return;
		}

		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams((int) getActivity().getResources()
				.getDimension(widthId), LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// 一律移除
		listLayout.removeAllViews();
		// Each view is detached before being added again, since a view that already has a parent
		// cannot be added to another.
		leftContainer.removeView(leftList);
		rightScroll.removeView(rightList);
		// 加入container
		leftContainer.addView(leftList, params1);
		rightScroll.addView(rightList, params1);
		rightScroll.setHorizontalScrollBarEnabled(false);
		rightScroll.setVerticalScrollBarEnabled(false);

		// 加入主布局
		listLayout.addView(leftContainer, params0);
		listLayout.addView(rightScroll, params1);
		leftTitleLayout.removeAllViews();
		leftTitleLayout.addView(headerText, params0);
	}

	/**
	 * Sets the title slots from the event list; an empty list shows "无赛事". With an eid argument,
	 * eventId takes the matching event, and the type argument sets rankType, with 3 meaning the
	 * player board. Slot 0 gets eventName, and a null name leaves the earlier slot 0 text.
	 */
	private void showEvents(DataEventModel res) {
		if (res.getEventItems().size() == 0) {
			setTabTitles("无赛事", rankTabNames[rankType], "", "");
		} else {
			Bundle params = getArguments();
			if (params != null) {
				int eid = params.getInt("eid", -1);
				int type = params.getInt("type", TYPE_PLAYER);
				if (eid != -1) {
					List<DataEventModel.EventBean> eventItems = res.getEventItems();
					int i;
					if (eventItems != null) {
						for (i = 0; i < eventItems.size(); i++) {
							if (eid == eventItems.get(i).getEid()) {
								eventId = eventItems.get(i).getEid();
								break;
							}
						}
					} else {
						i = 0;
					}
					if (type == 3) {
						rankType = DEFAULT_TAB;
					} else if (type != -1) {
						rankType = type;
					}
					if (i == eventItems.size()) {
						setTabTitles(eventName, rankTabNames[rankType], "", "");
					} else {
						setTabTitles(eventName, rankTabNames[rankType], "", "");
					}
				} else {
					setTabTitles(eventName, rankTabNames[rankType], "", "");
				}
			} else {
				setTabTitles(eventName, rankTabNames[rankType], "", "");
			}
		}
	}

	/**
	 * Team board for the default games: team-width left pane, event taken from the response,
	 * columns from TeamStatsRowProvider and a descending sort by initialSortIndex. It ends with
	 * the header and list through postListRefresh, then any pending board switch.
	 */
	private void showTeam(MainDataTeamModel res) {
		setLeftWidth(R.dimen.data_list_left_team_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("战队");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);

		// A response with an event name sets eventId and eventName. One without gets the current
		// values stamped in, so the cache test in applyTab matches it next time.
		if (res.getEventName() != null) {
			setTabTitles(res.getEventName(), "", "", "");
			eventId = res.getEventId();
			eventName = res.getEventName();
		} else {
			res.setEventId(eventId);
			res.setEventName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width1);

		teamModel = res;
		setColumns(new com.beltevio.wp.data.player.TeamStatsRowProvider(res, gameType));
		teamModel = com.beltevio.wp.sort.ModelSorter.sortDataTeamItems(teamModel, initialSortIndex, 2, gameType);

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), res);
		leftList.setAdapter(teamListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * Empty or null arguments fall back to current state: slot 0 keeps its text, slot 1 shows the
	 * board (the mode via positionIndex for "ow"), slot 2 follows statsTypeIndex and slot 3
	 * positionIndex. Example: ("", "", "", "") with statsTypeIndex 1 and positionIndex 2 gives
	 * "强势时段" and "中单". A new pager adapter is set each time, and page 1 is restored while the
	 * statistics underline is visible.
	 */
	private void setTabTitles(String title0, String tab, String title2, String title3) {
		if (title0 != null && !title0.equals("")) {
			this.tabTitles[0] = title0;
		}
		if (tab == null || tab.equals("")) {
			if (gameType.equals("ow"))
				this.tabTitles[1] = rankTabNames[positionIndex];
			else
				this.tabTitles[1] = rankTabNames[rankType];
		} else {
			this.tabTitles[1] = tab;
		}
		if (title2 == null || title2.equals("")) {
			this.tabTitles[2] = basicStatNames[statsTypeIndex];
		} else {
			this.tabTitles[2] = title2;
		}
		if (title3 == null || title3.equals("")) {
			this.tabTitles[3] = positionNames[positionIndex];
		} else {
			this.tabTitles[3] = title3;
		}
		if (gameType.equals("lol")) {
			pagerAdapter = new DataViewPagerAdapter(MainDataFragmentNew.this, tabTitles, 2);
		} else {
			pagerAdapter = new DataViewPagerAdapter(this, tabTitles, 1);
			if ("ow".equals(gameType)) {
				pagerAdapter.setSecondLayout(true);
			}
		}
		viewPager.setAdapter(pagerAdapter);
		if (tabLine2.getVisibility() == View.VISIBLE) {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Player board. For "lol" the header shows the position filter and opens the code 5 selector;
	 * other games show a plain header.
	 */
	private void showPlayer(MainDataPlayerModel res) {
		setLeftWidth(R.dimen.data_list_left_hero_width);
		setHeaderVisible(true);
		sortAscending = false;
		if ("lol".equals(gameType)) {
			switch (positionFilter) {
			case 0:
				headerText.setText("  选手");
				break;
			case 1:
				// The reported position code differs from positionFilter: 上单 1, 打野 2, 中单 3, ADC 4,
				// 辅助 5.
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_position");
						put("position", "1");
					}
				});
				headerText.setText("  上单");
				break;
			case 2:
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_position");
						put("position", "3");
					}
				});
				headerText.setText("  中单");
				break;
			case 3:
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_position");
						put("position", "5");
					}
				});
				headerText.setText("  辅助");
				break;
			case 4:
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_position");
						put("position", "4");
					}
				});
				headerText.setText("  ADC");
				break;
			case 5:// 打野
				ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
					{
						put("path", "data");
						put("slot_id", "Single_dimension_position");
						put("position", "2");
					}
				});
				headerText.setText("  打野");
				break;
			default:
				break;
			}
			headerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.data_player_filter, 0, 0, 0);
			headerText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DataTitleSelectDialog(MainDataFragmentNew.this, positionNames, positionFilter, 5).show();
				}
			});
		} else {
			headerText.setText("选手");
			headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			headerText.setOnClickListener(null);
		}
		if (res.getEventName() != null) {
			setTabTitles(res.getEventName(), "", "", "");
			eventId = res.getEventId();
			eventName = res.getEventName();
		} else {
			res.setEventId(eventId);
			res.setEventName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width2);

		// Copies playerModel rather than res; the two are the same object when called from
		// playerCallback or applyTab. Filtering and sorting the copy keeps the full list for the
		// next filter change.
		filteredPlayerModel = playerModel.getCloneObject();
		// 按筛选排序
		filteredPlayerModel = filterPlayersByPosition(filteredPlayerModel, positionFilter);
		filteredPlayerModel = com.beltevio.wp.sort.ModelSorter.sortPlayerItems(filteredPlayerModel, initialSortIndex, 2, gameType);

		setColumns(new com.beltevio.wp.data.player.PlayerDataProvider(getActivity(), filteredPlayerModel, gameType));

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), filteredPlayerModel.getPlayerItems());
		leftList.setAdapter(playerListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * Hero board. For "ow" the titles come from platform and mode; other games adopt or stamp the
	 * event as in showTeam.
	 */
	private void showHero(MainDataHeroModel res) {
		setLeftWidth(R.dimen.data_list_left_hero_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("英雄");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);
		if (!"ow".equals(gameType)) {
			if (res.getEventName() != null) {
				setTabTitles(res.getEventName(), "", "", "");
				eventId = res.getEventId();
				eventName = res.getEventName();
			} else {
				res.setEventId(eventId);
				res.setEventName(eventName);
			}
		} else {
			setTabTitles(platformNames[platformIndex], rankTabNames[rankType], "", "");
		}
		setHeaderWidth(R.dimen.data_header_width3);

		heroModel = res;
		setColumns(new HeroRowAdapter(res, gameType));
		heroModel = com.beltevio.wp.sort.ModelSorter.sortHeroItems(heroModel, initialSortIndex, 2, gameType);
		HeroAdapter heroRowAdapter = new HeroAdapter(getActivity(), res);
		leftList.setAdapter(heroRowAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * 展示基础统计和强势时段
	 */
	private void showDataStats(DataStatModel res) {
		setLeftWidth(R.dimen.data_list_left_hero_width);
		setHeaderVisible(true);
		sortAscending = false;

		if (res == null) {
			return;
		}
		// The first model shown is kept in cachedStatModel and displayed even after a later one
		// arrives.
		dataStatModel = res;
		if (cachedStatModel == null) {
			cachedStatModel = res;
		}
		dataStatModel = cachedStatModel;
		headerText.setText("英雄");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);

		// Base statistics sort by initialSortIndex and time statistics by column 0, both
		// descending. The left adapter and the provider take positionNames[positionIndex] as the
		// position to show.
		if (statsTypeIndex == 0) {
			dataStatModel = com.beltevio.wp.sort.ModelSorter.sortBaseStatItems(dataStatModel, initialSortIndex, 2);
			HeroStatAdapter heroStatAdapter = new HeroStatAdapter(getActivity(),
					dataStatModel.getBaseStatsModel(), positionNames[positionIndex], gameType);
			leftList.setAdapter(heroStatAdapter);

			setColumns(new DataStatRightAdapter(getActivity(), dataStatModel, positionNames[positionIndex]));
		} else {
			dataStatModel = com.beltevio.wp.sort.ModelSorter.sortTimeStatItems(dataStatModel, 0, 2);
			HeroStatsAdapter heroStatsAdapter = new HeroStatsAdapter(getActivity(),
					dataStatModel.getTimeStatsModel(), positionNames[positionIndex], gameType);
			leftList.setAdapter(heroStatsAdapter);

			setColumns(new TimeStatsRowProvider(getActivity(), dataStatModel, positionNames[positionIndex]));
		}

		postListRefresh();

		// 从缓存加载位置信息
		int type = GlobalKvStore.getInstance().getStats();
		// A statistics type and position left in GlobalKvStore are applied once: the store entry
		// is cleared and the page rebuilt with them.
		int pos = GlobalKvStore.getInstance().getStatsPos();
		if (type != -1 && pos != -1) {
			GlobalKvStore.getInstance().clearStats();
			this.statsTypeIndex = type;
			this.positionIndex = pos;
			showStatsPage(pos);
		}
	}

	/**
	 * bob player board. setColumns runs before the sort so initialSortIndex matches this provider,
	 * and the event comes from the response's data.event.
	 */
	private void showBobPlayer(BobPlayerModel res) {
		bobPlayerModel = res;
		setColumns(new com.beltevio.wp.data.player.BobPlayerStatsAdapter(res));
		bobPlayerModel = com.beltevio.wp.sort.ModelSorter.sortBobPlayerStats(bobPlayerModel, initialSortIndex, 2);
		setLeftWidth(R.dimen.data_list_left_hero_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("选手");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);
		if (bobPlayerModel.getData().getEvent().getName() != null) {
			setTabTitles(bobPlayerModel.getData().getEvent().getName(), "", "", "");
			eventId = bobPlayerModel.getData().getEvent().getEid();
			eventName = bobPlayerModel.getData().getEvent().getName();
		} else {
			bobPlayerModel.getData().getEvent().setEid(eventId);
			bobPlayerModel.getData().getEvent().setName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width2);
		PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), bobPlayerModel.getData().getStatsList(), 3);
		leftList.setAdapter(playerListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * bob team board, with the same flow as showBobPlayer but team widths and labels.
	 */
	private void showBobTeam(BobTeamModel res) {
		bobTeamModel = res;
		setColumns(new com.beltevio.wp.data.player.BobTeamStatsAdapter(res));
		bobTeamModel = com.beltevio.wp.sort.ModelSorter.sortBobTeamStats(bobTeamModel, initialSortIndex, 2);
		setLeftWidth(R.dimen.data_list_left_player_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("战队");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);

		if (bobTeamModel.getData().getEvent().getName() != null) {
			setTabTitles(bobTeamModel.getData().getEvent().getName(), "", "", "");
			eventId = bobTeamModel.getData().getEvent().getEid();
			eventName = bobTeamModel.getData().getEvent().getName();
		} else {
			bobTeamModel.getData().getEvent().setEid(eventId);
			bobTeamModel.getData().getEvent().setName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width2);

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), bobTeamModel);
		leftList.setAdapter(teamListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * csgo player board, with the same flow using the csgo model's own event fields.
	 */
	private void showCsgoPlayer(CsgoPlayerModel res) {
		csgoPlayerModel = res;
		setColumns(new com.beltevio.wp.data.player.CsgoPlayerRowAdapter(getActivity(), res));
		csgoPlayerModel = com.beltevio.wp.sort.ModelSorter.sortCsgoPlayerStates(csgoPlayerModel, initialSortIndex, 2);
		setLeftWidth(R.dimen.data_list_left_hero_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("选手");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);
		if (csgoPlayerModel.getEventName() != null) {
			setTabTitles(csgoPlayerModel.getEventName(), "", "", "");
			eventId = csgoPlayerModel.getEventId();
			eventName = csgoPlayerModel.getEventName();
		} else {
			csgoPlayerModel.setEventId(eventId);
			csgoPlayerModel.setEventName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width2);

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), csgoPlayerModel.getStatesItems());
		leftList.setAdapter(playerListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * csgo team board, built like showCsgoPlayer but with the team-width left pane.
	 */
	private void showCsgoTeam(CsgoTeamModel res) {
		csgoTeamModel = res;
		setColumns(new com.beltevio.wp.data.player.CsgoTeamRowAdapter(getActivity(), csgoTeamModel));
		csgoTeamModel = com.beltevio.wp.sort.ModelSorter.sortCsgoTeamStates(csgoTeamModel, initialSortIndex, 2);

		setLeftWidth(R.dimen.data_list_left_player_width);
		setHeaderVisible(true);
		sortAscending = false;
		headerText.setText("战队");
		headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		headerText.setOnClickListener(null);

		if (csgoTeamModel.getEventName() != null) {
			setTabTitles(csgoTeamModel.getEventName(), "", "", "");
			eventId = csgoTeamModel.getEventId();
			eventName = csgoTeamModel.getEventName();
		} else {
			csgoTeamModel.setEventId(eventId);
			csgoTeamModel.setEventName(eventName);
		}
		setHeaderWidth(R.dimen.data_header_width2);

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), csgoTeamModel);
		leftList.setAdapter(teamListAdapter);
		postListRefresh();
		applyPendingTab();
	}

	/**
	 * Header sort for bob players; the left adapter is rebuilt with list type 3, as in
	 * showBobPlayer.
	 */
	private void sortBobPlayer(int column, int order) {
		highlightSortHeader(column, order);

		bobPlayerModel = com.beltevio.wp.sort.ModelSorter.sortBobPlayerStats(bobPlayerModel, column, order);
		rightListAdapter.notifyDataSetChanged();

		PlayerListAdapter dataAdapter = new PlayerListAdapter(getActivity(),
				bobPlayerModel.getData().getStatsList(), 3);
		leftList.setAdapter(dataAdapter);
	}

	/**
	 * Header sort for bob teams; both panes are refreshed from the sorted model.
	 */
	private void sortBobTeam(int column, int order) {
		highlightSortHeader(column, order);

		bobTeamModel = com.beltevio.wp.sort.ModelSorter.sortBobTeamStats(bobTeamModel, column, order);
		rightListAdapter.notifyDataSetChanged();

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), bobTeamModel);
		leftList.setAdapter(teamListAdapter);
	}

	/**
	 * Header sort for csgo players; both panes are refreshed from the sorted model.
	 */
	private void sortCsgoPlayer(int column, int order) {
		highlightSortHeader(column, order);

		csgoPlayerModel = com.beltevio.wp.sort.ModelSorter.sortCsgoPlayerStates(csgoPlayerModel, column, order);
		rightListAdapter.notifyDataSetChanged();

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), csgoPlayerModel.getStatesItems());
		leftList.setAdapter(playerListAdapter);
	}

	/**
	 * Header sort for csgo teams; both panes are refreshed from the sorted model.
	 */
	private void sortCsgoTeam(int column, int order) {
		highlightSortHeader(column, order);

		csgoTeamModel = com.beltevio.wp.sort.ModelSorter.sortCsgoTeamStates(csgoTeamModel, column, order);
		rightListAdapter.notifyDataSetChanged();

		TeamListAdapter teamListAdapter = new TeamListAdapter(getActivity(), csgoTeamModel);
		leftList.setAdapter(teamListAdapter);
	}

	/**
	 * Header sort for the hero board, also used by "ow".
	 */
	private void sortHero(int column, int order) {
		highlightSortHeader(column, order);
		heroModel = com.beltevio.wp.sort.ModelSorter.sortHeroItems(heroModel, column, order, gameType);
		rightListAdapter.notifyDataSetChanged();

		HeroAdapter heroListAdapter = new HeroAdapter(getActivity(), heroModel);
		leftList.setAdapter(heroListAdapter);
	}

	/**
	 * Sorts the filtered copy, so the active position filter is kept.
	 */
	private void sortPlayerStats(int column, int order) {
		highlightSortHeader(column, order);
		filteredPlayerModel = com.beltevio.wp.sort.ModelSorter.sortPlayerItems(filteredPlayerModel, column, order, gameType);
		rightListAdapter.notifyDataSetChanged();

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), filteredPlayerModel.getPlayerItems());
		leftList.setAdapter(playerListAdapter);
	}

	/**
	 * Resets every header cell to grey with no arrow, then marks the given column red, with an up
	 * arrow for order 1 or a down arrow for order 2. column must be below the header's child
	 * count.
	 */
	private void highlightSortHeader(int column, int order) {
		if (rightHeaderLayout == null) {
			return;
		}
		int childCount = rightHeaderLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((ImageView) rightHeaderLayout.getChildAt(i).findViewById(R.id.data_image_list_right_title0))
					.setVisibility(View.GONE);
			((TextView) rightHeaderLayout.getChildAt(i).findViewById(R.id.data_text_list_right_title0))
					.setTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));
		}

		ImageView imageView = ((ImageView) rightHeaderLayout.getChildAt(column)
				.findViewById(R.id.data_image_list_right_title0));
		imageView.setVisibility(View.VISIBLE);
		if (order == 1) {
			imageView.setImageResource(R.drawable.wp_data_list_title_up);
		} else if (order == 2) {
			imageView.setImageResource(R.drawable.wp_data_list_title_down);
		}
		((TextView) rightHeaderLayout.getChildAt(column).findViewById(R.id.data_text_list_right_title0))
				.setTextColor(Color.RED);
	}

}
