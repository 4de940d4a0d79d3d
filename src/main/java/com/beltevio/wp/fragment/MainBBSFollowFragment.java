/*
 * Shows the forum's followed-content screen: a horizontal list of groups sits in a header view
 * above a vertical, pull-to-refresh list of hot posts. One follow-list API feeds both lists. Page
 * 1 is requested without a page parameter and replaces the whole model in bindModelWithRefresh,
 * while later pages are appended by appendHotItems, which advances pageIndex. The model, both item
 * lists, pageIndex and endReached are fields shared by the loading callbacks, onShow and the like
 * callback. onResume reloads page 1 when a stored needRefresh flag reads "true", then returns to
 * the row position recorded in onPause.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSAllGroupActivity;
import com.beltevio.wp.adapter.BBSFollowGroupAdapter;
import com.beltevio.wp.adapter.BBSFollowHotAdapter;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.BBSFollowModel;
import com.beltevio.wp.request.BBSFollowApi;
import com.beltevio.wp.tools.DataStore;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 论坛 我的关注
 */
public class MainBBSFollowFragment extends BaseFragment implements View.OnClickListener,
        BBSFollowHotAdapter.HotListener {

    private RecyclerView groupsRecycler;    //小组列表
    XRecyclerView hotsRecycler;     //热门帖子列表
    private BBSFollowGroupAdapter groupAdapter;     //小组Adapter
    BBSFollowHotAdapter hotAdapter;      //热门帖子Adapter
    private LinearLayoutManager groupLayoutManager;
    private LinearLayoutManager hotLayoutManager;

    private Context context;
    private int headerOffset = 0;
    /**
     * This is an adapter position, not pixels: the first visible hot-list row taken in onPause,
     * which refreshCallback scrolls back to.
     */
    private int savedScrollY;

    private RelativeLayout groupLayout;         //提示布局
    private RelativeLayout hotLayout;
    private TextView groupText;                 //显示文本

    private BBSFollowModel followModel;                 //关注数据
    private ArrayList<BBSFollowModel.FollowGroupItem> groupItems;       //小组列表
    private ArrayList<BBSFollowModel.FollowHotItem> hotItems;           //热门列表

    /**
     * Reset to 2 on every first-page bind and raised by one after each appended page, so after two
     * load-mores it is 4.
     */
    private int pageIndex;      //下一次加载的页数
    private View headerView;    //头部容器

    public static MainBBSFollowFragment newInstance() {
        MainBBSFollowFragment fragment = new MainBBSFollowFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for initViews' layout managers and for DataStore in onResume, so it must be set
        // before the view is built.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.article_bbs_follow_fragment, null);
        // Inflated on its own because initViews takes the group list, its caption and the click
        // target from it and then adds it as the hot list's header.
        headerView = inflater.inflate(R.layout.bbs_follow_header, null);
        initViews(root);
        // Clearing the cached data whenever the view is rebuilt makes the next onShow go to the
        // network again.
        groupItems = null;
        hotItems = null;
        followModel = null;
        return root;
    }

    private void initViews(View root) {
        //获取View实例
        groupsRecycler = (RecyclerView) headerView.findViewById(R.id.bbs_follow_list_groups);

        hotsRecycler = (XRecyclerView) root.findViewById(R.id.bbs_follow_list_hots);

        groupText = (TextView) headerView.findViewById(R.id.bbs_follow_text_group);

        groupLayoutManager = new LinearLayoutManager(context);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotLayoutManager = new LinearLayoutManager(context);
        hotLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        groupsRecycler.setLayoutManager(groupLayoutManager);
        hotsRecycler.setLayoutManager(hotLayoutManager);

        groupLayout = (RelativeLayout) headerView.findViewById(R.id.bbs_follow_layout1);
        groupLayout.setOnClickListener(this);
        hotLayout = (RelativeLayout) root.findViewById(R.id.bbs_follow_layout_hot);
        // Both the initial state and every bind keep this layout invisible; setHotVisible(false)
        // is the only caller in this file.
        hotLayout.setVisibility(View.INVISIBLE);

        hotsRecycler.addHeaderView(headerView);

        initXRecycler();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The constant-first equals treats a null stored value as "no refresh".
        if ("true".equals(DataStore.getData(context, "needRefresh"))){
            //如果有更新则刷新，并重置标志位
            loadFollowData();
            // The flag is cleared as soon as the asynchronous request is sent, not when it
            // succeeds.
            DataStore.saveData(context, "needRefresh", "false");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The row is taken on every pause, so a refresh triggered in onResume returns to where the
        // user left the list.
        savedScrollY = hotLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The first show hits the network; later shows rebind the cached model and keep the
        // paging position it already reached.
        if (followModel == null) {
            loadData();
        } else {
            // bindModel resets pageIndex to 2, so the reached page is saved around it; with
            // pageIndex 4 the next load-more still asks for page 4.
            int nextPage = pageIndex;
            // The rebind shows appended rows too, because appendHotItems writes the grown list
            // back into the model.
            bindModel(followModel);
            pageIndex = nextPage;
        }
    }

    private void initXRecycler() {
        //热门列表监听事件
        hotsRecycler.addOnScrollListener(scrollListener);
        hotsRecycler.setRefreshProgressStyle(22);
        hotsRecycler.setLaodingMoreProgressStyle(7);
        hotsRecycler.setArrowImageView(R.drawable.iconfont_downgrey);
        hotsRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                // endReached comes from the latest response's isEnd; once it is true, load-more is
                // switched off instead of sending a request.
                if (endReached) {
                    hotsRecycler.setLoadingMoreEnabled(false);
                } else {
                    // This requests page pageIndex, which is the next page not yet loaded.
                    reloadCurrentPage();
                }
            }
        });
    }

    /**
     * 绑定数据，更新UI
     * @param followModel   传入的Model
     */
    private void bindModel(BBSFollowModel followModel) {
        bindModelWithRefresh(followModel, false);
    }


    boolean endReached;     //到达终点标识

    /**
     * Replaces all list state at once: the model, the page counter, the end flag, new adapters for
     * both lists and the caption. fromRefresh selects between two branches that build the adapter
     * the same way.
     */
    private void bindModelWithRefresh(BBSFollowModel followModel, boolean fromRefresh) {
        this.followModel = followModel;
        // Page 1 is now loaded, so the next load-more asks for page 2.
        pageIndex = 2;
        endReached = this.followModel.isEnd();
        hotsRecycler.setLoadingMoreEnabled(!endReached);


        groupItems = this.followModel.getGroupItems();
        groupAdapter = new BBSFollowGroupAdapter(getActivity(), groupItems);
        groupsRecycler.setAdapter(groupAdapter);

        // Appends and likes work on this list, so it must come from the bound model.
        hotItems = this.followModel.getHotItems();
        if (fromRefresh) {
            hotAdapter = new BBSFollowHotAdapter(getActivity(), hotItems, this, false);
            hotsRecycler.setAdapter(hotAdapter);
        } else {
            hotAdapter = new BBSFollowHotAdapter(getActivity(), hotItems, this, false);
            hotsRecycler.setAdapter(hotAdapter);
        }
        //根据推荐或我的关注来调整文字提示
        if (this.followModel.isRecommend()) {
            // The caption reads "recommended groups" when the server marks the groups as a
            // recommendation, and "my groups" otherwise.
            groupText.setText("推荐小组");
        } else {
            groupText.setText("我的小组");
        }

        hotScrollOffset = 0;
        setHotVisible(false);
    }


    /**
     * A first page must be bound before this runs, because hotItems, followModel and hotAdapter
     * are set only in bindModelWithRefresh. Rows are appended in order without any duplicate
     * check.
     */
    private void appendHotItems(BBSFollowModel more) {
        ArrayList<BBSFollowModel.FollowHotItem> hots = more.getHotItems();
        endReached = more.isEnd();
        hotsRecycler.setLoadingMoreEnabled(!endReached);
        for (int i = 0 ; i < hots.size() ; i++) {
            hotItems.add(hots.get(i));
        }
        followModel.setHotItems(hotItems);
        hotAdapter.notifyDataSetChanged();
        // Advanced only on success; a failed load-more leaves pageIndex unchanged, so the next
        // attempt asks for the same page.
        pageIndex++;
    }

    @Override
    protected void loadData() {
        //加载第一页的数据
        loadPage(1);
    }

    final void reloadCurrentPage() {
        loadPage(pageIndex);
    }

    /**
     * Sends the same page-1 request as loadPage(1) but answers through refreshCallback, which
     * restores the saved row instead of ending a pull-to-refresh animation.
     */
    final void loadFollowData() {
        // The requester is created lazily and shared with loadPage.
        if (followRequester == null) {
            followRequester = ApiFactory.getInstance().getBBSFollowListApi(false, false);
        }
        HashMap<String, Object> param = new HashMap<String, Object> ();
        param.put("gm", ImageConfig.getInstance().getGameType());
        followRequester.request(param, refreshCallback);
    }

    private BBSFollowApi followRequester;
    private Callback<BBSFollowModel> refreshCallback = new Callback<BBSFollowModel>() {
        @Override
        public void onSuccess(BBSFollowModel data) {
            bindModelWithRefresh(data, true);
            // savedScrollY comes from the last onPause.
            hotsRecycler.scrollToPosition(savedScrollY);
        }

        @Override
        public void onFail(int errorCode, String message) {

        }
    };

    /**
     * Any page below 2, including 0 or negative values, is sent without a page parameter and binds
     * as a fresh first page; loadPage(3) adds page=3 and appends the result.
     */
    private void loadPage(int page) {
        if (followRequester == null) {
            followRequester = ApiFactory.getInstance().getBBSFollowListApi(false, false);
        }
        HashMap<String, Object> param = new HashMap<String, Object> ();
        param.put("gm", ImageConfig.getInstance().getGameType());
        if (page < 2) {
            followRequester.request(param, firstPageCallback);
        } else {
            param.put("page", page);
            followRequester.request(param, morePageCallback);
        }
    }

    private Callback<BBSFollowModel> firstPageCallback = new Callback<BBSFollowModel>() {
        @Override
        public void onSuccess(BBSFollowModel data) {
            bindModel(data);
            // The indicator is ended on both success and failure so the pull-to-refresh spinner
            // always stops.
            hotsRecycler.refreshComplete();
        }

        @Override
        public void onFail(int errorCode, String message) {
            hotsRecycler.refreshComplete();
        }
    };

    private Callback<BBSFollowModel> morePageCallback = new Callback<BBSFollowModel>() {
        @Override
        public void onSuccess(BBSFollowModel data) {
            appendHotItems(data);
            hotsRecycler.loadMoreComplete();
        }

        @Override
        public void onFail(int errorCode, String message) {
            hotsRecycler.loadMoreComplete();
        }
    };



    @Override
    protected void onReload() {

    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Only the group header row registers this fragment as its click listener.
        switch (v.getId()) {
            case R.id.bbs_follow_layout1:
                openAllGroups();
                break;
        }
    }

    /**
     * 打开所有小组
     */
    public void openAllGroups() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), BBSAllGroupActivity.class);
        getActivity().startActivity(intent);
    }

    private void setHotVisible(boolean visible) {
        if (visible) {
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            hotLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like callback from the hot adapter. Only the upper bound of the position is checked; the
     * liked item is marked and its count rises by one (5 becomes 6) before the list is redrawn.
     */
    @Override
    public void refreshData(int position) {
        //赞 的回调
        if (position < hotItems.size()) {
            hotItems.get(position).setUp(true);
            hotItems.get(position).setSupportnum(hotItems.get(position).getSupportnum() + 1);
            // A new adapter resets scrolling, so the first fully visible position and the top
            // child's decorated bottom are taken first and reapplied as position and offset
            // afterwards.
            int firstVisible = this.hotLayoutManager.findFirstCompletelyVisibleItemPosition();
            View topView = hotsRecycler.getChildAt(0);
            this.hotAdapter = new BBSFollowHotAdapter(getActivity(), hotItems, this, false);
            hotsRecycler.setAdapter(this.hotAdapter);
            this.hotLayoutManager.scrollToPositionWithOffset(firstVisible, hotLayoutManager.getDecoratedBottom(topView));
        }
    }

    int selectedIndex = 0;
    /**
     * Estimates the scrolled pixels on the assumption that every row has the first visible row's
     * height; with height 200, position 3 and decorated bottom 120 the result is 200*4-120 = 680.
     */
    private int computeHotScrollOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstView = recyclerView.getChildAt(0);
        int position = layoutManager.findFirstVisibleItemPosition();
        int aOffset = firstView.getHeight();

        int bOffset = layoutManager.getDecoratedBottom(firstView);

        int belowHeight = aOffset * (position + 1) - bOffset;

        return belowHeight;
    }

    int hotScrollOffset;
}
