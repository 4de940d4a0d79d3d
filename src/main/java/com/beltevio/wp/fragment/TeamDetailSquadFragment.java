/*
 * Shows a team's player statistics for one event as a table with a fixed left column of players
 * and a horizontally scrolling body whose header row sorts it. The fragment is built through
 * newInstance and reads the team, event and game type from its arguments. onInit loads either the
 * csgo stats or the general stats, and the request callback calls showCsgoData or showMainData.
 * Those methods sort by the first column descending, fill the left list and build the table model,
 * then post two handler messages: the first builds the header views, the second binds the body
 * adapter and row clicks. Header clicks go through sortAndRefresh, and touch and scroll listeners
 * keep the left column, the body and the header aligned.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.TeamDetailActivity;
import com.beltevio.wp.adapter.PlayerListAdapter;
import com.beltevio.wp.adapter.StatsTableAdapter;
import com.beltevio.wp.data.player.CsgoPlayerRowAdapter;
import com.beltevio.wp.data.player.DataItemProvider;
import com.beltevio.wp.data.player.PlayerDataProvider;
import com.beltevio.wp.model.CsgoPlayerModel;
import com.beltevio.wp.model.EventComprtitionDataModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamCsgoPlayerStatsRequest;
import com.beltevio.wp.request.TeamPlayerStatsRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.sort.ModelSorter;
import com.beltevio.wp.tools.ActivityLauncher;

import network.http.request.callback.ResultCallback;
import com.beltevio.framework.util.Logger;
import app.location.Stopwatch;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailSquadFragment extends BaseFragment {

  /**
   * Team and event ids come from the fragment arguments and are sent both as request parameters
   * and in every click report.
   */
  private int teamId; //队伍id
  private int eventId;
  LinearLayout dataListLayout;
  private LinearLayout leftContainer, titleContainer;
  private ListView leftList;
  private ListView titleList;
  private HorizontalScrollView titleScrollView, bodyScrollView;
  private RelativeLayout leftTitleLayout;
  private TextView headerText;
  private TeamPlayerStatsRequest mainDataService;
  private CsgoPlayerModel csgoData;
  private TeamCsgoPlayerStatsRequest csgoDataService;
  private MainDataPlayerModel mainData;
  private DataItemProvider tableModel;
  /**
   * Game type from the "gm" argument; "csgo" selects the csgo request, model, sorter and row
   * adapter, and any other value takes the general player stats path.
   */
  private String gameType;
  private ArrayList<EventComprtitionDataModel> eventList;
  private int selectedPlayerIndex;
  private MainDataPlayerModel.DataPlayerItem selectedPlayer;
  /**
   * Body table adapter, created only when MSG_BIND_ADAPTERS is handled; sortAndRefresh calls
   * notifyDataSetChanged on it.
   */
  private StatsTableAdapter rightListAdapter;
  private Handler handler;
  /**
   * Message codes the loader thread posts in this order; LOAD_DELAY_MS is the sleep in
   * milliseconds between the two posts.
   */
  private static final int MSG_SHOW_TITLES = 1;
  private static final int MSG_BIND_ADAPTERS = 2;
  private static final int LOAD_DELAY_MS = 20;
  /**
   * 筛选项及正逆
   */
  private String sortKey;
  /**
   * The sorter takes order 1 for ascending and 2 for descending; this flag mirrors that choice so
   * the header shows the matching arrow.
   */
  private boolean sortAscending;//是否为升序
  /**
   * Index of the sorted header column, reset to 0 on each data load to match the initial sort on
   * column 0.
   */
  private int sortPosition;
  private TextView[] textViews;
  String sortPrefix = "sort_";
  Rect rect = new Rect();
  Point point;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Handler is created with the looper of the thread running onCreate, the main thread, so
    // messages sent from the loader thread do their view work on the UI thread.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_SHOW_TITLES:
            addTitleViews();
            break;
          case MSG_BIND_ADAPTERS:
            Stopwatch.start();

            // The body list gets its adapter only here, after the earlier message has built the
            // header row.
            rightListAdapter = new StatsTableAdapter(getActivity(), tableModel);
            rightListAdapter.setHighlighted(true);
            titleList.setAdapter(rightListAdapter);
            Stopwatch.logElapsed("right list ");
            // Row clicks in the left column do nothing; navigation to a player is handled by the
            // body list.
            leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              }
            });
            // Replaces the listener set in initViews. The position indexes the player list of the
            // model for the current game type, and that player is reported and then opened in the
            // player detail page.
            titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For csgo the player id and event id come from csgoData, otherwise from mainData;
                // both branches report the click with slot_id "list" before launching.
                switch (gameType) {
                  case "csgo": {
                    final int playerId = csgoData.getStatesItems()
                        .get(position).getPlayerid();
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                      {
                        put("path", getTitle());
                        put("slot_id", "list");
                        put("teamid", teamId + "");
                        put("eid", eventId + "");
                        put("playerid", playerId + "");
                      }
                    });
                    ActivityLauncher
                        .changeToPlayerDetailActivityBuPlayerIdAndEventId(
                            getActivity(), playerId,
                            csgoData.getEventId(),
                            "Team", gameType);
                    break;
                  }
                  default: {
                    final int playerId = mainData.getPlayerItems()
                        .get(position).getPlayerid();
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                      {
                        put("path", getTitle());
                        put("slot_id", "list");
                        put("teamid", teamId + "");
                        put("eid", eventId + "");
                        put("playerid", playerId + "");
                      }
                    });
                    ActivityLauncher
                        .changeToPlayerDetailActivityBuPlayerIdAndEventId(
                            getActivity(), playerId,
                            mainData.getEventId(),
                            "Team", gameType);
                    break;
                  }
                }
              }
            });
            break;
        }
      }
    };
  }

  @Override
  protected void onBackAction() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Expects the arguments written by newInstance under the keys "teamId", "eid" and "gm".
    View view = inflater.inflate(R.layout.team_detail_squad_fragment, null);
    teamId = getArguments().getInt("teamId");
    eventId = getArguments().getInt("eid");
    gameType = getArguments().getString("gm");
    initViews(view);

    return view;
  }

  /**
   * Creates both lists and the body scroll view in code, lays them out and wires the scroll
   * synchronisation; the header row views come from the inflated layout.
   */
  private void initViews(View view) {
    dataListLayout = (LinearLayout) view.findViewById(R.id.data_list_layout);
    leftContainer = new LinearLayout(getActivity());
    leftList = new ListView(getActivity());
    bodyScrollView = new HorizontalScrollView(getContext());
    titleList = new ListView(getActivity());
    leftTitleLayout = (RelativeLayout) view.findViewById(R.id.data_title_layout_left);
    headerText = new TextView(getActivity());
    leftList.setDividerHeight(0);
    titleList.setDividerHeight(0);
    leftList.setVerticalScrollBarEnabled(false);
    headerText.setBackgroundColor(Color.WHITE);
    headerText.setGravity(Gravity.CENTER_VERTICAL);
    headerText.setPadding((int) getActivity().getResources().getDimension(R.dimen.data_list_left_text_padding_left), 0, 0, 0);
    layoutColumns(R.dimen.data_list_left_hero_width);
    leftList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    titleList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // Set before any adapter exists; the MSG_BIND_ADAPTERS handler later replaces it with a
    // listener that also reports the click.
    titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPlayerIndex = position;
        ActivityLauncher
            .changeToPlayerDetailActivityBuPlayerIdAndEventId(getActivity(), mainData.getPlayerItems().get(position).getPlayerid(),
                mainData.getEventId(), "Team", gameType);
      }
    });
    titleContainer = (LinearLayout) view.findViewById(R.id.data_layout_list_right_title);
    titleScrollView = (HorizontalScrollView) view.findViewById(R.id.data_scrollview_title);
    setupListListeners();
    setupScrollSync();
  }

  /**
   * Touches on the left column are forwarded to the body list and not consumed, so dragging either
   * list scrolls the body, and the body's scroll listener then positions the left list.
   */
  private void setupListListeners() {
    leftList.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        titleList.dispatchTouchEvent(event);
        return false;
      }
    });
    // 除了调整滚动位置之外，还需要调整选中位置
    titleList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips the call while the list has no child yet, since there is no first row to read an
        // offset from.
        if (titleList.getChildAt(0) != null) {
          // the position and offset to scroll to
          int itemToScrollTo = firstVisibleItem;
          // Offset of the first visible row, for example -30 when it sits 30 pixels above the top;
          // the left list is given the same first index and offset.
          int pixelsToScrollTo = view.getChildAt(0).getTop();
          // now we set both views to the same position and offset,
          // so that it seems as though you're scrolling both views at once
          leftList.setSelectionFromTop(itemToScrollTo, pixelsToScrollTo);
        }
      }
    });
  }

  /**
   * The header strip can't be scrolled by touch; its position only follows the body scroll view.
   */
  private void setupScrollSync() {
    titleScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // 告诉系统这个touch事件已经处理了，不需要再向上传递了
        // 禁用Scrollview本身的touch事件，只需要让titleList处理事件，再通过代码同步titleScrollView的位置
        return true;
      }
    });

    bodyScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        // Copies the body's offsets onto the header whenever a scroll changes in the body's view
        // tree; for example, body x=240 moves the header to x=240.
        int bodyX = bodyScrollView.getScrollX();
        int bodyY = bodyScrollView.getScrollY();
        titleScrollView.scrollTo(bodyX, bodyY);
      }
    });
  }

  /**
   * Rebuilds the header row with one inflated cell per title, each data_list_right_item_width
   * wide; the cell at sortPosition gets red text and an up or down arrow taken from sortAscending.
   */
  private void addTitleViews() {
    titleContainer.removeAllViews();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.data_list_right_item_width), LinearLayout.LayoutParams.MATCH_PARENT);
    if (tableModel != null) {
      // With no titles the header stays empty after the clear above; a null model also leaves it
      // empty.
      if (tableModel.getTitles() == null || tableModel.getTitles().length == 0)
        return;
      for (int i = 0; i < tableModel.getTitles().length; i++) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.data_layout_list_right_tilte, null);
        TextView text = (TextView) view.findViewById(R.id.data_text_list_right_title0);
        ImageView imageView = (ImageView) view.findViewById(R.id.data_image_list_right_title0);
        imageView.setVisibility(View.GONE);
        if (i == sortPosition) {
          text.setTextColor(Color.RED);
          imageView.setVisibility(View.VISIBLE);
          if (sortAscending) {
            imageView.setImageResource(R.drawable.wp_data_list_title_up);
          } else {
            imageView.setImageResource(R.drawable.wp_data_list_title_down);
          }
          Logger.log("data currentTitleSelectPosition : " + sortPosition + ",isUp " + sortAscending);
        }

        // Copied into a final local so each click listener keeps its own column index.
        final int position = i;
        view.setOnClickListener(new View.OnClickListener() {
          // Takes the sort key from getKeys at the same index as the title, reports it together
          // with the order (1 ascending, 2 descending), then sorts.
          void reportAndSort(final int index, final int order) {
            final String sortField = tableModel.getKeys()[index];
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
              {
                put("path", getTitle());
                put("slot_id", "sort_" + sortField);
                put("teamid", teamId + "");
                put("eid", eventId + "");
                put("order", order + "");
                put("by", sortField);
              }
            });
            sortAndRefresh(index, order);
          }

          @Override
          public void onClick(View v) {
            // Clicking the sorted column flips the order, and clicking another column always
            // starts descending. For example, clicking column 2 again while it is descending sends
            // order 1; clicking column 4 next sends order 2 for column 4.
            if (sortPosition == position) {
              if (sortAscending) {
                reportAndSort(position, 2);
                sortAscending = false;
              } else {
                reportAndSort(position, 1);
                sortAscending = true;
              }
            } else {
              reportAndSort(position, 2);
              sortAscending = false;
            }
            // Stored after sorting, so the next click compares against this column.
            sortPosition = position;
          }
        });
        text.setText(tableModel.getTitles()[i]);
        titleContainer.addView(view, params);

      }
    }

  }

  /**
   * Puts leftContainer (width from widthResId) and bodyScrollView side by side in dataListLayout,
   * with both lists at the fixed list height, and places headerText above the left column at that
   * same width.
   */
  private void layoutColumns(int widthResId) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(widthResId),
        LinearLayout.LayoutParams.MATCH_PARENT);
    LinearLayout.LayoutParams params_list =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            (int) getActivity().getResources().getDimension(R.dimen.team_detail_squal_list_height));
    // Each view is detached from its old parent before it is added, because Android throws when a
    // view that still has a parent is added; this lets the method run more than once.
    dataListLayout.removeAllViews();
    leftContainer.removeView(leftList);
    bodyScrollView.removeView(titleList);
    leftContainer.addView(leftList, params_list);
    bodyScrollView.addView(titleList, params_list);
    dataListLayout.addView(leftContainer, params);
    dataListLayout.addView(bodyScrollView, params_list);
    leftTitleLayout.removeAllViews();
    leftTitleLayout.addView(headerText, params);
  }

  /**
   * Loads the general player stats for teamid and eid, creating the request only on the first
   * call; the result arrives in mainDataCallback.
   */
  @Override
  protected void onRetry() {
    showLoadingDialog("", R.id.main_container);
    if (mainDataService == null) {
      mainDataService = RequestFactory.getInstance().createTeamPlayerStatsRequest(false, false);
    }
    HashMap<String, Object> hashMap = new HashMap<String, Object>();
    hashMap.put("teamid", teamId);
    hashMap.put("eid", eventId);
    mainDataService.execute(hashMap, mainDataCallback);
  }

  private ResultCallback<MainDataPlayerModel> mainDataCallback = new ResultCallback<MainDataPlayerModel>() {
    @Override
    public void onProgressUpdate(MainDataPlayerModel result, boolean isCache) {

    }

    @Override
    public void onSucceed(MainDataPlayerModel mainDataPlayerModel, boolean isCache) {
      // Success and failure both clear the loading view; a failure leaves the current table
      // unchanged.
      dismissStateViews();
      showMainData(mainDataPlayerModel);
    }

    @Override
    public void onFailed(String msg) {
      dismissStateViews();
    }
  };

  private void showMainData(MainDataPlayerModel mainData) {
    // The response can arrive after the fragment is detached; with no activity, nothing is shown.
    if (getActivity() == null) {
      return;
    }
    // Order and column are reset to match the initial sort below, which is column 0 with order 2
    // (descending).
    sortAscending = false;
    headerText.setText("选手");
    headerText.setTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));
    eventList = new ArrayList<>();
    this.mainData = mainData;
    ((TeamDetailActivity) getActivity()).setEventName(this.mainData.getEventName());
    this.mainData = ModelSorter.sortPlayerItems(this.mainData, 0, 2, gameType);
    PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), mainData.getPlayerItems());
    playerListAdapter.setHighlighted(true);
    leftList.setAdapter(playerListAdapter);
    tableModel = new PlayerDataProvider(getActivity(), mainData, gameType);
    sortPosition = 0;
    // Posts the header message, waits LOAD_DELAY_MS, then posts the bind message, so the two steps
    // run as separate handler messages in that order.
    new Thread() {
      @Override
      public void run() {
        handler.sendEmptyMessage(MSG_SHOW_TITLES);
        try {
          Thread.sleep(LOAD_DELAY_MS);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        handler.sendEmptyMessage(MSG_BIND_ADAPTERS);
      }
    }.start();
  }

  @Override
  public void onInit() {
    super.onInit();
    // csgo data is loaded only while it is absent and is not redrawn otherwise; the general path
    // redraws data it already holds through showMainData.
    switch (gameType) {
      case "csgo": {
        if (csgoData == null) {
          loadCsgoData();
        }
        break;
      }
      default: {
        if (mainData == null) {
          onRetry();
        } else {
          showMainData(mainData);
        }
        break;
      }
    }
  }

  /**
   * Same as onRetry but for the csgo request, whose result goes to csgoCallback.
   */
  private void loadCsgoData() {
    showLoadingDialog("", R.id.main_container);
    if (csgoDataService == null) {
      csgoDataService = RequestFactory.getInstance().createTeamCsgoPlayerStatsRequest(false, false);
    }
    HashMap<String, Object> hashMap = new HashMap<String, Object>();
    hashMap.put("teamid", teamId);
    hashMap.put("eid", eventId);
    csgoDataService.execute(hashMap, csgoCallback);
  }

  private ResultCallback<CsgoPlayerModel> csgoCallback = new ResultCallback<CsgoPlayerModel>() {

    @Override
    public void onSucceed(CsgoPlayerModel csgoPlayerModel, boolean isCache) {
      dismissStateViews();
      showCsgoData(csgoPlayerModel);
    }

    @Override
    public void onProgressUpdate(CsgoPlayerModel result, boolean isCache) {

    }

    @Override
    public void onFailed(String msg) {
      dismissStateViews();
    }
  };

  /**
   * Stores the event id under "eid", the game type under "gm" and the team id under "teamId", the
   * keys that onCreateView reads.
   */
  public static TeamDetailSquadFragment newInstance(int teamId, int eventId, String gameType) {
    TeamDetailSquadFragment fragment = new TeamDetailSquadFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("eid", eventId);
    bundle.putString("gm", gameType);
    bundle.putInt("teamId", teamId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Same steps as showMainData but with the csgo model, the csgo sorter and CsgoPlayerRowAdapter
   * as the table model.
   */
  private void showCsgoData(CsgoPlayerModel csgoPlayerModel) {
    if (getActivity() == null) {
      return;
    }
    csgoData = csgoPlayerModel;
    sortAscending = false;
    headerText.setText("选手");
    headerText.setTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));
    ((TeamDetailActivity) getActivity()).setEventName(this.csgoData.getEventName());
    csgoData = ModelSorter.sortCsgoPlayerStates(csgoData, 0, 2);
    PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), csgoData.getStatesItems());
    playerListAdapter.setHighlighted(true);
    leftList.setAdapter(playerListAdapter);
    tableModel = new CsgoPlayerRowAdapter(getActivity(), csgoPlayerModel);
    sortPosition = 0;
    new Thread() {
      @Override
      public void run() {
        handler.sendEmptyMessage(MSG_SHOW_TITLES);
        try {
          Thread.sleep(LOAD_DELAY_MS);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        handler.sendEmptyMessage(MSG_BIND_ADAPTERS);
      }
    }.start();
  }

  /**
   * Resets every header cell to grey text with no arrow, then marks the chosen column red with an
   * up arrow for sortType 1 or a down arrow for 2; any other sortType leaves the arrow image
   * unchanged.
   */
  private void updateSortIndicator(int sortPosition, int sortType) {
    // Returns when the header container has not been set up yet.
    if (titleContainer == null) return;
    int size = titleContainer.getChildCount();
    for (int i = 0; i < size; i++) {
      ImageView arrow = (ImageView) titleContainer.getChildAt(i).findViewById(R.id.data_image_list_right_title0);
      arrow.setVisibility(View.GONE);
      TextView textView = (TextView) titleContainer.getChildAt(i).findViewById(R.id.data_text_list_right_title0);
      textView.setTextColor(getResources().getColor(R.color.wp_new_color_dark_grey));
    }

    ImageView arrow = (ImageView) titleContainer.getChildAt(sortPosition).findViewById(R.id.data_image_list_right_title0);

    final MainDataPlayerModel.DataPlayerItem playerItem1 =
        mainData != null && selectedPlayerIndex < mainData.getPlayerItems().size()
            ? mainData.getPlayerItems().get(selectedPlayerIndex) : null;

    arrow.setVisibility(View.VISIBLE);

    for (int i = 0; i < tableModel.getKeys().length; i++) {
      sortKey = tableModel.getKeys()[i];
    }
    if (sortKey.equals("kda")) {
      sortKey = sortKey.toUpperCase();
    }
    if (sortType == 1) {
      arrow.setImageResource(R.drawable.wp_data_list_title_up);
      Log.e("TAG", "111======" + sortPrefix + sortKey);
    } else if (sortType == 2) {
      arrow.setImageResource(R.drawable.wp_data_list_title_down);
      Log.e("TAG", "222======" + sortPrefix + sortKey);
    }
    TextView textView = (TextView) titleContainer.getChildAt(sortPosition).findViewById(R.id.data_text_list_right_title0);
    textView.setTextColor(Color.RED);
  }

  /**
   * Marks the header first, then re-sorts the model for the game type, refreshes the body adapter
   * and gives the left list a new adapter built from the re-sorted rows.
   */
  private void sortAndRefresh(int sortPosition, int sortType) {
    updateSortIndicator(sortPosition, sortType);

    switch (gameType) {
      case "csgo": {
        csgoData = ModelSorter.sortCsgoPlayerStates(csgoData, sortPosition, sortType);
        rightListAdapter.notifyDataSetChanged();
        PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), csgoData.getStatesItems());
        playerListAdapter.setHighlighted(true);
        leftList.setAdapter(playerListAdapter);
        break;
      }

      default: {
        mainData = ModelSorter.sortPlayerItems(mainData, sortPosition, sortType, gameType);
        rightListAdapter.notifyDataSetChanged();
        PlayerListAdapter playerListAdapter = new PlayerListAdapter(getActivity(), mainData.getPlayerItems());
        playerListAdapter.setHighlighted(true);
        leftList.setAdapter(playerListAdapter);
        break;
      }

    }
  }
}
