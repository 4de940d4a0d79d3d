/*
 * Lists a team's match history in a pull-to-refresh, load-more list. onInitView reads the team id,
 * event id and game mode, sets the title, wires the list and then calls onRetry. onRetry requests
 * the first page without a page parameter, and historyCallback replaces the list and resets
 * nextPage to 2. Each load-more asks for nextPage through loadMoreCallback, which advances
 * nextPage and appends new items into the same list the adapter holds. Every response's isEnd
 * turns load-more on or off.
 */
package com.beltevio.wp.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.TeamHistoryAdapter;
import com.beltevio.wp.model.TeamDetailHistoryModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.TeamHistoryRequest;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailHistoryActivity extends BaseNewActivity implements View.OnClickListener{

	/**
	 * The same list object the adapter displays. Load-more appends to it in place and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<TeamDetailHistoryModel.HistoryItem> historyItems;
	TeamHistoryAdapter historyAdapter;
	private XRecyclerView historyList;
	private int teamId;
	private TeamHistoryRequest historyRequest;
	private TeamDetailHistoryModel historyModel;
	private int eventId;
	private String gameMode;
	private int startIndex = 0;
	private int refreshIndex =0;
	/**
	 * Page to request on the next load-more. The first page goes out with no page key, so this
	 * starts at 2 and rises by one after each load-more response: page 2 is requested, the reply
	 * arrives, and the next request is page 3.
	 */
	private int nextPage = 2;
	private boolean isEnd = false;
	
	
	private ResultCallback<TeamDetailHistoryModel> loadMoreCallback = new ResultCallback<TeamDetailHistoryModel>() {
		
		@Override
		public void onSucceed(TeamDetailHistoryModel resultObject, boolean isCache) {
			appendHistory(resultObject);
		}
		
		@Override
		public void onProgressUpdate(TeamDetailHistoryModel resultObject, boolean isCache) {
			
		}
		
		@Override
		public void onFailed(String message) {
			// Only the spinner stops. nextPage is not advanced, so the next load-more asks for the
			// same page again.
			historyList.loadMoreComplete();
		}
	};
	
	private void setupHistoryList()
	{
		LinearLayoutManager layoutManager= new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		historyList.setLayoutManager(layoutManager);
		historyList.setLoadingListener(new XRecyclerView.LoadingListener() {
			
			@Override
			public void onLoadMore() {
				// Both branches wait 1000 ms. Once the end is reached, the wait only ends the
				// spinner and nothing is requested.
				if (!isEnd) {
					new Handler().postDelayed(new Runnable() {
	
						@Override
						public void run() {
							loadMore();
						}
					}, 1000);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							historyList.loadMoreComplete();
						}
					}, 1000);
				}
			}
			
			@Override
			public void onRefresh() {
				refreshIndex = 0;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshData();
					}
				}, 1000);
			}
		});
	}
	
	private void loadMore()
	{
		requestHistory(teamId, eventId, nextPage, loadMoreCallback);
	}

	protected void refreshData() {
		onRetry();
	}
	
	private ResultCallback<TeamDetailHistoryModel> historyCallback = new ResultCallback<TeamDetailHistoryModel>() {

		@Override
		public void onSucceed(TeamDetailHistoryModel resultObject, boolean isCache) {
			bindHistory(resultObject);
		}
		
		@Override
		public void onProgressUpdate(TeamDetailHistoryModel resultObject, boolean isCache) {
		}
		
		@Override
		public void onFailed(String message) {
			// A failed first-page or refresh request keeps the list already shown and shows the
			// message.
			historyList.refreshComplete();
			Toast.makeText(TeamDetailHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
		}
	};

	
	
	@Override
	protected void onRetry() {
		requestHistory(teamId, eventId, 0, historyCallback);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}
		String teamName = getIntent().getStringExtra("teamName");
		// An empty or missing team name falls back to a fixed title; otherwise the name is joined
		// with a fixed suffix.
		if (TextUtils.isEmpty(teamName)) {
			supportActionBar.setTitle("比赛记录");
		} else {
			supportActionBar.setTitle(teamName+" - 历史战绩");
		}
		historyList = (XRecyclerView) findViewById(R.id.team_detail_honor_recyclerview);
		teamId = getIntent().getIntExtra("teamId", 0);
		eventId = getIntent().getIntExtra("eid", 0);
		gameMode = getIntent().getStringExtra("gm");
		setupHistoryList();
		onRetry();
	}

	@Override
	protected int getLayoutId() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.team_detail_history_show_fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_image_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onReload() {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		}
		return true;
	}
	
	
	@Override
	protected void onPause() {
		// Page-end analytics run before super.onPause, while onResume starts the page after
		// super.onResume.
		MobclickAgent.onPageEnd(TeamDetailHistoryActivity.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TeamDetailHistoryActivity.class.getSimpleName());
	}
	

	/**
	 * Each successful first-page or refresh response builds a new adapter over the response's item
	 * list and resets nextPage to 2, so paging restarts from the second page.
	 */
	private void bindHistory(TeamDetailHistoryModel historyModel) {
		this.historyModel = historyModel;
		this.historyItems = this.historyModel.getHistoryItems();
		this.isEnd = this.historyModel.isEnd();
		historyList.setLoadingMoreEnabled(!isEnd);
		nextPage = 2;
		historyAdapter = new TeamHistoryAdapter(this, this.historyItems,gameMode);
		
		historyList.setAdapter(historyAdapter);
		historyList.refreshComplete();
	}
	
	private void appendHistory(TeamDetailHistoryModel historyModel) {
		// nextPage advances before the null check, so a null response still moves paging forward.
		nextPage++;
		if (historyModel == null) {
			return;
		}
		this.isEnd = historyModel.isEnd();
		historyList.setLoadingMoreEnabled(!isEnd);
		
		if (historyModel != null && historyModel.getHistoryItems() != null) {
			for (TeamDetailHistoryModel.HistoryItem historyItem : historyModel.getHistoryItems()) {
				// Items already in the list, judged by HistoryItem.equals, are skipped. This needs
				// historyItems to have been set by bindHistory first.
				if(!(this.historyItems.contains(historyItem))) {
					this.historyItems.add(historyItem);
				}
			}
		}
		historyAdapter.notifyDataSetChanged();
		historyList.loadMoreComplete();
	}

	/**
	 * The request object is created once and reused. A page of 0 means the "page" key is left out,
	 * which is how the first page is asked for.
	 */
	private void requestHistory(int teamId, int eventId, int page, ResultCallback<TeamDetailHistoryModel> callback) {
		if (historyRequest == null)
			historyRequest = RequestFactory.getInstance().createTeamHistoryRequest(false,false);
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("teamid", teamId);
		hashMap.put("eid", eventId);
		if (page != 0) {
			hashMap.put("page", page);
		}
		historyRequest.execute(hashMap,callback);
	}
}
