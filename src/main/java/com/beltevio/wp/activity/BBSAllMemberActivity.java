/*
 * Shows a paged list of a group's members, with pull-to-refresh and load-more handled by an
 * XRecyclerView. onInitView reads groupId from the intent and asks for the first page.
 * requestMembers sends page 0 without a page parameter to firstPageCallback, and sends later pages
 * with a page number to nextPageCallback. The first page builds a fresh MemberAdapter over its
 * item list and sets currentPage to 2; each later page appends to that list, advances currentPage
 * and refreshes the adapter. isEnd from the latest response decides whether load-more stays
 * enabled, and a refresh always starts over from page 0.
 */
package com.beltevio.wp.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MemberAdapter;
import com.beltevio.wp.request.AllMembersRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.BBSAllMemberModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSAllMemberActivity extends BaseNewActivity implements
        View.OnClickListener {
    private MemberAdapter memberAdapter;             //成员适配类
    private XRecyclerView recyclerView;
    private AllMembersRequest memberRequest;
    /**
     * Taken from the newest response; while true, onLoadMore only closes the footer and sends no
     * request.
     */
    private boolean isEnd;
    private ArrayList<BBSAllMemberModel.MemberItem> memberItems;                            //用于存放 BBSAllMemberModel中的 MemberItem类型的 ArrayList
    private int groupId;
    /**
     * Next page number for load-more: 2 right after the first page loads, then one higher after
     * each later page succeeds, e.g. 2 is requested, succeeds, and the next scroll asks for 3.
     */
    private int currentPage;
    /**
     * Set only in onFirstPageLoaded; when non-null, loadInitialData redraws from it instead of
     * sending a request.
     */
    private BBSAllMemberModel memberModel;

    @Override
    protected int getLayoutId() {
        // The layout must hold R.id.toolbar, the list R.id.player_detail_history_list and
        // R.id.main_container, which the loading and empty states use.
        return R.layout.player_detail_history_fragment;
    }

    private void setupLoadingListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The footer must be closed in both branches, or XRecyclerView keeps showing it as
                // loading.
                if (!isEnd) {
                    loadNextPage();
                } else {
                    recyclerView.loadMoreComplete();
                }

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through onRetry, so it reloads page 0, rebuilds the adapter
                // and resets currentPage to 2.
                onRetry();
            }
        });
    }

    private void loadNextPage() {
        requestMembers(currentPage);
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {
        requestMembers(0);
    }

    @Override
    protected void onPause() {
        // onPageEnd here pairs with onPageStart in onResume, so each visible period of this screen
        // is timed under the same class-name key.
        MobclickAgent.onPageEnd(BBSAllMemberActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BBSAllMemberActivity.class.getSimpleName());
    }

    @Override
    public void onInitView() {
        // Both keys are built from the "referer" extra; if it is absent, Java string concatenation
        // yields "null.GroupMember".
        VideoDownloadService.startPvWithExtraKey(BBSAllMemberActivity.this, getIntent().getStringExtra("referer") + ".GroupMember", getIntent().getStringExtra("referer"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("全部成员");
        recyclerView = (XRecyclerView) this.findViewById(R.id.player_detail_history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {         //布局时忽略越界异常
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
        // Defaults to 0 when the extra is missing and is sent as "groupid" with every page
        // request.
        groupId = getIntent().getIntExtra("groupId", 0);
        setupLoadingListener();
        loadInitialData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_image_left: {
                finish();
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {              //标题栏的选择监听器
        // The up arrow enabled in onInitView finishes the activity; true is returned for every
        // item, so every menu item counts as handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * 首次加载第一页，需要显示loading展位图，回调callback会有所区别
     */
    private ResultCallback<BBSAllMemberModel> firstPageCallback = new ResultCallback<BBSAllMemberModel>() {

        @Override
        public void onSucceed(BBSAllMemberModel data, boolean fromCache) {
            // The loading placeholder from requestMembers(0) is removed before the list is shown.
            hideProgress();
            onFirstPageLoaded(data);
        }

        @Override
        public void onFailed(String errMsg) {
            // A first-page failure swaps the container to its empty or loading state and leaves
            // the list unchanged.
            showEmptyOrLoading(R.id.main_container);
        }

        @Override
        public void onProgressUpdate(BBSAllMemberModel data, boolean inTransfer) {

        }
    };

    /**
     * 除了第一页之后的加载，回调callback略有区别
     */
    private ResultCallback<BBSAllMemberModel> nextPageCallback = new ResultCallback<BBSAllMemberModel>() {
        @Override
        public void onSucceed(BBSAllMemberModel data, boolean fromCache) {
            // Failures on later pages only stop the load-more footer, so the same page is asked
            // for again on the next scroll.
            onNextPageLoaded(data);
        }

        @Override
        public void onProgressUpdate(BBSAllMemberModel data, boolean inTransfer) {

        }

        @Override
        public void onFailed(String errMsg) {
            // Closing the footer lets the next scroll fire onLoadMore again.
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * 已有数据时直接展示，否则请求第一页
     */
    private void loadInitialData() {
        // memberModel is still null until a first page has loaded, so in that case the first page
        // is requested.
        if (memberModel == null) {
            onRetry();
        } else {
            onFirstPageLoaded(memberModel);
        }
    }

    /**
     * 请求成员列表的主要方法
     * <p>
     * 载入第一页数据跟其他数据在方法中做了分支，主要因为：
     * 1. 第一页loading是含有一个loading占位图的，而之后页码数据不用显示
     * 2. 第一页数据载入，回调是单独的callback:firstPageCallback
     */
    private void requestMembers(final int page) {
        // Built once on first use and reused for every later page and refresh.
        if (memberRequest == null) {
            memberRequest = RequestFactory.getInstance().createMemberRequest(false, false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);

        // Page 0 shows the full-screen placeholder and sends only groupid, with no "page" key.
        if (page == 0) {
            showLoading("", R.id.main_container);
            memberRequest.request(
                    params, firstPageCallback);
        } else {
            // Later pages add "page" and use nextPageCallback, which shows no placeholder.
            params.put("page", page);
            memberRequest.request(
                    params, nextPageCallback);
        }

    }

    /**
     * 第一页数据载入完成，用于recyclerview数据刷新和view的刷新
     */
    private void onFirstPageLoaded(BBSAllMemberModel data) {
        // Stored so that loadInitialData can redraw this page without a request.
        this.memberModel = data;
        memberItems = data.getMemberItems();
        isEnd = data.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        // Each first-page load, including a refresh, replaces the adapter, so rows from earlier
        // pages are dropped.
        memberAdapter = new MemberAdapter(this, memberItems);
        recyclerView.setAdapter(memberAdapter);
        // Ends the pull-to-refresh animation that onRefresh started.
        recyclerView.refreshComplete();
        // 下一次加载从第2页开始
        currentPage = 2;

    }

    /**
     * 加载非第一页的其他页码数据，复用第一页刷新后的adapter和未改变的view，只需要刷新数据
     */
    private void onNextPageLoaded(BBSAllMemberModel data) {
        // Advanced only on success, e.g. page 2 arrives and currentPage becomes 3 for the next
        // scroll.
        currentPage++;
        isEnd = data.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        ArrayList<BBSAllMemberModel.MemberItem> fetchedMemberItems = data.getMemberItems();
        // Appends to memberItems, which needs a first page to have loaded, and keeps the server's
        // order after the rows already shown.
        for (int i = 0; i < fetchedMemberItems.size(); i++) {
            memberItems.add(fetchedMemberItems.get(i));
        }
        if(memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
    }



}
