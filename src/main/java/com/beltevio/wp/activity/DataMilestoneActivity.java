/*
 * Lists one game's milestones page by page through a MilestoneAdapter, taking the game key from
 * the first entry of the "list" extra. Page 1 loads when the view is set up. Later pages load when
 * the list can no longer scroll down, unless the last reply marked the end or a request is still
 * running. The fields page, isEnd and loading are shared by the scroll listener, load and its
 * callback. Tapping a milestone opens the share camera screen for that milestone and game.
 */
package com.beltevio.wp.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.MilestoneAdapter;
import com.beltevio.wp.model.DataMilestoneModel;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.model.MainDataModel;
import com.beltevio.wp.request.MilestoneListTask;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.ActivityLauncher;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据里程碑：分页列出一个游戏的里程碑，达成的可以分享
 */
public class DataMilestoneActivity extends BaseNewActivity implements MilestoneAdapter.OnMilestoneClickListener {

    /**
     * Backing list handed to the adapter. The load callback clears it for page 1 and appends to it
     * for any other page, then notifies the adapter.
     */
    private final ArrayList<MainDataModel.MileStoneItemModel> items = new ArrayList<>();
    private MilestoneAdapter adapter;
    private MilestoneListTask listTask;
    /**
     * Stays the empty string when the extra is missing, empty or has a null first key. It is sent
     * as the game mode parameter on every request.
     */
    private String gameMode = "";
    /**
     * Last page that loaded successfully. It changes only on success, so the scroll listener asks
     * for page + 1 and onRetry asks for this page again.
     */
    private int page = 1;
    private boolean isEnd;
    /**
     * Set true before each request and false in both callbacks, so scrolling cannot start a second
     * request while one is running.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_milestone;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("DataMilestoneList");
        ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> games = getIntent().getParcelableArrayListExtra("list");
        if (games != null && games.size() > 0 && games.get(0).getKey() != null) {
            gameMode = games.get(0).getKey();
        }
        findViewById(R.id.data_milestone_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.data_milestone_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MilestoneAdapter(this, items, this, true);
        list.setAdapter(adapter);
        //滑到底部时加载下一页
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached. For example, with
                // page 2 loaded and isEnd false, this requests page 3.
                if (!recyclerView.canScrollVertically(1) && !isEnd && !loading) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    @Override
    protected void onRetry() {
        // Repeats the last successful page. If the very first request failed, page is still 1.
        load(page);
    }

    private void load(final int toLoad) {
        // Created on first use, then reused for every page.
        if (listTask == null) {
            listTask = RequestFactory.getInstance().createMilestoneListTask(false, false);
        }
        loading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put(MilestoneListTask.PAGE_KEY, toLoad);
        params.put(MilestoneListTask.GAME_MODE_KEY, gameMode);
        listTask.request(params, new ResultCallback<DataMilestoneModel>() {
            @Override
            public void onProgressUpdate(DataMilestoneModel model, boolean isFinish) {
            }

            @Override
            public void onSucceed(DataMilestoneModel model, boolean isFinish) {
                loading = false;
                page = toLoad;
                // Only a value of exactly 1 ends paging; any other value lets scrolling ask for
                // more.
                isEnd = model.getIsEnd() == 1;
                if (toLoad == 1) {
                    items.clear();
                }
                items.addAll(model.getList());
                adapter.notifyDataSetChanged();
                // The empty state appears only when the merged list has nothing in it, for example
                // when page 1 returns no entries.
                if (items.isEmpty()) {
                    showEmptyState();
                }
            }

            @Override
            public void onFailed(String msg) {
                // page is left unchanged, so the next scroll or retry requests the same page
                // again.
                loading = false;
                showLoadError();
            }
        });
    }

    @Override
    public void onMilestoneClicked(int milestoneID) {
        ActivityLauncher.startWPShareCameraActivity(this, milestoneID, getPageId(), gameMode);
    }
}
