/*
 * Shows one user's dynamic items in a paged XRecyclerView, with pull-to-refresh, load-more, like
 * toggling and removal by local broadcast. onCreateView reads the uid argument, builds the views
 * and registers the delete receiver; onInit then either requests the first page or redisplays the
 * model it kept. requestPage sends pages 0 and 1 to firstPageCallback, which builds a new adapter
 * through showModel. Higher pages go to pageCallback, which appends through appendModel. The items
 * list is shared by the adapter, the like callbacks and the delete receiver, while page and isEnd
 * carry paging state between these calls.
 */
package com.beltevio.wp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.OtherMainPageActivity;
import com.beltevio.wp.adapter.UserDynListAdapter;
import com.beltevio.wp.model.SupportModel;
import com.beltevio.wp.model.UserDynModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserDynRequest;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人中心->动态fragment
 */
public class UserDynFragment2 extends BaseFragment implements View.OnClickListener{
    private final static int USER_DYN_LAYOUT = R.layout.user_dyn_fragment;

    private final static int ACTIONBAR_ID = R.id.user_actionbar;

    private final static int LINE_ID = R.id.user_line;

    private final static int LIST_ID = R.id.user_dyn_list;

    // actionbar
    private final static int LEFT_IMAGE_ID = R.id.actionbar_image_left;

    private final static int CENTER_TEXT_ID = R.id.actionbar_text_center;

    private final static int RIGHT_IMAGE_ID = R.id.actionbar_image_right;


    // Fragment初始化的参数
    public static final String ARG_UID = "uid";
    public static final String ARG_GAME = "game";

    // Views
    private View actionBar;
    private View userLine;
    /**
     * Read from the uid argument in onCreateView and sent as "uid" with every page request.
     */
    private int userId;
    private XRecyclerView recyclerView;
    /**
     * Recreated by each showModel call; appendModel and the like and delete handlers notify
     * whichever adapter is current.
     */
    private UserDynListAdapter adapter;

    // UserDynListAdapter中所需的数据
    private ArrayList<UserDynModel.DynItem> items;

    // Model
    private UserDynModel lastModel;


    // Request
    private UserDynRequest dynRequest;

    // 是否已加载到最后一页
    private boolean isEnd = false;

    /**
     * The next page to request on load-more. showModel sets it to 2 for a new list, and
     * appendModel adds one after each page it appends.
     */
    private int page;


    /**
     * 根据指定的页码请求
     * @param page
     */
    private void requestPage(int page){
        // Created once and reused for every page request.
        if(dynRequest == null){
            dynRequest = RequestFactory.getInstance().createUserDynRequest(false, false);
        }
        HashMap<String, Object> para = new HashMap<String, Object>();
        para.put("uid", userId);

        // Pages 0 and 1 both mean the first page: no page parameter is sent and the result
        // replaces the list. Higher pages are appended instead.
        if(page >= 2){
            // 加载更多
            para.put("page", page);
            dynRequest.execute(para, pageCallback);
        }else{
            // 默认为第一页
            dynRequest.execute(para, firstPageCallback);
        }
    }

    private void loadNextPage(){
        // page already holds the next page number, so nothing is added here. It advances only in
        // appendModel after that page has loaded, so a failed load is retried with the same
        // number.
        requestPage(page);
    }

    private void refreshData(){
        // A refresh reloads from the first page, which goes through showModel and rebuilds the
        // adapter.
        onRetry();
    }

