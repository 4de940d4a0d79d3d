/*
 * Builds the Data tab: a pull-to-refresh screen that fetches one MainDataModel and fills four
 * sections from it: a two-column rank list, a horizontal milestone list, one inflated card per
 * billboard, and a horizontal hot-event list. onActivityCreated shows a loading state and calls
 * onRetry. A pull, or the tab-reselect broadcast through autoRefresh, also ends in onRetry. Its
 * success callback clears the appended views, stores the model in dataModel and calls the four
 * show methods, which all read that field. Taps on title rows and adapter items become activity
 * launches, mostly through ActivityLauncher.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.DatabaseActivity;
import com.beltevio.wp.activity.EventLibraryActivity;
import com.beltevio.wp.activity.SearchActivityNew;
import com.beltevio.wp.adapter.BillboardAdapter;
import com.beltevio.wp.adapter.HotEventAdapter;
import com.beltevio.wp.adapter.MilestoneAdapter;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.decoration.LinearLeadingEdgeDivider;
import com.beltevio.wp.decoration.LinearTrailingEdgeDivider;
import com.beltevio.wp.model.MainDataModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.WPPtrFrameLayout;
import com.beltevio.wp.view.WPPtrHeader;

import network.http.request.callback.ResultCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the click target for its own title rows and entrances and as the listener for the
 * milestone, billboard and hot-event adapters, so taps in all four sections are routed through
 * methods of this class.
 */
