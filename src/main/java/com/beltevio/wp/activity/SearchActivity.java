/*
 * Runs a search screen: pressing the keyboard's search action posts the typed keyword, with the gm
 * game mode from the intent, through a SmartSearchRequest. searchCallback hides the progress and
 * rebuilds the result list, and tapping a result opens a detail screen chosen by its idtype. A
 * searchType extra of 1 marks an event search, which changes the hint and page id and adds type=1
 * to each request. Each text change is also reported to ReportService.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.SearchResultAdapter;
import com.beltevio.wp.model.SearchModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.SmartSearchRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import network.http.request.callback.ResultCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseNewActivity implements View.OnClickListener, SearchResultAdapter.OnSearchItemClickListener {

    /**
     * The extra is read with a default of -1; only SEARCH_TYPE_EVENT (1) changes behavior, so 0
     * and an absent extra act the same.
     */
    public static final String EXTRA_SEARCH_TYPE = "searchType";
    public static final int SEARCH_TYPE_NORMAL = 0;
    public static final int SEARCH_TYPE_EVENT = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SEARCH_TYPE {
    }

	private ClearEditText searchEdit;
	private ArrayList<SearchModel.SearchItem> searchItems;
	private SearchResultAdapter resultAdapter;
	private SearchModel searchModel;
	private RecyclerView resultList;
	private TextView noItemText;
	private String gameMode;
    /**
     * Created on the first search and reused for every later one.
     */
    private SmartSearchRequest searchService;

	/**
	 * On failure, the container shows its empty-or-loading state. onProgressUpdate does nothing,
	 * so only the final result reaches showResult.
	 */
	private ResultCallback<SearchModel> searchCallback = new ResultCallback<SearchModel>() {
		@Override
		public void onSucceed(SearchModel result, boolean isFinish) {
			hideProgress();
			showResult(result);
		}

		@Override
		public void onFailed(String msg) {
			hideProgress();
			showEmptyOrLoading(R.id.main_container);
		}

		@Override
		public void onProgressUpdate(SearchModel result, boolean isFinish) {

		}
	};

	private void initResultList() {
		resultList = (RecyclerView) findViewById(R.id.search_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		resultList.setLayoutManager(linearLayoutManager);
		// No adapter is set here; showResult installs a new adapter for each result.
		searchItems = new ArrayList<>();
	}

	private void setNoItemVisible(boolean isVisible) {
		if (isVisible) {
			noItemText.setVisibility(View.VISIBLE);
		} else {
			noItemText.setVisibility(View.GONE);
		}
	}

	private void setNoTextLayoutVisible(boolean isVisible) {
		if (isVisible) {
			findViewById(R.id.search_layout_notext).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.search_layout_notext).setVisibility(View.GONE);
		}
	}

	/**
	 * Loading is shown over main_container before the request; both the success and failure
	 * callbacks call hideProgress.
	 */
	private void search(String keyword) {
		showLoading("", R.id.main_container);

        if (searchService == null) {
            searchService = RequestFactory.getInstance().createSmartSearchRequest(
                    false, false);
        }
        HashMap<String, Object> requestAttributes = new HashMap<String, Object>();
        requestAttributes.put("k", keyword);
        requestAttributes.put("gm", gameMode);
        final int searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, -1);
        // Only searchType 1 adds type=1; for -1 or 0 the request carries just k and gm, and gm is
        // null if the launching intent had no gm extra.
        if (searchType != -1 && searchType == 1) {
	        requestAttributes.put("type" ,1);
        }
        searchService.execute(requestAttributes, searchCallback);
	}

	@Override
	protected boolean handleBack() {
		KeyboardUtil.closeKeybord(this, searchEdit);

		return super.handleBack();
	}

	@Override
	protected void onInitView() {
    	super.onInitView();

		// gm is read once here and sent with every search.
		gameMode = getIntent().getStringExtra("gm");

		noItemText = (TextView) findViewById(R.id.search_text_noitem);

		View view = findViewById(R.id.search_bar);
		view.findViewById(R.id.search_bar_text_cancel).setOnClickListener(this);
		searchEdit = (ClearEditText) view.findViewById(R.id.search_bar_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only non-empty text starts a search. Returning false leaves the editor's default
				// handling of the action in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchEdit.getText().toString() != null && !searchEdit.getText().toString().equals("")) {
						search(searchEdit.getText().toString());
						KeyboardUtil.closeKeybord(SearchActivity.this, searchEdit);
					}
				}
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reports a search_input event with action 602 on each text change.
				ReportService.reportClickWithRefer(SearchActivity.this,getRefer(),new HashMap<String,String>() {
					{
						put("path", getPageId());
						put("slot_id", "search_input");
						put("action", "602");
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		KeyboardUtil.openKeybord(this, searchEdit);

		initResultList();

        // Event search sets the hint and page id and hides the no-text layout. A normal search
        // keeps that layout visible until showResult hides it.
        if (getIntent().getIntExtra(EXTRA_SEARCH_TYPE, -1) == SEARCH_TYPE_EVENT) {
            searchEdit.setHint("赛事");
            setPageIdOnly("event_search");
            setNoTextLayoutVisible(false);
        } else {
            setNoTextLayoutVisible(true);
        }

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bar_text_cancel:
			KeyboardUtil.closeKeybord(this, searchEdit);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// requestWindowFeature has to be called before the content view is set, so it runs ahead
		// of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(SearchActivity.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onReload() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SearchActivity.class.getSimpleName());
	}

	@Override
	protected void onRetry() {

	}

	/**
	 * A null or empty list shows the no-item text, but the adapter is still replaced, so earlier
	 * results disappear. The model passed in must be non-null.
	 */
	private void showResult(SearchModel model) {
		setNoTextLayoutVisible(false);
		this.searchModel = model;
		searchItems = searchModel.getSearchItems();
		if (searchItems == null || searchItems.size() == 0) {
			setNoItemVisible(true);
		} else {
			setNoItemVisible(false);
		}

		resultAdapter = new SearchResultAdapter(SearchActivity.this, searchItems, SearchActivity.this);
		resultList.setAdapter(resultAdapter);
	}

	@Override
	public void onItemClick(com.beltevio.wp.model.SearchModel.SearchItem item) {
		int id = item.getId();
		int idType = item.getIdtype();
		int gamtType = item.getGametype();
		setupEmptyViewById(id, idType, gamtType);
	}

	/**
	 * idType 1 to 4 opens the event, team, player or hero detail screen; any other value does
	 * nothing. Each call appends .Search to the referer extra and passes gameType as a string to
	 * getGM.
	 */
	private void setupEmptyViewById(int id, int idType, int gameType) {
		switch (idType) {
		case 1:
			ActivityLauncher.startLiveEventDetailActivity(this, id, getIntent().getStringExtra("referer") + ".Search", GameManager.getInstance(this).getGM(gameType + ""));
			break;
		case 2:
			ActivityLauncher.changeToTeamDetailActivityByTeamId(this, id,
					getIntent().getStringExtra("referer") + ".Search",
					GameManager.getInstance(this).getGM(gameType + ""));
			break;
		case 3:
			ActivityLauncher.changeToPlayerDetailActivityByPlayerId(this, id,
					getIntent().getStringExtra("referer") + ".Search",
					GameManager.getInstance(this).getGM(gameType + ""));
			break;
		case 4:
			ActivityLauncher.changeToHeroDetailActivityByHeroId(this, id,
					getIntent().getStringExtra("referer") + ".Search",
					GameManager.getInstance(this).getGM(gameType + ""));
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_activity;
	}


}
