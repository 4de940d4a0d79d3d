/*
 * Shows the match history between two teams in a pull-to-refresh, paged list. onInitView sets up
 * the toolbar, reads the team ids, configures the list and calls onRetry. A refresh always fetches
 * page 1 through refreshCallback, and showHistory then replaces the items and adapter and resets
 * page to 2. Load-more fetches page through loadMoreCallback, and appendHistory adds the items and
 * advances page. Both paths share one lazily created request, and the model's isEnd flag switches
 * load-more off.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.TeamHistoryAdapter;
import com.beltevio.wp.model.TeamDetailHistoryModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamVsRecordsRequest;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;

public class VsRecordActivity extends BaseNewActivity implements View.OnClickListener{

	private final static int RECORD_TITLE_ID = R.id.record_title;
	private final static int ACTIONBAR_TEXT_CENTER_ID = R.id.actionbar_text_center;
	private final static int ACTIONBAR_IMAGE_LEFT_ID = R.id.actionbar_image_left;
	private final static int ACTIONBAR_IMAGE_RIGHT_ID = R.id.actionbar_image_right;
	private final static int RECORD_LIST_ID = R.id.record_list;
	private final static String MATCH_RECORD_TITLE = "比赛记录";
	/**
	 * Intent keys for the two team ids. A missing id reads as 0.
	 */
	public static final String EXTRA_ONE_TEAM_ID = "oneTeamId";
	public static final String EXTRA_TWO_TEAM_ID = "twoTeamId";
	private TextView titleText;
	private ImageView leftImage;
	private ImageView rightImage;
	private XRecyclerView recordList;

	private int teamOneId;
	private int teamTwoId;
	/**
	 * The next page that load-more will request. Refresh loads page 1 and sets page to 2,
	 * load-more then asks for 2, and a success makes it 3.
	 */
	private int page;
	private TeamVsRecordsRequest historyService;
	private TeamDetailHistoryModel historyModel;
	private TeamHistoryAdapter adapter;
	private ArrayList<TeamDetailHistoryModel.HistoryItem> historyItems;
	/**
	 * Set from the last response's isEnd flag; when true, load-more is disabled.
	 */
	private boolean endReached;
	
	@Override
	protected int getLayoutId() {
		return R.layout.vs_record_activity;
	}

	private void initRecyclerView() {
		recordList = (XRecyclerView) findViewById(RECORD_LIST_ID);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recordList.setLayoutManager(mLayoutManager);
		recordList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Waits 400 ms before reloading page 1.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						onRetry();
					}
				}, 400);
			}

			@Override
			public void onLoadMore() {
				// Waits 1000 ms before requesting the next page.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						loadMore();
					}
				}, 1000);
			}
		});
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		teamOneId = intent.getIntExtra(EXTRA_ONE_TEAM_ID, 0);
		teamTwoId = intent.getIntExtra(EXTRA_TWO_TEAM_ID, 0);
        endReached = false;
        page = 2;
	}
	
	private ResultCallback<TeamDetailHistoryModel> refreshCallback = new ResultCallback<TeamDetailHistoryModel>() {

		@Override
		public void onSucceed(TeamDetailHistoryModel model, boolean isFinish) {
			hideProgress();
			// A response without an item list is shown as a network error, not as an empty
			// history.
			if(model.getHistoryItems() == null){
				showNetworkError();
			} else {
				showHistory(model);
			}
		}
		
		@Override
		public void onProgressUpdate(TeamDetailHistoryModel model, boolean isFinish) {
			
		}
		
		@Override
		public void onFailed(String msg) {
			hideProgress();
			showEmptyOrLoading(R.id.main_container);
		}

	};
	
	private ResultCallback<TeamDetailHistoryModel> loadMoreCallback = new ResultCallback<TeamDetailHistoryModel>() {
		@Override
		public void onSucceed(TeamDetailHistoryModel model, boolean isFinish) {
			// Relies on a previous successful refresh, because appendHistory writes into
			// historyItems and adapter, which only showHistory creates.
			appendHistory(model);
		}

		@Override
		public void onProgressUpdate(TeamDetailHistoryModel model, boolean isFinish) {
			
		}

		@Override
		public void onFailed(String msg) {
			showEmptyOrLoading(R.id.main_container);
		}
	};
	
	@Override
	protected void onRetry() {
		showLoading("", R.id.main_container);
		// Created on first use and then reused by both refresh and load-more.
		if (historyService == null) {
			historyService = RequestFactory.getInstance().createTeamVsRecordsRequest(false, false);
		}
		// Always page 1, whatever value page currently holds.
		historyService.execute(historyService.buildParams(teamOneId, teamTwoId, 1), refreshCallback);
	}

	
	private void loadMore(){
		if(historyService == null) {
			historyService = RequestFactory.getInstance().createTeamVsRecordsRequest(false, false);
		}
		historyService.execute(historyService.buildParams(teamOneId, teamTwoId, page), loadMoreCallback);
	}

	@Override
	protected void onReload() {
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(MATCH_RECORD_TITLE);
		}
		readIntentExtras();
		initRecyclerView();
		// 获取历史记录
		onRetry();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ACTIONBAR_IMAGE_LEFT_ID:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. Every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(VsRecordActivity.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(VsRecordActivity.class.getSimpleName());
	}

	private void appendHistory(TeamDetailHistoryModel model) {
		historyModel = model;
		endReached = model.isEnd();
		// page only advances on success, so a failed load-more retries the same page next time.
		page++;
        ArrayList<TeamDetailHistoryModel.HistoryItem> tempItems = model.getHistoryItems();
		for(int i = 0; i < tempItems.size(); i++){
				historyItems.add(tempItems.get(i));
		}
		adapter.notifyDataSetChanged();
		// Load-more is turned off once the server reports the end of the history.
		recordList.setLoadingMoreEnabled(!endReached);
		recordList.loadMoreComplete();
	}
	
	private void showHistory(TeamDetailHistoryModel model) {
		historyModel = model;
		endReached = model.isEnd();
		// Page 1 has just been shown, so the next load-more asks for page 2.
		page = 2;
		// The new list reference replaces the old one instead of being copied, and a new adapter
		// over it is set on the list.
		historyItems  = model.getHistoryItems();
		adapter = new TeamHistoryAdapter(this, historyItems, getRefer());
		recordList.setAdapter(adapter);
		recordList.setLoadingMoreEnabled(!endReached);
		// Ends the pull-to-refresh indicator after the new adapter is in place.
		recordList.refreshComplete();
	}
	
}