public class DataFragment extends BaseFragment implements View.OnClickListener, MilestoneAdapter.OnMilestoneClickListener,
        BillboardAdapter.BillboardClickListener, HotEventAdapter.HotEventClickListener {

    private WPPtrFrameLayout refreshLayout;

    private LinearLayout krRankLayout;
    private View krRankTitleLayout;
    private LinearLayout krRankLeftLayout;
    private LinearLayout krRankRightLayout;

    private LinearLayout mileStoneLayout;
    private RecyclerView mileStoneRecyclerView;
    private View mileStoneTitleLayout;
    private LinearLayout databaseEntrance;
    private LinearLayout eventLibraryEntrance;
    private LinearLayout technologyControl;

    private LinearLayout billboardParentLayout;

    private View hotEventLayout;
    private View hotEventTitleLayout;
    private RecyclerView hotEventRecyclerView;

    /**
     * True only while the app bar's vertical offset is exactly 0, that is fully expanded. The
     * offset listener keeps it updated, and checkCanDoRefresh reads it so a pull can start only
     * with the header open.
     */
    private boolean appBarExpanded;

    private NestedScrollView nestedScrollView;

    /**
     * Holds the last successful response. It is null until onRetry first succeeds, and every show
     * method reads it instead of taking a parameter, so those methods must run only after it is
     * assigned.
     */
    private MainDataModel dataModel;

    public static DataFragment newInstance() {
        return new DataFragment();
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_data_fragment, container, false);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Every optional title-bar control is hidden, and only the left title text stays, set to
        // the tab name.
        View titleBar = view.findViewById(R.id.data_title_bar);
        View title2 = titleBar.findViewById(R.id.title_bar_layout2);
        title2.setVisibility(View.GONE);
        View menu = titleBar.findViewById(R.id.title_bar_image_menu);
        menu.setVisibility(View.GONE);
        View textMenu = titleBar.findViewById(R.id.title_bar_text_menu);
        textMenu.setVisibility(View.GONE);
        View icon = titleBar.findViewById(R.id.title_bar_image_right1);
        icon.setVisibility(View.GONE);
        View refreshView = titleBar.findViewById(R.id.layout_refresh);
        refreshView.setVisibility(View.GONE);
        View titleBarLine=titleBar.findViewById(R.id.title_bar_line1);
        titleBarLine.setVisibility(View.GONE);
        TextView title = titleBar.findViewById(R.id.titlebar_text_left1);
        title.setText("数据");
        refreshLayout = view.findViewById(R.id.data_pull_to_refresh_layout);

        view.findViewById(R.id.search_layout).setVisibility(View.GONE);

        krRankLayout = view.findViewById(R.id.data_kr_rank_layout);
        krRankTitleLayout = view.findViewById(R.id.data_kr_rank_title_layout);
        krRankLeftLayout = view.findViewById(R.id.data_kr_rank_list_layout_left);
        krRankRightLayout = view.findViewById(R.id.data_kr_rank_list_layout_right);

        mileStoneLayout = view.findViewById(R.id.data_mile_stone_layout);
        mileStoneRecyclerView = view.findViewById(R.id.data_milestone_recyclerview);
        // Swallows index errors the layout pass may throw while the list is being replaced
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        mileStoneRecyclerView.setLayoutManager(layoutManager);
        // The milestone list uses a 16dp leading and trailing gap with a 12dp divider between
        // items, the same as the hot-event and billboard lists.
        int dp16 = getResources().getDimensionPixelOffset(R.dimen.margin_16dp);
        mileStoneRecyclerView.addItemDecoration(new LinearLeadingEdgeDivider(dp16));
        mileStoneRecyclerView.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(getContext(),R.drawable.divider_12dp)));
        mileStoneRecyclerView.addItemDecoration(new LinearTrailingEdgeDivider(dp16));
        // Nested scrolling is off so vertical drags that start on this horizontal list move the
        // outer NestedScrollView instead.
        mileStoneRecyclerView.setNestedScrollingEnabled(false);
        mileStoneTitleLayout = view.findViewById(R.id.data_mile_stone_title_layout);
        databaseEntrance = view.findViewById(R.id.data_database_entrance);
        eventLibraryEntrance = view.findViewById(R.id.data_event_library_entrance);
        technologyControl = view.findViewById(R.id.data_technology_control);

        billboardParentLayout = view.findViewById(R.id.data_billboard_parent_layout);

        hotEventLayout = view.findViewById(R.id.data_hot_event_layout);
        hotEventTitleLayout = view.findViewById(R.id.data_hot_event_title_layout);
        hotEventRecyclerView = view.findViewById(R.id.data_hot_event_recyclerview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        };
        hotEventRecyclerView.setLayoutManager(layoutManager1);
        hotEventRecyclerView.addItemDecoration(new LinearLeadingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_16dp)));
        hotEventRecyclerView.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_12dp)));
        hotEventRecyclerView.addItemDecoration(new LinearTrailingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_16dp)));
        hotEventRecyclerView.setNestedScrollingEnabled(false);

        mileStoneTitleLayout.setOnClickListener(this);

        databaseEntrance.setOnClickListener(this);
        eventLibraryEntrance.setOnClickListener(this);
        technologyControl.setOnClickListener(this);

        hotEventTitleLayout.setOnClickListener(this);

        // Hidden right after its click listener is attached, so the data_technology_control branch
        // in onClick fires only if something makes this view visible again.
        technologyControl.setVisibility(View.GONE);
        AppBarLayout appBarLayout = view.findViewById(R.id.data_app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully open and a negative offset such as -120 once
                // partly collapsed, which turns the flag false and blocks pulls.
                appBarExpanded = verticalOffset == 0;
            }
        });

        WPPtrHeader header = new WPPtrHeader(getContext());
        // Horizontal swipes, such as those on the horizontal lists, do not start a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when both hold: the app bar is fully open and the
                // library's default check finds the content scrolled to its top.
                return appBarExpanded && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // onRetry runs 400 ms after the refresh begins, and refreshComplete in the request
                // callback ends the header animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRetry();
                    }
                }, 400);
            }
        });
        // Fired when the Data tab is tapped again. The screen scrolls to the top and
        // auto-refreshes, but only while the fragment passes isVisible(). This receiver is unregistered
        // in onDetach().
        tabReselectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isVisible()) {
                    return;
                }
                if (nestedScrollView != null) {
                    nestedScrollView.fullScroll( View.FOCUS_UP);
                }
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        };
        // The receiver fires only for broadcasts whose action matches this exact string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabReselectReceiver, new IntentFilter("OnTabReselected.Data"));

        // Starts page-view tracking under the tag "data". It runs again in onHiddenChanged
        // whenever the fragment is shown again.
        VideoDownloadService.startPvForTag(getContext(), "data");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The loading state covers main_container before the first fetch, and dismissStateViews in
        // either callback removes it.
        showLoadingDialog("",R.id.main_container);
        onRetry();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onSearchClick(View v) {
        SearchActivityNew.launch(getContext());
    }

    /**
     * Fetches the main data with a single fixed "gm" parameter and both factory flags set to
     * false. It returns at once when the fragment has no context, because the callbacks inflate
     * views and build adapters that need one.
     */
    @Override
    protected void onRetry() {
        if (getContext() == null) {
            return;
        }
        BaseRequest baseRequest = RequestFactory.getInstance().createMainDataRequest(false, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm","csgo");
        baseRequest.request(params, new ResultCallback<MainDataModel>() {
            @Override
            public void onSucceed(MainDataModel mainDataModel, boolean fromCache) {
                // The response can arrive after the fragment is detached. In that case the result
                // is dropped rather than bound to views.
                if (getContext() == null) {
                    return;
                }
                dismissStateViews();
                // Old rank rows and billboard cards must be removed first, because showKrRank and
                // showBillboards only append. Without this step every refresh would duplicate
                // them. The milestone and hot-event lists need no clearing since they get new
                // adapters.
                krRankLeftLayout.removeAllViews();
                krRankRightLayout.removeAllViews();
                billboardParentLayout.removeAllViewsInLayout();
                // Must be assigned before the show calls below, which read the field rather than
                // the callback argument.
                dataModel=mainDataModel;
                showKrRank();
                showMileStones();
                showBillboards();
                showHotEvents();
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFailed(String errMsg) {
                // On failure nothing is cleared, so content from an earlier load stays, and an
                // error state is shown over main_container.
                dismissStateViews();
                refreshLayout.refreshComplete();
                showStatusError(R.id.main_container);
            }

            @Override
            public void onProgressUpdate(MainDataModel progress, boolean fromCache) {

            }
        });
    }

    /**
     * Splits the ranks into two columns, with the first (size + 1) / 2 items on the left. With 7
     * items, indices 0 to 3 go left and 4 to 6 go right. With 6 items, 0 to 2 go left and 3 to 5
     * go right. A null or empty list hides the whole section.
     */
    public void showKrRank(){
        ArrayList<MainDataModel.KrRankItemModel> krRankItemModels=dataModel.getKrRankItemModels();
        if((krRankItemModels==null)||(krRankItemModels.size()<=0)){
            krRankLayout.setVisibility(View.GONE);
        }else {
            krRankLayout.setVisibility(View.VISIBLE);
            krRankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            if (getContext() == null) {
                return;
            }
            //填充数据
            for (int i = 0; i < krRankItemModels.size(); i++) {
                LinearLayout viewParent;
                if (i < (krRankItemModels.size() + 1) / 2) {
                    viewParent = krRankLeftLayout;
                } else {
                    viewParent = krRankRightLayout;
                }

                View listItem = LayoutInflater.from(getContext()).inflate(R.layout.data_rank_list_item, viewParent, false);
                TextView rankTxT = listItem.findViewById(R.id.rank);
                ImageView avatar = (ImageView) listItem.findViewById(R.id.avatar);
                TextView nameTxt = listItem.findViewById(R.id.name);
                TextView tagTxt = listItem.findViewById(R.id.tag);

                // The rank shown is the 1-based list position, not a field of the item.
                rankTxT.setText(String.valueOf(i + 1));

                // Only ranks 1 to 3 get their own text colour, and later rows keep the layout's
                // default.
                if (i == 0) {
                    rankTxT.setTextColor(Color.parseColor("#FF5252"));
                } else if (i == 1) {
                    rankTxT.setTextColor(Color.parseColor("#FFB952"));
                } else if (i == 2) {
                    rankTxT.setTextColor(Color.parseColor("#B6CD43"));
                }

                // The avatar is loaded as a rounded image, with wp_avatar_default passed as the
                // placeholder.
                GlideImageLoader.getInstance().loadRoundedImageWithPlaceholder(dataModel.getKrRankItemModels().get(i).getIcon(),avatar,2, R.drawable.wp_avatar_default);
                nameTxt.setText(dataModel.getKrRankItemModels().get(i).getCpplayername());
                // TextUtils.isEmpty covers both null and "", so a missing team name shows an empty
                // tag.
                if(TextUtils.isEmpty(dataModel.getKrRankItemModels().get(i).getTeamname())){
                    tagTxt.setText("");
                }else {
                    tagTxt.setText(dataModel.getKrRankItemModels().get(i).getTeamname());
                }

                viewParent.addView(listItem);
            }
        }
    }

    /**
     * Hides the milestone card when the list is empty; otherwise a fresh MilestoneAdapter replaces
     * the previous one. The list is dereferenced without a null check, so the model must supply a
     * non-null list here.
     */
    public void showMileStones(){
        ArrayList<MainDataModel.MileStoneItemModel> itemModels=dataModel.getMileStoneItemModels();
        if(itemModels.size()<1){
            //不显示此卡片
            mileStoneLayout.setVisibility(View.GONE);
        }else {
            mileStoneLayout.setVisibility(View.VISIBLE);
            MilestoneAdapter adapter = new MilestoneAdapter(getContext(), itemModels, this);
            mileStoneRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the listeners set in onCreateView. The event library entrance
        // and the hot-event title share one branch.
        switch (v.getId()) {
            case R.id.data_database_entrance:{
                Intent intent = new Intent(getContext(), DatabaseActivity.class);
                // The fragment title travels under the referer key, matching the getTitle()
                // argument passed to the ActivityLauncher calls.
                intent.putExtra(BaseNewActivity.referKey, getTitle());
                startActivity(intent);break;
            }
            case R.id.data_event_library_entrance:
            case R.id.data_hot_event_title_layout:
                ActivityLauncher.startEventLibraryActivity(getContext(),getTitle());
                break;
            case R.id.data_mile_stone_title_layout:
                // This is the only entry that is launched with getActivity() rather than getContext().
                ActivityLauncher.startDataMileStoneActivity(getActivity());
                break;
            case R.id.data_technology_control:
                ActivityLauncher.startDatabaseActivity(getContext(),0,3,"","",getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Maps an item type to a launch. Types 1, 2 and 4 call startDatabaseActivity with eid, field
     * and a second argument of 0, 1 and 2. Type 3 opens the technology database with field and
     * meta instead of eid. Only a resultCode of -1 navigates, and any other code or unknown type
     * does nothing. The same type mapping is used by the billboard title rows in showBillboards.
     */
    @Override
    public void onItemClick(int type,int resultCode,int eid,String field,int meta) {
        switch (type){
            case 1:
                if(resultCode==-1){
                    ActivityLauncher.startDatabaseActivity(getContext(),eid,0,field,getTitle());
                }
                break;
            case 2:
                if(resultCode==-1){
                    ActivityLauncher.startDatabaseActivity(getContext(),eid,1,field,getTitle());
                }
                break;
            case 3:
                if(resultCode==-1){
                    ActivityLauncher.startTechnologyDatabaseActivity(getContext(),3,field,meta,getTitle());
                }
                break;
            case 4:
                if(resultCode==-1){
                    ActivityLauncher.startDatabaseActivity(getContext(),eid,2,field,getTitle());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMilestoneClicked(int eid) {
        // A milestone tap opens the share camera screen for that eid, with source tag "data".
        ActivityLauncher.startWPShareCameraActivity(getContext(),eid,"data","");
    }

    @Override
    public void onEventClick(int eid) {
        // An eid of -1 opens EventLibraryActivity directly, without the referer extra. Any other
        // eid opens that event's live detail page.
        if (eid == -1) {
            Intent intent = new Intent(getContext(), EventLibraryActivity.class);
            startActivity(intent);
        } else {
            ActivityLauncher.startLiveEventDetailActivity(getContext(), eid, "data", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking restarts only when the fragment becomes visible again. Hiding it does nothing
        // here.
        if (!hidden) {
            VideoDownloadService.startPvForTag(getContext(), "data");
        }
    }

    /**
     * Inflates one card per billboard and appends it to billboardParentLayout, so the caller must
     * clear the container first, as onRetry does. Each card's title row navigates by billboard
     * type, with the same mapping as onItemClick but no resultCode check. Each card's own
     * horizontal list reports item taps back to this fragment through the adapter listener. An
     * empty list adds nothing and does not hide the container.
     */
    public void showBillboards(){
        ArrayList<MainDataModel.BillboardModel> models=dataModel.getBillboardModels();
        if(models.size()>0){
            // Declared final so the anonymous title listener can capture this iteration's
            // billboard.
            for (final MainDataModel.BillboardModel billboard:models){
                View view=LayoutInflater.from(getContext()).inflate(R.layout.data_billboard_layout, billboardParentLayout, false);
                TextView titleTxt=view.findViewById(R.id.data_billboard_title);
                titleTxt.setText(billboard.getTitle());
                view.findViewById(R.id.data_billboard_title_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(billboard.getType()==1){
                            ActivityLauncher.startDatabaseActivity(getContext(),billboard.getEid(),0,billboard.getField(),getTitle());
                        }else if(billboard.getType()==2){
                            ActivityLauncher.startDatabaseActivity(getContext(),billboard.getEid(),1,billboard.getField(),getTitle());
                        }else if(billboard.getType()==3){
                            ActivityLauncher.startTechnologyDatabaseActivity(getContext(),3,billboard.getField(),billboard.getMeta(),getTitle());
                        }else if(billboard.getType()==4){
                            ActivityLauncher.startDatabaseActivity(getContext(),billboard.getEid(),2,billboard.getField(),getTitle());
                        }
                    }
                });
                RecyclerView recyclerView=view.findViewById(R.id.data_billboard_recyclerview);
                // Each card gets its own layout manager and decorations because its RecyclerView
                // is freshly inflated.
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(linearLayoutManager);
                int dp16=getResources().getDimensionPixelOffset(R.dimen.margin_16dp);
                recyclerView.addItemDecoration(new LinearLeadingEdgeDivider(dp16));
                recyclerView.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(getContext(),R.drawable.divider_12dp)));
                recyclerView.addItemDecoration(new LinearTrailingEdgeDivider(dp16));
                BillboardAdapter adapter=new BillboardAdapter(getContext(),billboard.getList(),billboard.getType(),billboard.getEid(),billboard.getField(),billboard.getMeta());
                recyclerView.setAdapter(adapter);
                adapter.setListener(this);
                // MATCH_PARENT width makes each card span the container, and zero margins stack
                // the cards with no gap.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,0);
                billboardParentLayout.addView(view,layoutParams);
            }
        }

    }

    /**
     * A null or empty list hides the section. Otherwise a new adapter replaces the old one and
     * reports taps to onEventClick.
     */
    public void showHotEvents(){
        ArrayList<MainDataModel.HotEventItemModel> hotEventItemModels=dataModel.getHotEventItemModels();
        if((hotEventItemModels!=null)&&(hotEventItemModels.size()>0)){
            hotEventLayout.setVisibility(View.VISIBLE);
            HotEventAdapter adapter=new HotEventAdapter(getContext(),hotEventItemModels);
            hotEventRecyclerView.setAdapter(adapter);
            adapter.setListener(this);
        }else {
            hotEventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created and registered in onCreateView, and unregistered in onDetach.
     */
    BroadcastReceiver tabReselectReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (tabReselectReceiver != null) {
            // Unregisters the same receiver instance that onCreateView registered, since
            // LocalBroadcastManager matches receivers by identity.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabReselectReceiver);
        }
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
    protected void onBackAction() {

    }
}
