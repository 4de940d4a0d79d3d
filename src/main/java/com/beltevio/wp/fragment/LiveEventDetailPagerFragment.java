/*
 * Shows one tab of an event detail pager, chosen by the index argument: a schedule list (0), team
 * groups (1), a fixture web page (2) or match stats (3). onCreateView reads the index and event
 * id, shows either the WebView or the RecyclerView, installs an adapter and a refresh/load-more
 * listener, then calls onRetry for the first load. Each load sends the event id and, in its
 * callback, stores the model and adapter or shows BaseFragment's empty or error state. The
 * schedule list grows at both ends, with earlier items put before it and later items after it.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.LiveEventDetailAdapter;
import com.beltevio.wp.adapter.MainLiveListAdapter;
import com.beltevio.wp.model.LiveEventDetailDataModel;
import com.beltevio.wp.model.LiveEventDetailTeamModel;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.LiveEventScoreRequest;
import com.beltevio.wp.request.LiveEventStatsRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.WebViewCacheUtil;
import com.beltevio.wp.view.ReportingWebViewClient;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;
import com.beltevio.framework.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class LiveEventDetailPagerFragment extends BaseFragment implements LiveEventDetailAdapter.OnItemActionListener {

    /**
     * Query prefix for the fixture page; onRetry and loadStageUrl add gm, eid and sometimes
     * stageid to it before BaseRequest.buildUrl turns it into the URL loaded.
     */
    private static final String FIXTURE_PATH = "c=App_Event&m=fixture";
    public static final String INDEX_KEY = "index";
    /**
     * Also the parameter name for the event id in the team and stats requests, and the prefix of
     * the download key.
     */
    public static final String EID_KEY = "eid";
    /**
     * Bundle keys under which referer and gameType, set only by the two-argument constructor, are
     * kept across recreation.
     */
    private static final String REFERER_KEY = "referer";
    private static final String GAME_TYPE_KEY = "game_type";

    private String eventTag;
    /**
     * Tab index from the index argument: 0 schedule, 1 teams, 2 fixture web page, 3 stats; -1 when
     * absent, which loads nothing.
     */
    private int pageType;
    private int eventId;

    private String gameType;
    private String slotId;

    private LiveEventDetailAdapter detailAdapter;
    private MainLiveListAdapter liveListAdapter;

    private WPWebView webView;
    private XRecyclerView recyclerView;
    /**
     * The model fields also act as loaded flags: onRetry fetches only while the one for the
     * current tab is null, and an empty result sets it back to null.
     */
    private MainLiveModel liveModel;
    /**
     * Schedule items in time order, handed to liveListAdapter through setItems; loadPreviousLive
     * adds at the front and loadMoreLive at the end of this same list.
     */
    private ArrayList<MainLiveModel.LiveModelItem> liveItems;
    private LiveEventDetailDataModel dataModel;
    private LiveEventDetailTeamModel teamModel;

    /**
     * Taken from the latest schedule response; once true they turn off pull-to-refresh (leftOver)
     * or load-more (rightOver), and nothing in this class turns them back on.
     */
    private boolean leftOver = false;
    private boolean rightOver = false;

    private String referer;

    /**
     * Used when the system recreates the fragment; referer and gameType then come only from the
     * saved state read in onCreate.
     */
    public LiveEventDetailPagerFragment() {
    }

    @Override
    public String getDownloadKey() {
        // For event 42 the key is "eid=42".
        return EID_KEY + "=" + eventId;
    }

    @Override
    protected void onRetry() {
        // The loading dialog is shown before every branch and is cleared by dismissStateViews in
        // the load callbacks.
        showLoadingDialog("", R.id.fragment_base_layout);
        switch (pageType) {
            case 0:
                if (liveModel == null) {
                    this.loadLiveList();
                }
                break;
            case 1:
                if (teamModel == null) {
                    this.loadTeams();
                }
                break;
            case 2:
                HashMap<String, Object> params = new HashMap<>();
                HashSet<String> headers = new HashSet<>();
                // With gameType "x" and event 42 this passes "c=App_Event&m=fixture&gm=x&eid=42"
                // with empty params and headers; unlike the other tabs, this one reloads on every
                // retry.
                String url = BaseRequest.buildUrl(FIXTURE_PATH + "&gm=" + gameType + "&eid=" + String.valueOf(eventId), params, headers);
                this.loadFixtureWeb(url);
                break;
            case 3:
                if (dataModel == null) {
                    this.loadDetailData();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    protected void reportPageStart() {
        updateDuration();
    }

    @Override
    protected void reportPageEnd() {
        updateDuration();
        resetDuration();
    }

    public void loadFixtureWeb(String url) {
        // On API levels 11 through 16 only, the platform's searchBoxJavaBridge_ interface is
        // removed before settings are applied and the page loads.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        //设置WebView与Js互交时所调用到的接口方法类
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

        });
        //设置WebViewClient类
        webView.setWebViewClient(new ReportingWebViewClient(getTitle()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with a bundled HTML error page from the app's
                // assets, loaded through the outer webView field.
                Logger.log(errorCode + " erro code");
                String errorHtml = "file:///android_asset/htm/html_error.html";
                webView.loadUrl(errorHtml);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load instead of going on.
                handler.cancel();
            }


            /*
             * 拦截URL
             */

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A schedule link ends in an id plus a five-character suffix, such as ".html";
                // "…/schedule/1234.html" gives the id 1234. A link where what is left is not
                // a number is ignored.
                if (url.contains("matchhub.example/schedule")) {
                    String[] segmentArray = url.split("/");
                    String lastSegment = segmentArray[segmentArray.length - 1];
                    final String scheduleId;
                    final int scheduleIntId;
                    try {
                        // A last segment shorter than five characters makes substring throw, and
                        // that link is also ignored.
                        scheduleId = lastSegment.substring(0, lastSegment.length() - 5);
                        scheduleIntId = Integer.parseInt(scheduleId);
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        return true;
                    }

                    // The click is reported with the schedule id and the event id as strings
                    // before the live detail screen opens for that id.
                    ReportService.reportClick(getActivity(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "event_page");
                            put("slot_id", "knockout_stage_schedule");
                            put("scheduleid", scheduleId);
                            put("eid", "" + eventId);
                        }
                    });
                    ActivityLauncher.changeToLiveDetailActivityById(getActivity(), scheduleIntId, referer);
                } else if (url.startsWith("alink://fixture/")) {
                    String[] splitResult = url.split("/");
                    int eid = Integer.valueOf(splitResult[3]);
                    int stageId = Integer.valueOf(splitResult[4]);
                    loadStageUrl(eid, stageId);
                }
                // Every path returns true, so the WebView itself never follows a tapped link, and
                // links matching neither pattern do nothing.
                return true;
            }
        });
        webView.loadUrl(url);
        Logger.log(url);
    }

    public void loadDetailData() {

        BaseRequest<LiveEventDetailDataModel> request = new LiveEventStatsRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put(EID_KEY, eventId);
        request.execute(params, new ResultCallback<LiveEventDetailDataModel>() {
            @Override
            public void onProgressUpdate(LiveEventDetailDataModel result, boolean isFromCache) {

            }

            @Override
            public void onSucceed(LiveEventDetailDataModel result, boolean isFromCache) {
                // The state views are dismissed on every success before the result is checked, so
                // either the list or the empty view is left.
                dismissStateViews();
                dataModel = result;
                // Empty means each of the checked stat lists has size zero; then dataModel goes
                // back to null so onRetry fetches again, and the old adapter stays.
                if (dataModel.getGpm().size() < 1
                        && dataModel.getClutch().size() < 1
                        && dataModel.getRating().size() < 1
                        && dataModel.getAssists().size() < 1
                        && dataModel.getKda().size() < 1
                        && dataModel.getKdr().size() < 1
                        && dataModel.getKills().size() < 1
                        && dataModel.getGpm().size() < 1
                        && dataModel.getVolume().size() < 1
                        && dataModel.getSwallow().size() < 1
                        && dataModel.getThorns().size() < 1) {
                    showStatusEmpty(R.id.fragment_base_layout);
                    dataModel = null;
                } else {
                    // A new adapter is built on each success, so a pull-to-refresh replaces the
                    // whole list instead of adding to it.
                    detailAdapter = new LiveEventDetailAdapter(getContext(), dataModel, gameType);
                    detailAdapter.setOnItemActionListener(LiveEventDetailPagerFragment.this);
                    recyclerView.setAdapter(detailAdapter);
                    detailAdapter.notifyDataSetChanged();
                    recyclerView.refreshComplete();
                }
                // The show event is reported on every success, whether the result was empty or
                // not.
                ReportService.reportShow(getContext(), new HashMap<String, String>() {
                    {
                        put("path", "event_page");
                        put("slot_id", "MatchStats");
                        put("eid", "" + eventId);
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissStateViews();
                showStatusError(R.id.fragment_base_layout);
            }

        });
    }

    public void loadLiveList() {

        BaseRequest request = RequestFactory.getInstance().createMainLiveRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        // Sent without tflag or start; loadMoreLive and loadPreviousLive send the same key along
        // with a direction and a start timestamp.
        params.put("eids", eventId);
        request.execute(params, new ResultCallback<MainLiveModel>() {
            @Override
            public void onProgressUpdate(MainLiveModel result, boolean isFromCache) {

            }

            @Override
            public void onSucceed(MainLiveModel result, boolean isFromCache) {
                dismissStateViews();
                liveModel = result;
                liveItems = liveModel.getLiveItems();
                // No items shows the empty state and nulls liveModel so a retry loads again.
                if (liveItems.size() < 1) {
                    showStatusEmpty(R.id.fragment_base_layout);
                    liveModel = null;
                } else {
                    leftOver = liveModel.isLeftOver();
                    rightOver = liveModel.isRightOver();
                    if (leftOver) {
                        recyclerView.setPullRefreshEnabled(false);
                    }
                    if (rightOver) {
                        recyclerView.setLoadingMoreEnabled(false);
                    }

                    liveListAdapter = new MainLiveListAdapter(getActivity(), getTitle(), "schedule_click", referer, false);
                    liveListAdapter.setItems(liveItems);
                    // With four or fewer items, earlier items are fetched at once; that request
                    // finishes later and calls refreshComplete itself.
                    if (liveItems.size() <= 4) {
                        loadPreviousLive();
                    }

                    recyclerView.setAdapter(liveListAdapter);
                    liveListAdapter.notifyDataSetChanged();

                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissStateViews();
                showStatusError(R.id.fragment_base_layout);

            }

        });
    }

    public void loadMoreLive() {
        // Nothing is sent before the first schedule load has stored liveItems; on tabs 1 and 3 it
        // is never set, so load-more does nothing there.
        if (liveItems == null) {
            return;
        }
        BaseRequest request = RequestFactory.getInstance().createMainLiveRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("eids", eventId);
        // tflag 1 with the last item's timestamp goes with adding the result at the end;
        // loadPreviousLive uses -1 with the first item's timestamp and adds at the front.
        params.put("tflag", 1);
        if (liveItems != null && liveItems.size() > 0) {
            params.put("start", liveItems.get(liveItems.size() - 1).getTimestamp());
        }
        request.execute(params, new ResultCallback<MainLiveModel>() {
            @Override
            public void onProgressUpdate(MainLiveModel result, boolean isFromCache) {

            }

            @Override
            public void onSucceed(MainLiveModel result, boolean isFromCache) {
                liveModel = result;
                // Newer items go on the end. A failed request also ends the load-more state.
                liveItems.addAll(liveItems.size(), liveModel.getLiveItems());

                // The flags come only from this response, so any page can turn off pull-to-refresh
                // or load-more.
                leftOver = liveModel.isLeftOver();
                rightOver = liveModel.isRightOver();
                if (leftOver) {
                    recyclerView.setPullRefreshEnabled(false);
                }
                if (rightOver) {
                    recyclerView.setLoadingMoreEnabled(false);
                }

                liveListAdapter.setItems(liveItems);

                liveListAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onFailed(String errorMsg) {
                recyclerView.loadMoreComplete();
            }

        });
    }

    public void loadPreviousLive() {

        BaseRequest request = RequestFactory.getInstance().createMainLiveRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("eids", eventId);
        params.put("tflag", -1);
        // Returns without sending when there is no first item to take the start timestamp from.
        if (liveItems == null || liveItems.size() == 0) {
            return;
        }
        params.put("start", liveItems.get(0).getTimestamp());
        request.execute(params, new ResultCallback<MainLiveModel>() {
            @Override
            public void onProgressUpdate(MainLiveModel result, boolean isFromCache) {

            }

            @Override
            public void onSucceed(MainLiveModel result, boolean isFromCache) {
                liveModel = result;
                // The new items go before the old first item, in the order they arrive.
                liveItems.addAll(0, liveModel.getLiveItems());

                leftOver = liveModel.isLeftOver();
                rightOver = liveModel.isRightOver();
                if (leftOver) {
                    recyclerView.setPullRefreshEnabled(false);
                }
                if (rightOver) {
                    recyclerView.setLoadingMoreEnabled(false);
                }


                liveListAdapter.setItems(liveItems);
                liveListAdapter.notifyItemRangeInserted(1,liveModel.getLiveItems().size());

                // A pull-down on the schedule tab ends here, so refreshComplete closes that
                // gesture on both success and failure.
                recyclerView.refreshComplete();
            }

            @Override
            public void onFailed(String errorMsg) {
                recyclerView.refreshComplete();
            }

        });
    }

    public void loadTeams() {

        BaseRequest<LiveEventDetailTeamModel> request = new LiveEventScoreRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put(EID_KEY, eventId);
        request.execute(params, new ResultCallback<LiveEventDetailTeamModel>() {
            @Override
            public void onProgressUpdate(LiveEventDetailTeamModel result, boolean isFromCache) {

            }

            @Override
            public void onSucceed(LiveEventDetailTeamModel result, boolean isFromCache) {
                dismissStateViews();
                teamModel = result;
                // An event with no groups shows the empty state and nulls teamModel so onRetry
                // fetches again.
                if (teamModel.getGroups().size() < 1) {
                    showStatusEmpty(R.id.fragment_base_layout);
                    teamModel = null;
                } else {
                    detailAdapter = new LiveEventDetailAdapter(getContext(), teamModel, gameType);
                    detailAdapter.setOnItemActionListener(LiveEventDetailPagerFragment.this);
                    recyclerView.setAdapter(detailAdapter);
                    detailAdapter.notifyDataSetChanged();
                    recyclerView.refreshComplete();
                }
                ReportService.reportShow(getContext(), new HashMap<String, String>() {
                    {
                        put("path", "event_page");
                        put("slot_id", "Teams");
                        put("eid", "" + eventId);
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissStateViews();
                showStatusError(R.id.fragment_base_layout);

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is looked up on every tab, so its cache is cleared through WebViewCacheUtil even
        // when the list was the one shown.
        WebViewCacheUtil.removeCache(webView);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isHidden) {
        super.setUserVisibleHint(isHidden);
        // A true hint starts the page timer and a false one ends it; reportPageEnd also resets the
        // stored duration.
        if (isHidden) {
            reportPageStart();
        } else {
            reportPageEnd();
        }
    }

    private void loadStageUrl(int eid, int stageId) {
        StringBuilder sb = new StringBuilder();
        // With eid 12 and stageId 3 the query ends in "&eid=12&stageid=3"; a stageId of 0 leaves
        // stageid out, and gm always uses this fragment's gameType.
        sb.append(FIXTURE_PATH + "&gm=" + gameType + "&eid=" + eid);

        if (stageId != 0) {
            sb.append("&stageid=" + stageId);
        }

        HashMap<String, Object> params = new HashMap<>();
        HashSet<String> headers = new HashSet<>();
        String url = BaseRequest.buildUrl(sb.toString(), params, headers);
        webView.loadUrl(url);
        Logger.log(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values that the two-argument constructor set, since a recreated fragment
        // goes through the empty constructor; saved values win over the current ones.
        if (savedInstanceState != null) {
            referer = savedInstanceState.getString(REFERER_KEY, referer);
            gameType = savedInstanceState.getString(GAME_TYPE_KEY, gameType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(REFERER_KEY, referer);
        outState.putString(GAME_TYPE_KEY, gameType);
    }

    /**
     * Sets referer and gameType directly; they survive recreation only through onSaveInstanceState
     * and onCreate.
     */
    @SuppressLint("ValidFragment")
    public LiveEventDetailPagerFragment(String referer, String gameType) {
        this.referer = referer;
        this.gameType = gameType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_detail_list_fragment, container, false);
        Bundle args = this.getArguments();
        // getArguments must not be null here; a missing index or eid becomes -1.
        pageType = args.getInt(INDEX_KEY, -1);
        eventId = args.getInt(EID_KEY, -1);
        webView = (WPWebView) view.findViewById(R.id.web_view);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // The fixture tab uses only the WebView; all other tabs, -1 included, show the list.
        if (pageType == 2) {
            webView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            LinearLayoutManager mLayoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public void onLayoutChildren(RecyclerView.Recycler recycler,
                                                     RecyclerView.State state) {
                            try {
                                super.onLayoutChildren(recycler, state);
                            } catch (IndexOutOfBoundsException e) {
                                // ignore index errors while laying out children
                            }
                        }
                    };
            recyclerView.setLayoutManager(mLayoutManager);
            switch (pageType) {
                case 0:
                    liveListAdapter = new MainLiveListAdapter(getActivity(), getTitle(), "schedule_click", referer, false);
                    recyclerView.setAdapter(liveListAdapter);
                    slotId = "Schedule_List";
                    break;
                case 1:
                    // The adapter starts with a null model until loadTeams or loadDetailData
                    // replaces it, and load-more is off because these tabs do not page.
                    detailAdapter = new LiveEventDetailAdapter(getContext(), teamModel, gameType);
                    detailAdapter.setOnItemActionListener(this);
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.setAdapter(detailAdapter);
                    slotId = "Teams";
                    break;
                case 3:
                    detailAdapter = new LiveEventDetailAdapter(getContext(), dataModel, gameType);
                    detailAdapter.setOnItemActionListener(LiveEventDetailPagerFragment.this);
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.setAdapter(detailAdapter);
                    slotId = "MatchStats";
                    break;
                default:
                    break;
            }

            // Both gestures wait 1000 ms on a Handler before loading.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // On the schedule tab a pull-down loads earlier items instead of
                            // reloading; on tabs 1 and 3 it reloads the whole model.
                            switch (pageType) {
                                case 0:
                                    loadPreviousLive();
                                    break;
                                case 1:
                                    loadTeams();
                                    break;
                                case 3:
                                    loadDetailData();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onLoadMore() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Called for every tab, but it returns at once while liveItems is
                            // null.
                            loadMoreLive();
                        }
                    }, 1000);
                }
            });

        }
        // Runs the first load for the tab just set up, behind the loading dialog.
        onRetry();

        return view;
    }

    @Override
    public void onItemClick(View v, int id) {
        // The tapped view's tag must hold an Integer, passed as the team id on tab 1 and as the
        // player id on tab 3; other tabs ignore the click.
        int tag = (int) v.getTag();
        switch (pageType) {
            case 1:
                ActivityLauncher.changeToTeamDetailActivityByTeamIdAndEventId(getContext(), tag, eventId, referer,gameType);
                break;
            case 3:
                ActivityLauncher.changeToPlayerDetailActivityByPlayerId(getContext(), tag, referer,gameType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(View view, int id) {
    }

    @Override
    protected void onBackAction() {
    }

}