    /**
     * 初始化Fragment
     * @param uid
     * @return
     */
    public static UserDynFragment2 newInstance(int uid) {
        UserDynFragment2 fragment = new UserDynFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置actionbar是否可见
     * @param visible
     */
    private void setActionBarVisible(boolean visible){
        if(visible){
            actionBar.setVisibility(View.VISIBLE);
            userLine.setVisibility(View.VISIBLE);
        }else{
            actionBar.setVisibility(View.GONE);
            userLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetry() {
        requestPage(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // After an empty first page, lastModel holds that empty model, so this shows it through
        // showModel rather than requesting again.
        if(lastModel == null){
            onRetry();
        }else{
            showModel(lastModel);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == LEFT_IMAGE_ID) {
            getActivity().finish();
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deleteReceiver);
    }


    private void initViews(View root){
        // 设置ActionBar
        actionBar = root.findViewById(ACTIONBAR_ID);
        ((TextView)actionBar.findViewById(CENTER_TEXT_ID)).setText("我的动态");
        actionBar.findViewById(LEFT_IMAGE_ID).setOnClickListener(this);
        actionBar.findViewById(RIGHT_IMAGE_ID).setVisibility(View.GONE);
        userLine = root.findViewById(LINE_ID);

        if(getActivity() instanceof OtherMainPageActivity){
            setActionBarVisible(false);
        }else{
            setActionBarVisible(true);
        }

        recyclerView = (XRecyclerView)root.findViewById(LIST_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both callbacks wait 1000 ms on a Handler bound to the calling thread's looper before
        // acting.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新当前页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore() {
                // 加载下一页
                if (!isEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    }, 1000);
                } else {
                    // Once the last page is loaded, no request is sent; the delayed
                    // loadMoreComplete only ends the load-more indicator.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });

    }

    /**
     * For a new model, resets paging to the first page's state: the next load-more asks for page 2.
     * The adapter is rebuilt over this model's item list, which later pages grow in place.
     */
    private void showModel(UserDynModel model){
        this.lastModel = model;
        // This is a reference comparison. When onInit redisplays lastModel, whose list is already
        // items, page stays where appendModel left it, so load-more continues after the pages
        // already shown.
        if(items != model.getItems()){
            page = 2;
        }
        isEnd = model.isEnd();
        // Turns load-more off once the model reports the last page.
        recyclerView.setLoadingMoreEnabled(!isEnd);
        items = model.getItems();
        adapter = new UserDynListAdapter(getActivity(), items, getReferer());
        adapter.setOnSupportClickListener(supportListener);
        recyclerView.setAdapter(adapter);
        recyclerView.refreshComplete();
    }

    /**
     * Data Callbacks
     */
    /**
     * 直接加载下一页的数据
     */
    private ResultCallback<UserDynModel> pageCallback = new ResultCallback<UserDynModel>() {
        @Override
        public void onProgressUpdate(UserDynModel model, boolean isExpired) {

        }

        @Override
        public void onSucceed(UserDynModel model, boolean isExpired) {
            appendModel(model);
        }

        @Override
        public void onFailed(String errorMessage) {
            showStatusError(R.id.main_container);
        }
    };

    /**
     * 首次加载的回调
     */
    private ResultCallback<UserDynModel> firstPageCallback = new ResultCallback<UserDynModel>() {
        @Override
        public void onProgressUpdate(UserDynModel model, boolean isExpired) {

        }

        @Override
        public void onSucceed(UserDynModel model, boolean isExpired) {
            // On an empty first page, the status message replaces the list and showModel is
            // skipped, so items, adapter and page keep any earlier values.
            if(model.getItems().size() == 0){
                showStatusWithMessage(R.id.main_container, "暂无数据");
                lastModel = model;
            }else {
                hideStatusView();
                showModel(model);
            }
        }

        @Override
        public void onFailed(String errorMessage) {
            showStatusError(R.id.main_container);
        }
    };

    /**
     * 根据返回的Model追加列表
     * @param model
     */
    private void appendModel(UserDynModel model){
        // Runs only on success, because failures go to showStatusError, so page moves past a page
        // only after it has arrived.
        page++;
        isEnd = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!isEnd);
        // Items are added to the same list the adapter holds, so notifyDataSetChanged is enough
        // and no new adapter is needed. This requires an earlier showModel call to have set items
        // and adapter.
        ArrayList<UserDynModel.DynItem> tmpList = model.getItems();
        for(int i = 0; i < tmpList.size(); i++){
            items.add(tmpList.get(i));
        }
        adapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    private UserDynListAdapter.OnSupportClickListener supportListener
            = new UserDynListAdapter.OnSupportClickListener() {
        @Override
        public void onSupportClick(int position) {
            // Stored for supportCallback, which applies the reply to this position. A second click
            // before the reply arrives replaces it.
            clickedPosition = position;
            // 请求点赞
            BaseRequest supportRequest = RequestFactory.getInstance().createSupportRequest(false, false);
            HashMap<String, Object> para = new HashMap<String, Object>();
            para.put("id", items.get(position).getArticleid());
            para.put("type", 9);
            para.put("action", "support");
            // isup is 0 when the item is already liked and 1 when it is not, so each click asks
            // for the opposite state.
            para.put("isup", items.get(position).isUp() ? 0 : 1);
            supportRequest.execute(para, supportCallback);
        }
    };

    private int clickedPosition;

    private ResultCallback<SupportModel> supportCallback = new ResultCallback<SupportModel>() {
        @Override
        public void onProgressUpdate(SupportModel model, boolean isExpired) {

        }

        // Flips the item's liked flag and adjusts its count by one locally, without reading the
        // SupportModel: a liked item with 5 likes becomes unliked with 4.
        @Override
        public void onSucceed(SupportModel model, boolean isExpired) {
            // 改变items里的对象 并通知Adapter刷新
            if(items.get(clickedPosition).isUp()){
                // 取消赞
                items.get(clickedPosition).setUp(false);
                items.get(clickedPosition).setSupportnum(
                        items.get(clickedPosition).getSupportnum() - 1);
            }else{
                items.get(clickedPosition).setUp(true);
                items.get(clickedPosition).setSupportnum(
                        items.get(clickedPosition).getSupportnum() + 1);
            }
            adapter.notifyDataSetChanged();
        }

        // On failure, the item keeps its current liked state and count.
        @Override
        public void onFailed(String errorMessage) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(USER_DYN_LAYOUT,null);
        // The arguments must hold ARG_UID, as newInstance sets it; a fragment created without
        // arguments fails here.
        userId = getArguments().getInt(ARG_UID);
        initViews(root);

        // 动态删除广播接受者
        if(deleteReceiver != null){
            // A receiver left by an earlier onCreateView is unregistered first, so a recreated
            // view does not leave two receivers editing the list.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deleteReceiver);
        }
        deleteReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Articles are matched by the "aid" extra; a broadcast without it uses 0.
                int aid = intent.getIntExtra("aid", 0);
                // Ignores broadcasts that arrive before the first page has been shown.
                if (items == null || adapter == null) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getArticleid() == aid) {
                        items.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                // When the last item is removed, the host activity is asked to show its empty
                // state.
                if (items.size() < 1) {
                    showEmptyOnActivity();
                }
            }
        };
        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("LocalBroadcastDelete");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(deleteReceiver, deleteFilter);

        return root;
    }

    BroadcastReceiver deleteReceiver;

    /**
     * Does nothing until onCreateView has created the list view.
     */
    public void setPullRefreshEnabled(boolean enabled){
        if(recyclerView != null){
            recyclerView.setPullRefreshEnabled(enabled);
        }
    }
}
