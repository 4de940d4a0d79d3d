/*
 * Shows a paged list of scheduled matches with a sticky day header and "today" labels that jump to
 * the row nearest the current or a calendar-picked date. When its view is created, it fetches the
 * user's event picks, caches them, and requests the first page for the event id saved in
 * preferences. Every response goes through liveCallback to bindLiveModel. That method replaces
 * liveItems on an initial load, prepends on pull-to-refresh and appends on load-more, then
 * computes targetPosition and targetDate. The loadType field is set before each request and read
 * when its response arrives, so it tells the callback how to merge. Broadcast receivers, EventBus
 * events and visibility changes start reloads.
 */
package com.beltevio.wp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MainLiveListAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.LiveEventStore;
import com.beltevio.wp.dialog.CalenderDialog;
import com.beltevio.wp.dialog.LiveEventSelectDialog;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.BlacklistManagementBean;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.module.raceselection.RaceSelectionActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.LiveCalendarApi;
import com.beltevio.wp.request.MainLiveRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.RaceSelectCache;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserInfo;
import com.beltevio.wp.umeng.push.PendingPushHelper;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 比赛列表主页面
public class MainLiveFragment extends BaseFragment implements View.OnClickListener {

    View headerContainer;
    View contentContainer;
    ///////////头部按钮控件///////////////
    /**
     * 日历
     */
    ImageView calendarIcon;
    /**
     * 添加赛事
     */
    ImageView addEventIcon;
    /**
     * Created and registered in onCreateView, unregistered in onPause and registered again in
     * onResume. When it fires, it clears the list and reloads only if more than 1000 ms have
     * passed since lastRefreshTime.
     */
    BroadcastReceiver tabReselectReceiver;
    private TextView menuText;
    private RelativeLayout spareLayout;
    //////////中间控件/////////////////
    private AppBarLayout appBarLayout;
    private TextView leftTitleText1;
    private TextView leftTitleText2;
    private TextView centerTitleText;
    /**
     * Created and registered in onCreate and unregistered in onDestroyView. It redraws rows whose
     * schedule id matches the broadcast.
     */
    private BroadcastReceiver scheduleReceiver;
    //////////////底部控件/////////////////
    private RelativeLayout dayHeaderLayout;
    /**
     * Shows the day of the top visible row. The scroll listener updates it and also shifts
     * dayHeaderLayout.
     */
    private TextView timeHeaderText;
    /**
     * dayHeaderText is the "today" label shown when the target row is above the visible range, and
     * dayEndHeaderText when it is below. Clicking either scrolls to targetPosition.
     */
    private TextView dayHeaderText;
    private TextView dayEndHeaderText;
    /**
     * 日期上
     */
    private ImageView todayUpArrow;
    /**
     * 日期下
     */
    private ImageView todayDownArrow;
    //////////////////////////////////

