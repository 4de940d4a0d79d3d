/*
 * Hosts a two-page pager with a live schedule page and a game-data page, switched by tabs in a
 * custom title bar. onCreateView inflates the layout, wires title-bar clicks, starts the
 * event-pick request, builds the child page list and adapter, and registers for EventBus and a
 * local broadcast; onDestroyView unregisters both. The pager receives its adapter only when the
 * event-pick request succeeds; a failure sets needRetry so that an "OnTabReselected.Live"
 * broadcast can refetch. refreshTabs drops or restores the data page depending on whether any game
 * has data, and switchTab restyles the title bar for whichever page is current.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.module.raceselection.RaceSelectionActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.RaceSelectCache;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.WPViewPager;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLiveParentFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Search entry in the title bar; switchTab hides it on page 0 and shows it on the data page,
     * and tapping it opens search.
     */
    private RelativeLayout refreshLayout;

    private View titleBar;
    private TextView leftText2;
    ImageView calendarIcon;
    private List<GameBean> games;
    private TextView leftText1;
    View tabLine1;
    View tabLine2;
    private TextView menuText;
    /**
     * Chooses the menu label ("单维度" or "多维度"); onClick flips it on each tap after passing the
     * previous value to the data page.
     */
    private boolean singleDimension;
    ImageView eventIcon;
    private RotateAnimation refreshAnimation;
    ImageView extraIcon;
    private WPViewPager viewPager;

    private AppBarLayout appBarLayout;

    /**
     * Pages backing pagerAdapter: index 0 is the live page, index 1 the data page when present.
     * refreshTabs removes or re-adds index 1, and onClick casts by these indexes.
     */
    List<BaseFragment> fragments;
    MainLiveFragment liveFragment;
    MainLiveGameDataFragment gameDataFragment;
    FragmentTabPagerAdapter pagerAdapter;
    /**
     * True after the last event-pick request failed; reloadReceiver refetches only while this is
     * set.
     */
    private boolean needRetry;
    private BroadcastReceiver reloadReceiver;

    /**
     * Requests event-pick data for the current user id, tagged with this fragment. On success it
     * caches the result and only then attaches pagerAdapter, so no page is shown before the first
     * successful response.
     */
    private void loadRaceSelect() {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserSettingsHelper.getUserId());
        String url = BaseRequest.buildUrl("c=App_Event&m=eventPick", params, null);
        ((HttpRequest) HttpClient2.newRequest(url).tag(this)).execute(new JsonCallback<RaceSelectModel>() {
            @Override
            public void onSuccess(RaceSelectModel datas, Call call, Response response) {
                // Clearing the flag stops later reselect broadcasts from repeating a request that
                // already succeeded.
                needRetry = false;

                //将赛选信息写入缓存。
                RaceSelectCache.CacheReceSelect(getActivity(), datas);
                // The adapter is attached here rather than in onCreateView, so the pages depend on
                // this callback.
                viewPager.setAdapter(pagerAdapter);
            }

            @Override
            public void onBLError(int errorType, int errorCode, String errorInfo) {
                // A business-level error also counts as a failure, so a later reselect broadcast
                // retries.
                needRetry = true;
                //服务器数据错误
                super.onBLError(errorType, errorCode, errorInfo);
            }

            @Override
            public void onError(Call call, Response response,
                                Exception e) {
                super.onError(call, response, e);
                // Marks the failure before hiding the state views, so a retry is possible
                // afterwards.
                needRetry = true;
                dismissStateViews();
            }
        });
    }

    /**
     * Counts games whose hasdata flag equals 1. For example, flags 0,1,0 give count 1, so the data
     * page is kept or re-added and its tab shown; all zeros remove page 1 and hide the second tab.
     */
    private void refreshTabs() {
        List<GameBean> games = GameManager.getInstance(getActivity()).getGamelists();
        int count = 0;
        for (GameBean game : games) {
            if (game.getHasdata() == 1) {
                count++;
            }
        }
        if (count == 0) {
            // The size check keeps repeated no-data calls from removing the live page at index 0.
            if (fragments.size() > 1) fragments.remove(1);
            pagerAdapter.notifyDataSetChanged();
            titleBar.findViewById(R.id.title_bar_layout2).setVisibility(View.GONE);
        } else {
            // Re-adds only when the data page is missing, so repeated calls never add a duplicate
            // page.
            if (fragments.size() == 1) {
                fragments.add(gameDataFragment);
                pagerAdapter.notifyDataSetChanged();
            }
            titleBar.findViewById(R.id.title_bar_layout2).setVisibility(View.VISIBLE);
        }
    }


    public static MainLiveParentFragment newInstance() {
        return new MainLiveParentFragment();
    }

    /**
     * Position 0 expands the app bar, underlines the first tab and shows the calendar and event
     * icons. Any other position shows the menu text, labelled from singleDimension, and the search
     * entry. The current tab label uses the more opaque black (#DE alpha) and the other tab the
     * lighter one (#5C).
     */
    private void switchTab(int position) {
        if (position == 0) {
            appBarLayout.setExpanded(true);
            tabLine1.setVisibility(View.VISIBLE);
            tabLine2.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.GONE);
            leftText1.setTextColor(Color.parseColor("#DE000000"));
            leftText2.setTextColor(Color.parseColor("#5C000000"));
            calendarIcon.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            eventIcon.setVisibility(View.VISIBLE);
            calendarIcon.setImageResource(R.drawable.wp_live_calendar_noday);
            eventIcon.setImageResource(R.drawable.wp_live_event_select);
        } else {
            leftText1.setTextColor(Color.parseColor("#5C000000"));
            leftText2.setTextColor(Color.parseColor("#DE000000"));
            calendarIcon.setVisibility(View.GONE);
            menuText.setVisibility(View.VISIBLE);
            if (singleDimension) {
                menuText.setText("单维度");
            } else {
                menuText.setText("多维度");
            }
            refreshLayout.setVisibility(View.VISIBLE);
            eventIcon.setVisibility(View.GONE);
            tabLine1.setVisibility(View.INVISIBLE);
            tabLine2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fragment.onHiddenChanged passes true when hidden, so the page view is recorded when the
     * fragment becomes shown again.
     */
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        if (!isVisibleToUser){
            VideoDownloadService.startPvForTag(getContext(),"MainMatch");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_text_menu:
                ((MainLiveGameDataFragment) fragments.get(1)).switchLiveMode(singleDimension);
                singleDimension = !singleDimension;
                if (singleDimension) {
                    menuText.setText("单维度");
                } else {
                    menuText.setText("多维度");
                }
                break;
            case R.id.title_bar_image_menu:
                // The calendar dialog exists only on the live page, so taps on other pages are
                // ignored.
                if (viewPager.getCurrentItem() == 0) {
                    VideoDownloadService.startClickForTag(getContext(),"MainScheduleList.FilterCalendar");
                    MobclickAgent.onEvent(getActivity(),"LIVE_GAME_CALENDAR_CLICK");
                    ((MainLiveFragment) fragments.get(0)).showCalendarDialog();
                }
                break;
            case R.id.title_bar_image_right1:
                VideoDownloadService.startClickForTag(getContext(),"MainScheduleList.FilterEvent");
                // On page 0 this records analytics and opens race selection, with the schedule
                // list passed as the source.
                if (viewPager.getCurrentItem() == 0) {
                    MobclickAgent.onEvent(getActivity(),"LIVE_GAME_GAMESLCT");
                    RaceSelectionActivity.start(getActivity(),"MainScheduleList");
                } else {
                    ((LiveVideoFragment) fragments.get(1)).showSelectDialog();
                }
                break;
            case R.id.title_bar_layout1:
                // Restyles the title bar before moving the pager; onPageSelected calls switchTab
                // as well when the page actually changes.
                switchTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.title_bar_layout2:
                switchTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_refresh:
                // Argument "type" 3 selects the "MainData.Jishukong" source tag; any other value,
                // including missing arguments (default 0), selects "MainData.DataLibrary".
                int type = 0;
                if (getArguments()!=null){
                    type = getArguments().getInt("type",0);
                }
                String urlRef = "";
                if (type == 3){
                    urlRef = "MainData.Jishukong";
                }else {
                    urlRef = "MainData.DataLibrary";
                }
                // With no break, control falls into default, which only breaks.
                ActivityLauncher.startSearchActivity(getActivity(),0,urlRef,"");
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title bar in step with swipes as well as with tab taps.
        switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registrations in onCreateView. Without these calls a recreated view would
        // register again, and EventBus rejects a subscriber that is already registered.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("live onresume");
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.main_live_fragment_parent,null);
        EventBus.getDefault().register(this);
        titleBar = view.findViewById(R.id.live_title_bar);
        appBarLayout = view.findViewById(R.id.appbarlayout);
        calendarIcon = (ImageView) titleBar.findViewById(R.id.title_bar_image_menu);
        eventIcon = (ImageView) titleBar.findViewById(R.id.title_bar_image_right1);
        menuText = (TextView)titleBar.findViewById(R.id.title_bar_text_menu);
        menuText.setOnClickListener(this);
        eventIcon.setOnClickListener(this);
        refreshLayout = (RelativeLayout)view.findViewById(R.id.layout_refresh);
        refreshLayout.setOnClickListener(this);
        titleBar.findViewById(R.id.title_bar_image_menu).setOnClickListener(this);
        leftText1 = (TextView) titleBar.findViewById(R.id.titlebar_text_left1);
        leftText2 = (TextView) titleBar.findViewById(R.id.titlebar_text_left2);
        leftText1.setText("全部");
        leftText2.setText("数据");
        titleBar.findViewById(R.id.title_bar_layout1).setOnClickListener(this);
        titleBar.findViewById(R.id.title_bar_layout2).setOnClickListener(this);
        tabLine1 = titleBar.findViewById(R.id.title_bar_line1);
        tabLine2 = titleBar.findViewById(R.id.title_bar_line2);
        // The request starts before the pager is looked up, but the adapter is attached only in
        // the success callback.
        loadRaceSelect();
        switchTab(0);
        viewPager = view.findViewById(R.id.live_viewpager);

        // On restore, the child manager may still hold a MainLiveFragment; it is reused instead of
        // creating a second live page.
        if (savedInstanceState != null && getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof MainLiveFragment) {
                    liveFragment = (MainLiveFragment) fragment;
                }
            }
        }
        reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context,Intent intent) {
                // Broadcasts are ignored while detached. A refetch happens only when the last
                // attempt failed and isVisible() holds.
                if (getContext() == null ) return;
                if (isVisible() && needRetry) {
                    loadRaceSelect();
                }
            }
        };
        // Registered for each view creation and removed in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, new IntentFilter("OnTabReselected.Live"));
        fragments = new ArrayList<>();
        // A fresh live page is created only when no earlier or restored instance exists.
        if (liveFragment == null) {
            liveFragment = MainLiveFragment.newInstance();
        }
        if (gameDataFragment == null) {
            gameDataFragment = MainLiveGameDataFragment.newInstance();
        }
        fragments.add(liveFragment);
        fragments.add(gameDataFragment);
        pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(),
                fragments);
        viewPager.addOnPageChangeListener(this);
        // refreshTabs below may remove the data page at once when no game has data.
        pagerAdapter.notifyDataSetChanged();
        refreshTabs();

        //处理跳转标识
        int loc = GlobalKvStore.getInstance().getLivePos();
        if (loc!=-1){
            GlobalKvStore.getInstance().clearLivePos();
            switchTab(loc);
            viewPager.setCurrentItem(loc);
        }
        // Records the page view when the view is first built; onHiddenChanged covers later
        // returns.
        VideoDownloadService.startPvForTag(getContext(),"MainMatch");
        return view;
    }

    /**
     * Delivered on the main thread. A SELECT_GAME event re-checks whether the data page should
     * exist and returns the pager to the live page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event.getValue().equals(BaseEvent.SELECT_GAME)) {
            refreshTabs();
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }
}
