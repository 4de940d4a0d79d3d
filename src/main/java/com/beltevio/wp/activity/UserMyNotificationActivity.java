/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more. loadPage requests
 * a page with the current game type and routes page 1 to firstPageCallback, which replaces the
 * list. Any other page goes to nextPageCallback, which appends. The page field is shared by the
 * loading listener and both callbacks: it rises on load-more, drops back on a failed load-more and
 * resets to 1 whenever page 1 returns. onResume and onPause report page start and end to
 * analytics.
 */
package com.beltevio.wp.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.NotificationApi;
import com.beltevio.wp.adapter.UserMyNotificationAdapter;
import com.beltevio.wp.model.UserMyNotificationModel;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMyNotificationActivity extends BaseActivity implements View.OnClickListener {

    private View actionBar;
    private ImageView actionBarLeftImage;
    private TextView actionBarTitle;
    private ImageView actionBarRightImage;

    XRecyclerView recyclerView;         //通知内容显示Recyclerview，加载更多使用
    private LinearLayoutManager layoutManager;
    private UserMyNotificationAdapter adapter;
    private ImageView emptyView;    //recyclerview为空时显示的默认图片
    /**
     * The same list object is passed to the adapter in onCreate, so showItems clears and appends
     * to it in place instead of assigning a new list.
     */
    private ArrayList<UserMyNotificationModel.UserMyNotificationItem> items;        //放置内容子项
    private UserMyNotificationModel model;
    private NotificationApi api;


    /**
     * Last page asked for by load-more. Example: at 2, scrolling to the bottom requests 3; if that
     * fails, nextPageCallback sets it back to 2, so the next scroll asks for 3 again.
     */
    int page = 1;            //指示加载的第几页
    boolean firstPage = true;   //是否第一次加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status-bar flag is only added on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.user_mynotification_activity);

        actionBar = findViewById(R.id.user_mynotification_activity_actionbar);
        actionBarLeftImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_left);
        actionBarTitle = (TextView) actionBar.findViewById(R.id.actionbar_text_center);
        actionBarRightImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_right);

        actionBarLeftImage.setOnClickListener(this);
        actionBarTitle.setText("系统通知");
        actionBarRightImage.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        items = new ArrayList<>();
        adapter = new UserMyNotificationAdapter(this, items, null, "系统通知");

        //初始化视图控制器
        recyclerView = (XRecyclerView) findViewById(R.id.user_mynotification_activity_xrecyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLaodingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


        emptyView = (ImageView) findViewById(R.id.user_mynotification_emptyview);
        emptyView.setVisibility(View.GONE);

        // Runs after the list and adapter exist, because the callbacks write into items and
        // adapter.
        loadData();
    }

    @Override
    protected void loadData() {
        // Shows the loading overlay inside activity_base_layout; firstPageCallback replaces it
        // with content, empty or error views.
        showLoading("", R.id.activity_base_layout);
        loadPage(1);
    }

    @Override
    protected void initPage() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }


    public void loadPage(int pageNum) {
        // The API object is created on first use and reused for every later page.
        if (api == null) {
            api = ApiFactory.getInstance().getNotificationApi(false, false);

        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageNum);
        map.put("gm", GameManager.getInstance(this).getGameType());

        // Page 1, from first load, pull-to-refresh or retry, replaces the list; every other page
        // number appends to it.
        if (pageNum == 1) {
            api.request(map, firstPageCallback);
        } else {
            api.request(map, nextPageCallback);
        }
    }


    //加载更多时的滑动监听，监听是否滑到了底部并读取下一页
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Refresh always restarts at page 1, and a successful reply resets the counter, so
            // load-more then continues from 2.
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            page++;
            loadPage(page);

        }
    };


    /**
     * 首屏回调
     */
    private Callback<UserMyNotificationModel> firstPageCallback = new Callback<UserMyNotificationModel>() {
        @Override
        public void onSuccess(UserMyNotificationModel returnData) {
            showContent();
            // Resetting here keeps load-more in step after a refresh that followed several loaded
            // pages.
            page = 1;
            model = returnData;
            showItems(returnData, true);
            recyclerView.refreshComplete();
        }

        @Override
        public void onFail(int status, String message) {
            showEmpty();
            page = 1;
            // When items are already on screen, a failed refresh keeps them and only shows a
            // toast. Only an empty list switches to the error view with a retry button.
            if (adapter.getItemCount() != 0) {
                //如果目前已经存在item
                ToastHelper.getInstance(UserMyNotificationActivity.this).show("加载失败");
            } else {
                showErrorView();
                // Retry goes through loadData, so the loading overlay is shown again before page 1
                // is requested.
                findViewById(R.id.tip_reload_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
            // Ends the pull-to-refresh indicator in both branches, so it does not keep spinning
            // after a failure.
            recyclerView.refreshComplete();
        }
    };

    /**
     * 后续页callback
     */
    private Callback<UserMyNotificationModel> nextPageCallback = new Callback<UserMyNotificationModel>() {
        @Override
        public void onSuccess(UserMyNotificationModel returnData) {
            model = returnData;
            showItems(returnData, false);
            recyclerView.loadMoreComplete();    //告诉列表本次加载完成
        }

        @Override
        public void onFail(int status, String message) {
            page--;     //加载失败时将页码减少
            ToastHelper.getInstance(UserMyNotificationActivity.this).show("加载失败");
            // Ends the load-more footer even on failure, so the user can trigger load-more again.
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * 请求完成后显示内容
     *
     * @param isFirstPage 是否为第一次加载
     */
    public void showItems(UserMyNotificationModel returnData, boolean isFirstPage) {

        // Items from the reply are appended after the clear for the first page. The empty view
        // depends on the total list: a first page with 0 items shows it, but a later page with 0
        // items keeps the content visible.
        ArrayList<UserMyNotificationModel.UserMyNotificationItem> newItems = returnData.getUserMyNotificationItems();
        if (isFirstPage) {
            items.clear();
        }

        items.addAll(newItems);

        if (items.size() < 1) {
            showEmpty();
        } else {
            showContent();
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and keyed by the simple class name, so both calls name
        // the same page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());      //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
