/*
 * Lists a paginated match history for a player, a hero or a cp player, chosen by the
 * KEY_FROM_ACTIVITY extra; the target id comes under KEY_PLAYER_ID in every case. onInitView reads
 * the extras, sets up the list and calls onRefresh, which rebinds a held model or, through
 * onRetry, requests the first page without a page parameter. firstPageCallback hands that page to
 * bindHistory, which installs a new adapter and resets nextPage to 2. Each load-more then sends
 * page=nextPage to moreCallback, and appendHistory merges the new items and advances nextPage.
 * isLastPage, taken from each response's isEnd(), decides whether a load-more fetches at all.
 */
package com.beltevio.wp.activity;

import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.PlayerHistoryAdapter;
import com.beltevio.wp.model.PlayerHistoryModel;
import com.beltevio.wp.request.CpPlayerHistoryRequest;
import com.beltevio.wp.request.HeroHistoryRequest;
import com.beltevio.wp.request.PlayerMatchHistoryApi;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;
import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerDetailHistoryActivity extends BaseNewActivity {

    private XRecyclerView recyclerView;
    public static final String KEY_FROM_ACTIVITY="fromActivityKey";
    private PlayerMatchHistoryApi playerHistoryRequest;
    private int targetId;
    private PlayerHistoryModel historyModel;
    private PlayerHistoryAdapter historyAdapter;
    private ArrayList<PlayerHistoryModel.PlayerHistoryItem> historyItems;
    /**
     * nextPage is the page number the next load-more sends; it starts at 2 because the first page
     * is requested without a page parameter.
     */
    private int pageStart = 0,currentPage = 0 ,nextPage = 2;

    /**
     * Mirrors the last response's isEnd(); while it is true, a load-more completes at once without
     * a request.
     */
    private boolean isLastPage = false;
    /**
     * One of TYPE_PLAYER, TYPE_HERO or TYPE_CP_PLAYER; any other value makes onRetry and
     * requestMore send nothing.
     */
    private int requestType;
    private HeroHistoryRequest heroHistoryRequest;
    public static final int TYPE_PLAYER = 0;
    public static final int TYPE_HERO = 1;
    public static final int TYPE_CP_PLAYER = 2;
    public static final String KEY_PLAYER_ID = "playerId";
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_PLATFORM_ID = "platformid";
    private int eventId;
    private String platformId;
    private String gameMode;
    private CpPlayerHistoryRequest cpPlayerHistoryRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.player_detail_history_fragment;
    }

    private void initRecyclerView(){
        // Any IndexOutOfBoundsException thrown during a layout pass is caught and dropped, so that
        // pass is abandoned instead of crashing the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {}
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The request is sent one second later, through a Handler on the calling thread.
                if(!isLastPage) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestMore();
                        }
                    }, 1000);
                } else {
                    // Nothing is left to fetch, so the load-more indicator is dismissed
                    // immediately.
                    recyclerView.loadMoreComplete();
                }
            }
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through requestRefresh to onRetry, so it always refetches
                // page one, unlike the activity's own onRefresh, which reuses a held model.
                currentPage = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestRefresh();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Requests page nextPage for the current target type, and all results go to moreCallback.
     * Player requests send playerid and eid, hero requests send heroid, eid and gm, and cp player
     * requests send cpplayerid, platformid and gm. Each request object is created once and reused.
     */
    private void requestMore() {
        if(requestType == TYPE_PLAYER) {
            if (playerHistoryRequest == null) {
                playerHistoryRequest = RequestFactory.getInstance().createPlayerHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("playerid", targetId);
            params.put("eid",eventId);
            params.put("page",nextPage);
            playerHistoryRequest.execute(params,moreCallback);
        }else if(requestType==TYPE_HERO){
            if (heroHistoryRequest== null) {
                heroHistoryRequest = RequestFactory.getInstance().createHeroHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("heroid", targetId);
            params.put("eid",eventId);
            params.put("page",nextPage);
            params.put("gm",gameMode);
            heroHistoryRequest.execute(params,moreCallback);
        }else if(requestType==TYPE_CP_PLAYER){
            if(cpPlayerHistoryRequest == null){
                cpPlayerHistoryRequest = new CpPlayerHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("cpplayerid", targetId);
            params.put("platformid",platformId);
            params.put("page",nextPage);
            params.put("gm",gameMode);
            cpPlayerHistoryRequest.execute(params,moreCallback);
        }
    }

    private void requestRefresh() {
        onRetry();
    }

    /**
     * Sends the same parameters as requestMore minus page, which asks for the first page; the
     * results go to firstPageCallback and replace the whole list.
     */
    @Override
    protected void onRetry() {
        if(requestType == TYPE_PLAYER) {
            if (playerHistoryRequest == null) {
                playerHistoryRequest = RequestFactory.getInstance().createPlayerHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("playerid", targetId);
            params.put("eid",eventId);
            playerHistoryRequest.execute(params,firstPageCallback);
        }else if(requestType==TYPE_HERO) {
            if (heroHistoryRequest == null) {
                heroHistoryRequest = RequestFactory.getInstance().createHeroHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("heroid", targetId);
            params.put("eid",eventId);
            params.put("gm", gameMode);
            heroHistoryRequest.execute(params,firstPageCallback);
        }else if(requestType == TYPE_CP_PLAYER){
            if (cpPlayerHistoryRequest == null) {
                cpPlayerHistoryRequest = new CpPlayerHistoryRequest(false,false);
            }
            Map<String,Object> params = new HashMap<>();
            params.put("cpplayerid", targetId);
            params.put("platformid",platformId);
            params.put("gm",gameMode);
            cpPlayerHistoryRequest.execute(params,firstPageCallback);
        }
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("比赛记录");

        }
        recyclerView = (XRecyclerView)findViewById(R.id.player_detail_history_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The target id for all three types is read from KEY_PLAYER_ID and defaults to 0; the type
        // defaults to TYPE_PLAYER.
        targetId = getIntent().getIntExtra(KEY_PLAYER_ID,0);
        eventId = getIntent().getIntExtra(KEY_EVENT_ID,0);
        requestType = getIntent().getIntExtra(KEY_FROM_ACTIVITY,TYPE_PLAYER);
        platformId = getIntent().getStringExtra(KEY_PLATFORM_ID);
        gameMode = getIntent().getStringExtra("gm");

        initRecyclerView();

        // No model is held yet on first setup, so this issues the first-page request.
        onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only the home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private ResultCallback<PlayerHistoryModel> firstPageCallback = new ResultCallback<PlayerHistoryModel>() {
        @Override
        public void onSucceed(PlayerHistoryModel data, boolean isCache) {
            hideProgress();
            bindHistory(data);
        }

        @Override
        public void onProgressUpdate(PlayerHistoryModel data, boolean isCache) {

        }

        // Stops the pull-to-refresh indicator so the user can try again by pulling.
        @Override
        public void onFailed(String errorMsg) {
            hideProgress();
            recyclerView.refreshComplete();
            Toast.makeText(PlayerDetailHistoryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private ResultCallback<PlayerHistoryModel> moreCallback = new ResultCallback<PlayerHistoryModel>() {
        @Override
        public void onSucceed(PlayerHistoryModel data, boolean isCache) {
            hideProgress();
            appendHistory(data);
        }

        @Override
        public void onProgressUpdate(PlayerHistoryModel data, boolean isCache) {

        }

        // A failed page leaves nextPage unchanged, so the next load-more asks for the same page
        // again; no message is shown.
        @Override
        public void onFailed(String errorMsg) {
            hideProgress();
            recyclerView.loadMoreComplete();
        }
    };

    @Override
    protected void onPause() {
        // Page end and page start are reported to the analytics agent under the class's simple
        // name, pairing with onResume.
        MobclickAgent.onPageEnd(PlayerDetailHistoryActivity.class.getSimpleName());
        super.onPause();
    }

    /**
     * Rebinds the held model without a request when one exists; otherwise fetches the first page.
     */
    public void onRefresh() {
        if(historyModel == null) {
            onRetry();
        }else {
            bindHistory(historyModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PlayerDetailHistoryActivity.class.getSimpleName());
    }

    /**
     * model must be non-null, since isEnd() is read straight away. A fresh adapter is built over
     * the model's item list, and nextPage goes back to 2 so that the next load-more asks for the
     * second page.
     */
    private void bindHistory(PlayerHistoryModel model){
        this.historyModel = model;
        isLastPage = model.isEnd();
        recyclerView.setLoadingMoreEnabled(!isLastPage);
        this.historyItems = historyModel.getHistoryItems();
        nextPage = 2;

        historyAdapter = new PlayerHistoryAdapter(this,historyItems,gameMode);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.refreshComplete();

    }

    /**
     * Trace: after bindHistory nextPage is 2, the first load-more sends page 2, and this call
     * moves it to 3 for the following one.
     */
    private void appendHistory(PlayerHistoryModel historyModel) {
        nextPage += 1;
        if(historyModel == null){
            return;
        }
        isLastPage = historyModel.isEnd() ;
        recyclerView.setLoadingMoreEnabled(!isLastPage);
        // If the response has no item list, only the end flag and the indicators change.
        if(historyModel != null && historyModel.getHistoryItems()!= null) {
            for (PlayerHistoryModel.PlayerHistoryItem item : historyModel.getHistoryItems()) {
                // Items already in the list (compared with equals) are skipped, so overlapping
                // pages add no duplicates.
                if(!historyItems.contains(item)){
                    historyItems.add(item);
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }
}