    private XRecyclerView liveListView;
    private MainLiveListAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private MainLiveRequest liveRequest;
    /**
     * Replaced from each successful response and passed to LiveEventSelectDialog when the event
     * picker opens.
     */
    private ArrayList<MainLiveModel.LiveEventItem> eventItems;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here changes what the
     * adapter shows. Adapter position p maps to index p - 1, because position 0 is the list
     * header.
     */
    private List<MainLiveModel.LiveModelItem> liveItems;
    private MainLiveModel liveModel;
    /**
     * Reset to false in bindLiveModel and then set from the response in applyPageFlags, so they
     * hold the last response's flags. When hasRightOver is true, load-more only ends the spinner,
     * and hasLeftOver disables pull-to-refresh. Both start true in onCreateView.
     */
    private boolean hasLeftOver;
    private boolean hasRightOver;
    /**
     * Each is set only when the matching hasLeftOver or hasRightOver flag is true. The delayed
     * scroll to targetPosition after a non-calendar load runs only when both are set.
     */
    private boolean leftScrollDone;
    private boolean rightScrollDone;
    /**
     * 加载起始: 0
     * 加载更多: 1
     * 下拉刷新: -1
     */
    private int loadType = 0;
    /**
     * targetPosition is an adapter position, so it includes the header offset. targetDate is a
     * yyyyMMdd integer compared against the visible rows' start dates in updateHeaderVisibility.
     */
    private int targetPosition;
    private int targetDate;
    /**
     * Set when a calendar date is picked and cleared in bindLiveModel once that date, or today,
     * falls between two loaded rows. While it stays true, a click on a today label reloads from
     * scratch instead of scrolling.
     */
    private boolean pendingDateJump = false;
    /**
     * isDateSelected makes the next bindLiveModel look for selectedDate instead of only today.
     * selectedDate holds the calendar label and must parse as an integer, because it is compared
     * with item start dates.
     */
    private boolean isDateSelected = false;
    private String selectedDate;
    /**
     * Set by a SELECT_GAME event and consumed once in onResume, which reloads the picks and the
     * list.
     */
    private boolean needsReload = false;
    private LiveCalendarApi dataHelper;
    /**
     * Updated on every request, refresh, load-more and successful response. The tab reselect
     * receiver ignores broadcasts that arrive within 1000 ms of it.
     */
    private long lastRefreshTime = 0;
    private static final String TODAY_LABEL = "今天";
    /**
     * Equals the action string that onCreate registers scheduleReceiver for.
     */
    public static final String LOCAL_BROADCAST_ORDER = "LocalBroadcastOrder";
    /**
     * Receives every list response. The request's kind is read from the loadType field, not from
     * the response.
     */
    private ResultCallback<MainLiveModel> liveCallback = new ResultCallback<MainLiveModel>() {
        @Override
        public void onSucceed(MainLiveModel liveModel, boolean cache) {
            // Loading views are dismissed before the detached check, so they are cleared even if
            // the fragment has left its activity.
            dismissStateViews();
            if (getActivity() == null) {
                return;
            }
            // Only an initial load with no rows shows the empty state. Empty refresh or load-more
            // pages still go through bindLiveModel.
            if (loadType == 0 && liveModel.getLiveItems().size() == 0) {
                showStatusWithTitle(R.id.main_container, "所选赛事暂无比赛", "");
                if (liveItems != null) {
                    liveItems.clear();
                }
                // Turning off both gestures stops an empty list from starting more paging
                // requests.
                liveListView.setLoadingMoreEnabled(false);
                liveListView.setPullRefreshEnabled(false);
            } else {
                liveListView.setLoadingMoreEnabled(true);
                liveListView.setPullRefreshEnabled(true);
                bindLiveModel(liveModel);
                eventItems = liveModel.getEventItems();
                if (liveListView != null) {
                    // Both spinners are ended whatever kind of request this was, since only one of
                    // them is running.
                    liveListView.refreshComplete();
                    liveListView.loadMoreComplete();
                }
                lastRefreshTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            dismissStateViews();
            showStatusError(R.id.main_container);
            // With liveModel null, the next time the page becomes visible setLoadingState calls
            // onRetry again.
            liveModel = null;
        }

        @Override
        public void onProgressUpdate(MainLiveModel progress, boolean cache) {
        }
    };

    /**
     * Clears the list and requests an initial page for the picked day. The date argument goes to
     * the server, and label is kept as selectedDate for locating the row once the page arrives.
     */
    private CalenderDialog.DateSelectListener calendarCallback = new CalenderDialog.DateSelectListener() {
        @Override
        public void onDateSelected(String date, String label) {
            isDateSelected = true;
            pendingDateJump = true;
            if (liveItems != null) {
                liveItems.clear();
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            showLoadingDialog("", R.id.main_container);
            if (liveRequest == null) {
                liveRequest = RequestFactory.getInstance().createMainLiveRequest(false, false);
            }
            selectedDate = label;
            loadType = 0;
            liveRequest.execute(MainLiveRequest.buildLiveParams(getSelectedEventId(), 0, date), liveCallback);
        }
    };

    /**
     * Shows a sticky loading view, then fetches the picks. Their success handler caches them and
     * requests the first page.
     */
    private void reloadSelectedRaces() {
        showLoadingDialogSticky("", R.id.main_container);
        loadSelectedRaces();
    }

    /**
     * Read from preferences on every request, so a changed selection takes effect on the next
     * request without restarting the fragment.
     */
    private String getSelectedEventId() {
        return SpHelper.getData(getContext(), "selecteid");
    }

    // fragment 切换时自动调用的回调，切换时载入数据，保证数据只加载一次
    private void setLoadingState(boolean hidden) {

        // Called with !visible or hidden, so hidden == false means the page just became visible:
        // load once if nothing is loaded yet.
        if (!hidden) {
            if (this.liveModel == null) {
                onRetry();
            }
            // Page start and end reports are paired with visibility: shown starts, hidden ends.
            reportPageStart();
        } else {
            reportPageEnd();
        }
    }

    /**
     * Maps the first and last visible adapter positions to liveItems indexes by subtracting one
     * for the header. A last position past the list is clamped to the size, so it reads the last
     * row. Example: with 10 rows and positions 3 to 11 visible, lastIndex becomes 10 and rows 2
     * and 9 give the range. If the header itself is at the top, index -1 throws, and the catch
     * leaves the labels unchanged.
     */
    private void updateDayHeader() {
        try {
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            int lastIndex = layoutManager.findLastVisibleItemPosition();
            if (firstIndex == -1 || lastIndex == -1) {
                return;
            }
            //判断firstIndex,lastIndex是否在有效范围内
            if (lastIndex > liveItems.size()) {
                lastIndex = liveItems.size();
            }

            int startDate = Integer.parseInt(liveItems.get(firstIndex - 1).getStartDate());
            int endDate = Integer.parseInt(liveItems.get(lastIndex - 1).getStartDate());
            updateHeaderVisibility(startDate, endDate, targetDate);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same event-pick request as loadSelectedRaces but only caches the result. It does
     * not load the list.
     */
    private void fetchAndCacheRaceSelect() {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserInfo.getUserId());
        String url = BaseRequest.buildUrl("c=App_Event&m=eventPick", params, null);
        HttpRequest<RaceSelectModel> httpRequest = HttpClient2.get(url);
        httpRequest.tag(this).execute(new JsonCallback<RaceSelectModel>() {
            @Override
            public void onSuccess(RaceSelectModel raceSelects, okhttp3.Call call, okhttp3.Response response) {
                RaceSelectCache.CacheReceSelect(getContext(), raceSelects);

            }

            @Override
            public void onBLError(int code, int type, String msg) {
                super.onBLError(code, type, msg);
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                dismissStateViews();
            }


        });

    }

    /**
     * The local layout manager wraps onLayoutChildren so that an IndexOutOfBoundsException during
     * a layout pass skips that pass instead of crashing.
     */
    private void setupRecyclerView() {
        //设置RecyclerView
        class ScrollbarLinearLayoutManager extends LinearLayoutManager {
            ScrollbarLinearLayoutManager(Context context) {
                super(context);
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }

        layoutManager = new ScrollbarLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveListView.setLayoutManager(layoutManager);
        liveListView.setNestedScrollingEnabled(false);
        liveItems = new ArrayList<>();
        eventItems = new ArrayList<>();
        // setItems receives the liveItems instance itself, which is what lets later clear and add
        // calls on liveItems drive the adapter.
        listAdapter = new MainLiveListAdapter(getContext(), getTitle(), "schedule", getReferer(), true);
        listAdapter.setItems(liveItems);
        liveListView.setAdapter(listAdapter);
        // The day header is shown only while the list is being dragged and hidden when the drag
        // ends.
        liveListView.setDraggingListener(new XRecyclerView.OnDraggingListener() {
            @Override
            public void onDragStart() {
                dayHeaderLayout.setVisibility(View.VISIBLE);
                dayHeaderLayout.setTranslationY(0);
            }

            @Override
            public void onDragEnd() {
                dayHeaderLayout.setVisibility(View.GONE);
            }
        });
        liveListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                lastRefreshTime = System.currentTimeMillis();
                // Hides the today labels before the older page loads. updateDayHeader decides
                // again after the merge.
                dayEndHeaderText.setVisibility(View.GONE);
                dayHeaderText.setVisibility(View.GONE);
                todayUpArrow.setVisibility(View.GONE);
                todayDownArrow.setVisibility(View.VISIBLE);
                dayHeaderLayout.setVisibility(View.GONE);

                // After a 500 ms delay it requests older rows (type -1), anchored at the first
                // row's timestamp by requestLiveData.
                new Handler().postDelayed(() -> {
                    loadType = -1;
                    requestLiveData(getSelectedEventId(), -1);
                }, 500);

            }

            @Override
            public void onLoadMore() {
                lastRefreshTime = System.currentTimeMillis();
                // A newer page is requested only while hasRightOver is false. Otherwise the footer
                // spinner is ended after 500 ms without a request.
                if (!hasRightOver) {
                    loadType = 1;
                    requestLiveData(getSelectedEventId(), 1);
                } else {
                    new Handler().postDelayed(() -> liveListView.loadMoreComplete(), 500);
                }
            }
        });
        liveListView.setHasFixedSize(true);

        liveListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Produces the push-up effect of the sticky header. If the partly hidden top row
                // and the first fully visible row are on different days, the header moves up by
                // how far that row's top has entered it. Example: with a 40 px header and the new
                // day's row top at 25, translationY is -15. On the same day the header stays at 0.
                if (liveItems != null && liveItems.size() > 0) {

                    try {
                        int topPosition = layoutManager.findFirstVisibleItemPosition();
                        int completelyTopPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (topPosition == completelyTopPosition || liveItems.get(topPosition - 1).getDayAndWeek()
                                .equals(liveItems.get(completelyTopPosition - 1).getDayAndWeek())) {
                            dayHeaderLayout.setTranslationY(0);
                        } else {
                            View view = layoutManager.findViewByPosition(completelyTopPosition);
                            if (view.getTop() <= dayHeaderLayout.getMeasuredHeight()) {
                                int offset = view.getTop() - dayHeaderLayout.getMeasuredHeight();
                                dayHeaderLayout.setTranslationY(offset);
                            } else {
                                dayHeaderLayout.setTranslationY(0);
                            }
                        }
                        // Uses index topPosition - 1 for the header offset. A header row or a null
                        // view throws, and the exception is ignored.
                        timeHeaderText.setText(liveItems.get(topPosition - 1).getDayAndWeek());
                    } catch (Exception ignored) {
                    }
                    updateDayHeader();
                }

            }
        });

    }

    /**
     * Arguments are an empty Bundle. The fragment reads its state from preferences and requests,
     * not from arguments.
     */
    public static MainLiveFragment newInstance() {
        MainLiveFragment instance = new MainLiveFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Fetches the event picks for the current user. On success onRaceSelectLoaded caches them and
     * requests the first page, and on error only the state views are dismissed.
     */
    private void loadSelectedRaces() {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserInfo.getUserId());
        String url = BaseRequest.buildUrl("c=App_Event&m=eventPick", params, null);

        HttpRequest<RaceSelectModel> httpRequest = HttpClient2.get(url);
        httpRequest.tag(this).execute(new JsonCallback<RaceSelectModel>() {
            @Override
            public void onSuccess(RaceSelectModel raceSelects, okhttp3.Call call, okhttp3.Response response) {
                onRaceSelectLoaded(raceSelects);
            }

            @Override
            public void onBLError(int code, int type, String msg) {
                super.onBLError(code, type, msg);
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                dismissStateViews();
            }


        });

    }

    // 重试的回调
    @Override
    protected void onRetry() {
        showLoadingDialogSticky("", R.id.main_container);
        requestLiveData(getSelectedEventId(), 0);
    }

    @Override
    public void onInit() {
        // Loads only if no response has been bound yet or the last one failed.
        if (this.liveModel == null) {
            onRetry();
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.main_live_text_header_day_end:
            case R.id.main_live_text_header_day:
                // With no list yet, it creates one and reloads instead of scrolling.
                if (liveItems == null) {
                    liveItems = new ArrayList<>();
                    onRetry();
                    return;
                }

                // A calendar date whose row was never located is still pending, so the list is
                // rebuilt from the default initial page instead.
                if (pendingDateJump) {
                    liveItems.clear();
                    onRetry();

                    return;
                }
                // The bound of size + 1 counts the header row, so the target stays within the
                // adapter's positions.
                if (targetPosition < liveItems.size() + 1)
                    liveListView.scrollToPosition(this.targetPosition);
                break;
            case R.id.title_bar_image_right1:
                // Reports the click with a path and slot id, records an analytics event, then
                // opens event selection.
                ReportService.reportClickWithRefer(getActivity(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "event");
                        put("slot_id", "Add_Events");
                    }
                });


                MobclickAgent.onEvent(getContext(), "LIVE_GAME_GAMESLCT");
                RaceSelectionActivity.start(getContext(), getTitle());
                break;
            case R.id.title_bar_image_menu:
                ReportService.reportClickWithRefer(getActivity(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path", "event");
                        put("slot_id", "Filter_Calendar");
                    }
                });


                MobclickAgent.onEvent(getContext(), "LIVE_GAME_CALENDAR_CLICK");

                // The calendar dialog's result arrives in calendarCallback.
                showCalendarDialog();
                break;
            default:
                break;
        }
    }

    public void showCalendarDialog() {
        // A NullPointerException while building or showing the dialog is swallowed, so the click
        // then does nothing.
        try {
            CalenderDialog calenderDialog = new CalenderDialog(getContext(), getSelectedEventId());
            calenderDialog.setDateSelectListener(calendarCallback);
            calenderDialog.show();
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // The hint is negated so that becoming visible passes false, which setLoadingState treats
        // as "shown" and uses to load when nothing is loaded yet.
        setLoadingState(!userVisibleHint);
    }

    public void showEventPicker() {
        // When the picker returns, the global LiveCache and the list are cleared and the selected
        // event ids are reported. Then an initial page with an empty date is requested using the
        // saved event id.
        final LiveEventSelectDialog eventSelectDialog = new LiveEventSelectDialog(getContext(), eventItems);
        eventSelectDialog.setResultCallback(list -> {
            showLoadingDialog("", R.id.main_container);
            AppGlobals.LiveCache.clear();
            liveItems.clear();
            listAdapter.notifyDataSetChanged();
            if (liveRequest == null) {
                liveRequest = RequestFactory.getInstance().createMainLiveRequest(false, false);
            }

            VideoDownloadService.startClickWithExtraKey(getActivity(), getTitle(), "eids:" + LiveEventStore.getInstance().getSelectedEventIds().toString());

            loadType = 0;
            liveRequest.execute(MainLiveRequest.buildLiveParams(getSelectedEventId(), 0, ""), liveCallback);
        });
        eventSelectDialog.show();
    }

    /**
     * 只列一个赛事的赛程（旧的赛事选择框 LiveSelectEventDialog 选中一项时调用）
     */
    public void requestLiveListByEventId(String eventName, int eventId) {
        showLoadingDialog("", R.id.main_container);
        AppGlobals.LiveCache.clear();
        liveItems.clear();
        listAdapter.notifyDataSetChanged();
        requestLiveData(String.valueOf(eventId), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in onCreateView and the scheduleReceiver
        // registration made in onCreate.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scheduleReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // tabReselectReceiver is registered again in onResume.
        if (tabReselectReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tabReselectReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after use so one SELECT_GAME event causes only one reload.
        if (needsReload) {
            reloadSelectedRaces();
            needsReload = false;
        }
        if (tabReselectReceiver != null) {
            // Unregistering first keeps a single registration, because onCreateView has already
            // registered the receiver before the first onResume.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tabReselectReceiver);
            LocalBroadcastManager.getInstance(getActivity()).
                    registerReceiver(tabReselectReceiver, new IntentFilter("OnTabReselected.Live"));
        }
        reportPageStart();
    }

    /**
     * Stores loadType in the field so liveCallback merges the response correctly. A refresh (-1)
     * is anchored at the first row's timestamp and a load-more (1) at the last row's. An empty
     * list, or type 0, sends an empty anchor.
     */
    private void requestLiveData(String eventId, int loadType) {
        this.loadType = loadType;
        if (liveRequest == null) {
            liveRequest = RequestFactory.getInstance().createMainLiveRequest(false, false);
        }

        if (loadType == -1) {
            liveRequest.execute(MainLiveRequest.buildLiveParams(eventId, loadType, liveItems.size() > 0 ? liveItems.get(0).getTimestamp() : ""), liveCallback);

        } else if (loadType == 1) {
            liveRequest.execute(MainLiveRequest.buildLiveParams(eventId, loadType, liveItems.size() > 0 ? liveItems.get(liveItems.size() - 1).getTimestamp() : ""), liveCallback);

        } else {
            liveRequest.execute(MainLiveRequest.buildLiveParams(eventId, loadType, ""), liveCallback);
        }
        // Starts the 1000 ms window during which tab reselect broadcasts are ignored.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setLoadingState(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收到预约变化广播时刷新对应的比赛条目
        scheduleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An id of 0 means the extra is missing, and then nothing is redrawn. Each
                // matching row is redrawn at i + 1 because of the header row.
                int scheduleId = intent.getIntExtra("scheduleid", 0);
                if (scheduleId != 0 && liveItems != null && liveItems.size() > 0) {
                    for (int i = 0; i < liveItems.size(); i++) {
                        if (scheduleId == liveItems.get(i).getScheduleId()) {
                            listAdapter.notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scheduleReceiver, new IntentFilter("LocalBroadcastOrder"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //修改标题栏
        setTitle("event", false);

        // Views are looked up from this root and stored in fields, and setupRecyclerView relies on
        // those fields being set.
        View rootView = inflater.inflate(R.layout.main_live_fragment, null);
        dayHeaderLayout = rootView.findViewById(R.id.main_live_layout_header);
        timeHeaderText = rootView.findViewById(R.id.main_live_text_header_time);
        dayHeaderText = rootView.findViewById(R.id.main_live_text_header_day);
        dayEndHeaderText = rootView.findViewById(R.id.main_live_text_header_day_end);
        todayUpArrow = rootView.findViewById(R.id.image_today_up);
        todayDownArrow = rootView.findViewById(R.id.image_today_down);
        dayEndHeaderText.setText(TODAY_LABEL);
        dayHeaderText.setText(TODAY_LABEL);

        dayEndHeaderText.setOnClickListener(this);
        dayHeaderText.setOnClickListener(this);
        EventBus.getDefault().register(this);

        // Both flags start true, so a load-more before the first response only ends the spinner.
        hasRightOver = hasLeftOver = true;
        // Only caches the picks. The first page is requested through loadSelectedRaces further
        // down.
        fetchAndCacheRaceSelect();
        calendarIcon = rootView.findViewById(R.id.title_bar_image_menu);
        addEventIcon = rootView.findViewById(R.id.title_bar_image_right1);
        menuText = rootView.findViewById(R.id.title_bar_text_menu);
        menuText.setOnClickListener(this);
        addEventIcon.setOnClickListener(this);
        rootView.findViewById(R.id.layout_refresh).setVisibility(View.GONE);
        rootView.findViewById(R.id.title_bar_image_menu).setOnClickListener(this);

        //中间标题
        leftTitleText1 = rootView.findViewById(R.id.titlebar_text_left1);
        leftTitleText2 = rootView.findViewById(R.id.titlebar_text_left2);
        centerTitleText = rootView.findViewById(R.id.center_text);
        leftTitleText1.setTextColor(Color.parseColor("#DE000000"));
        leftTitleText2.setTextColor(Color.parseColor("#5C000000"));
        leftTitleText1.setVisibility(View.GONE);
        leftTitleText1.setVisibility(View.GONE);
        //头部标题
        calendarIcon.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.GONE);
        addEventIcon.setVisibility(View.VISIBLE);
        calendarIcon.setImageResource(R.drawable.wp_live_calendar_noday);
        addEventIcon.setImageResource(R.drawable.wp_live_event_select);
        leftTitleText2.setVisibility(View.GONE);
        centerTitleText.setText("比赛列表");
        centerTitleText.setVisibility(View.VISIBLE);
        /////////////////////////////////

        liveListView = rootView.findViewById(R.id.main_live_list);
        setupRecyclerView();
        PendingPushHelper.handlePendingPush();
        PendingPushHelper.handleScheduleIntent(getActivity());

        tabReselectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Requires an attached fragment and more than 1000 ms since the last refresh.
                // Example: a reselect 400 ms after a load-more is ignored.
                if (getActivity() != null && isAdded() && System.currentTimeMillis() - lastRefreshTime > 1000) {
                    liveItems.clear();
                    listAdapter.notifyDataSetChanged();
                    onRetry();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(tabReselectReceiver, new IntentFilter("OnTabReselected.Live"));
        // This request's success handler requests the first page of the list.
        loadSelectedRaces();

        //获取黑名单接口
        HttpRequest<BlacklistManagementBean> httpRequest = HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Block&m=getBlacklist"));
        httpRequest.execute(new JsonCallback<BlacklistManagementBean>() {
            @Override
            public void onSuccess(BlacklistManagementBean blacklistManagementBean, okhttp3.Call call, okhttp3.Response response) {
                Log.e("TAG", "Blacklist:" + "网络请求成功" + 1 + blacklistManagementBean.getData().toString());
                for (int i = 0; i < blacklistManagementBean.getData().size(); i++) {
                    BelteVioApp.recentKeys.add(blacklistManagementBean.getData().get(i).getUid());
                }

            }
        });
        return rootView;
    }

    /**
     * The picks are cached before the page request, so anything that reads the cache sees the new
     * picks.
     */
    private void onRaceSelectLoaded(RaceSelectModel model) {
        RaceSelectCache.CacheReceSelect(getContext(), model);
        requestLiveData(getSelectedEventId(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(BaseEvent event) {
        // SELECT_GAME only marks a reload for the next onResume, while SELECT_RACE clears the list
        // and reloads straight away with the saved id.
        if (event.getValue().equals(BaseEvent.SELECT_GAME)) {
            needsReload = true;
        }

        if (event.getValue().equals(BaseEvent.SELECT_RACE)) {
            liveItems.clear();
            listAdapter.notifyDataSetChanged();
            requestLiveData(SpHelper.getData(getContext(), "selecteid"), 0);
        }
    }

    /**
     * Shows the top label and up arrow when targetDate is before the visible range, and the bottom
     * label and down arrow when it is after. Inside the range all four are hidden. Example: with
     * minDate 5 and maxDate 9, a targetDate of 3 shows the top label, 12 the bottom one, and 7
     * none.
     */
    private void updateHeaderVisibility(int minDate, int maxDate, int targetDate) {
        boolean showHeader = targetDate < minDate || targetDate > maxDate;
        boolean showLeft = targetDate < minDate;

        if (showHeader) {
            if (showLeft) {
                dayHeaderText.setVisibility(View.VISIBLE);
                dayEndHeaderText.setVisibility(View.GONE);
                todayUpArrow.setVisibility(View.VISIBLE);
                todayDownArrow.setVisibility(View.GONE);
            } else {
                dayHeaderText.setVisibility(View.GONE);
                dayEndHeaderText.setVisibility(View.VISIBLE);
                todayUpArrow.setVisibility(View.GONE);
                todayDownArrow.setVisibility(View.VISIBLE);
            }
        } else {
            dayHeaderText.setVisibility(View.GONE);
            dayEndHeaderText.setVisibility(View.GONE);
            todayUpArrow.setVisibility(View.GONE);
            todayDownArrow.setVisibility(View.GONE);
        }
    }


    private void applyPageFlags(MainLiveModel liveModel) {
        // bindLiveModel resets both flags first, so these ORs leave exactly the response's flags.
        // A true left flag turns pull-to-refresh off.
        this.hasLeftOver |= liveModel.isLeftOver();
        this.hasRightOver |= liveModel.isRightOver();
        liveListView.setPullRefreshEnabled(!this.hasLeftOver);
        dayHeaderLayout.setVisibility(View.VISIBLE);
    }

    private void bindLiveModel(MainLiveModel liveModel) {
        // Rest of the merge runs unless an initial load brought a non-null empty list.
        this.hasLeftOver = false;
        this.hasRightOver = false;
        this.leftScrollDone = false;
        this.rightScrollDone = false;
        if (loadType != 0 || liveModel.getLiveItems() == null || liveModel.getLiveItems().size() != 0) {
            if (loadType == 0) {
                // Only an initial load replaces the list, while paging loads keep the rows already
                // shown.
                this.liveItems.clear();
            }
            this.liveModel = liveModel;
            dayHeaderLayout.setVisibility(View.VISIBLE);
            applyPageFlags(liveModel);

            timeHeaderText.setVisibility(View.VISIBLE);

            if (this.liveModel.getLiveItems().size() > 0) {
                timeHeaderText.setText(this.liveModel.getLiveItems().get(0).getDayAndWeek());
            }
            if (loadType == -1) {
                // Older rows go in front, and the view scrolls to the adapter position equal to
                // the count of new rows. Example: with 5 prepended rows, position 5 (the last new
                // row) is placed at the top.
                liveItems.addAll(0, liveModel.getLiveItems());
                layoutManager.scrollToPositionWithOffset(liveModel.getLiveItems().size(), 0);
                layoutManager.setStackFromEnd(true);
            } else {
                liveItems.addAll(liveModel.getLiveItems());
            }
            // Today as a yyyyMMdd integer. The loop finds the first pair of rows with today
            // between their start dates and targets the later row. Example: with start dates 10,
            // 12 and 15 and today 13, i = 1 matches, so targetDate is 15 and targetPosition is 3
            // (index 2 plus the header).
            SimpleDateFormat dateTime = new SimpleDateFormat("yyyyMMdd");
            int dataTime = Integer.parseInt(dateTime.format(new Date(System.currentTimeMillis())));
            // 查找今天所在的两场比赛之间的位置
            boolean todayFound = false;
            for (int i = 0; i < liveItems.size() - 1; i++) {
                if (dataTime >= Integer.valueOf(liveItems.get(i).getStartDate())) {
                    if (dataTime > Integer.valueOf(liveItems.get(i + 1).getStartDate())) {
                        continue;
                    } else {
                        targetDate = Integer.valueOf(liveItems.get(i + 1).getStartDate());
                        targetPosition = i + 2;
                        pendingDateJump = false;
                        todayFound = true;
                        break;
                    }
                }
            }
            // No match means today is before the first row (target the header position 0), after
            // the last row (target index size - 1), or otherwise the list's single row, where
            // position 1 is used.
            if (!todayFound) {
                if (dataTime < Integer.valueOf(liveItems.get(0).getStartDate())) {
                    targetDate = Integer.valueOf(liveItems.get(0).getStartDate());
                    targetPosition = 0;
                } else if (dataTime > Integer.valueOf(liveItems.get(liveItems.size() - 1).getStartDate())) {
                    targetDate = Integer.valueOf(liveItems.get(liveItems.size() - 1).getStartDate());
                    targetPosition = liveItems.size() - 1;
                } else {
                    targetPosition = 1;
                    targetDate = dataTime;
                }
            }
        } else {
            showStatusWithTitle(R.id.main_container, "所选赛事暂无比赛", "");
        }

        // Event items are taken even when the empty state was shown, so the event picker still has
        // choices.
        eventItems = liveModel.getEventItems();

        listAdapter.setItems(liveItems);
        listAdapter.notifyDataSetChanged();
        updateDayHeader();

        // Same search as for today, but using the picked calendar date. A match clears
        // pendingDateJump.
        if (isDateSelected) {
            for (int i = 0; i < liveItems.size() - 1; i++) {

                if (Integer.valueOf(selectedDate) >= Integer.valueOf(this.liveItems.get(i).getStartDate())) {
                    if (Integer.valueOf(selectedDate) > Integer.valueOf(this.liveItems.get(i + 1).getStartDate())) {
                        continue;
                    } else {
                        this.targetDate = Integer.valueOf(this.liveItems.get(i + 1).getStartDate());
                        this.targetPosition = i + 2;
                        this.pendingDateJump = false;
                        break;
                    }
                }

            }
            // A date outside the loaded range targets the first or last row. A date not matched
            // inside the range keeps pendingDateJump true.
            if (pendingDateJump) {
                if (Integer.valueOf(selectedDate) < Integer.valueOf(this.liveItems.get(0).getStartDate())) {
                    // 将日历提交的时间转成int类型，比较大小，输入的日期在所觉得的时间之前，则最终目标是看到最开始的列表详情
                    this.targetDate = Integer.valueOf(this.liveItems.get(0).getStartDate());
                    this.targetPosition = 0;
                } else if (Integer.valueOf(selectedDate) > Integer.valueOf(this.liveItems.get(liveItems.size() - 1).getStartDate())) {
                    // 将日历提交的时间转成int类型，比较大小，输入的日期在所觉得的时间之后，则最终目标是看到最后的列表详情
                    this.targetDate = Integer.valueOf(this.liveItems.get(liveItems.size() - 1).getStartDate());
                    this.targetPosition = liveItems.size() - 1;
                }
            }
            // After 100 ms the scroll runs only for lists with more than 4 rows and an in-range
            // target. Stacking from the end is set either way.
            new Handler().postDelayed(() -> {
                if (liveItems != null && targetPosition < liveItems.size() + 1 && liveItems.size() > 4) {
                    layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                }
                layoutManager.setStackFromEnd(true);
            }, 100);

            // Reset so the next page load goes back to searching for today.
            isDateSelected = false;

        } else {
            if (hasLeftOver) {
                leftScrollDone = true;
            }
            if (hasRightOver) {
                rightScrollDone = true;
            }

            // Without a calendar pick, the delayed jump runs only when the response reported both
            // left and right flags.
            if (leftScrollDone && rightScrollDone) {
                new Handler().postDelayed(() -> {
                    if (liveItems != null && targetPosition < liveItems.size() + 1 && liveItems.size() > 4) {
                        layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                    }
                    layoutManager.setStackFromEnd(true);
                }, 100);
            }
        }
        // An initial load with more than 4 rows also jumps straight to the target, before the
        // delayed scrolls above run.
        if (loadType == 0) {
            if (liveItems.size() > 4) {
                layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                layoutManager.setStackFromEnd(true);
            }
        }
        // The loading view is dismissed after 100 ms, the same delay as the scroll jumps above.
        new Handler().postDelayed(() -> {
            dismissStateViews();

        }, 100);
    }
}
