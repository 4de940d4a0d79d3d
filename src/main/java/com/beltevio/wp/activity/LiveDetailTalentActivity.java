/*
 * Shows per-player talent data for one game. onCreate reads a serialized DetailTalentModel from
 * the intent, fills a header line, and binds an empty horizontal list to TalentRecyclerAdapter2.
 * On the first onResume a short-lived thread sends an empty message to a main-looper handler. The
 * handler copies the model's player items into the shared list and refreshes the adapter, so the
 * list only changes on the UI thread. loadHtml builds a runeMastery URL from the current game type
 * and a pdid and loads it into the web view that initWebView configures.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.TalentRecyclerAdapter2;
import com.beltevio.wp.api.UrlBuilder;
import com.beltevio.wp.model.DetailTalentModel;
import com.beltevio.wp.model.submodel.DetailTalentPlayerItem;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.WPWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class LiveDetailTalentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created when the activity object is constructed. It is bound to the main looper, so
	 * handleMessage runs on the UI thread whichever thread sends the message.
	 */
	Handler handler = new TalentHandler(this);

	private WPWebView webView;
	private RecyclerView talentRecycler;
	private TextView gameInfoText;
	/**
	 * The adapter is given this list by reference and TalentHandler fills it in place. Assigning a
	 * new list object here would leave the adapter showing the old one.
	 */
	ArrayList<DetailTalentPlayerItem> talents;
	TalentRecyclerAdapter2 adapter;
	/**
	 * Set true in onCreate and cleared by the first onResume, so players are loaded once per
	 * activity instance and not on every return to the screen.
	 */
	boolean firstLoad;
	DetailTalentModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.live_detail_talent_activity);
		// Requires the launching intent to carry extras with a "model" entry. With no extras,
		// getExtras returns null and this line throws.
		model = (DetailTalentModel) this.getIntent().getExtras()
				.getSerializable("model");
		talentRecycler = (RecyclerView) findViewById(R.id.talent_recycler);
		gameInfoText = (TextView) findViewById(R.id.talent_text_gameinfo);
		findViewById(R.id.talent_image_left).setOnClickListener(this);

		// The header is event, both seed names, then the match order after "GAME". For example,
		// event "Cup", sides "A" and "B" and match order 2 give "Cup > A vs B > GAME2".
		gameInfoText.setText(model.getDetails().getEname() + " > "
				+ model.getDetails().getOneseedname() + " vs "
				+ model.getDetails().getTwoseedname() + " > GAME"
				+ model.getDetails().getMatchorder());

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager
				.setOrientation(LinearLayoutManager.HORIZONTAL);
		talentRecycler.setLayoutManager(layoutManager);
		talents = new ArrayList<DetailTalentPlayerItem>();
		adapter = new TalentRecyclerAdapter2(this, talents);

		talentRecycler.setAdapter(adapter);
		firstLoad = true;

		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());

		if (firstLoad) {
			// The thread only sends message 0. The copy happens later on the main thread, so the
			// list is still empty when onResume returns.
			TalentLoadThread loadThread = new TalentLoadThread(this);
			loadThread.start();
			firstLoad = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void initViews() {
		// NO-OP

	}

	@Override
	protected void initData() {
		// NO-OP

	}

	@Override
	public void onClick(View v) {
		// Only the left image closes the screen. Any other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.talent_image_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void initWebView() {
		webView = (WPWebView) this.findViewById(R.id.talent_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		// The cache is kept at a fixed absolute path inside the app package's data directory.
		webSettings.setAppCachePath("/data/data/com.beltevio.wp/cache/h5/");
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		// JavaScript and DOM storage are on for the pages that loadHtml opens.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new TalentWebViewClient(this));
	}

	public void loadHtml(int position, int pdid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		HashSet<String> remove = new HashSet<String>();
		// Only pdid and the game type vary in the query, and params and remove are passed empty.
		// For example, pdid 7 ends the query with "&pdid=7".
		String url = UrlBuilder
				.build("c=App_Event&m=runeMastery&gm="
						+ GameManager.getInstance(this).getGameType() + "&pdid="
						+ pdid, params, remove);
		webView.loadUrl(url);
	}

	/**
	 * Hands the passed model's players to the adapter on the main thread; binding the selected row
	 * then loads its page.
	 */
	static class TalentHandler extends Handler {
		private final LiveDetailTalentActivity activity;

		TalentHandler(LiveDetailTalentActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// A null item list leaves the list unchanged, but the adapter is still notified. Each
			// message appends the items again without removing earlier ones, so only one message
			// per instance keeps rows unique.
			if (activity.model.getPlayerItems() != null) {
				activity.talents.addAll(activity.model.getPlayerItems());
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

	static class TalentLoadThread extends Thread {
		private final LiveDetailTalentActivity activity;

		TalentLoadThread(LiveDetailTalentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Message 0 carries no data; the handler reads everything from activity.model.
			activity.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Links inside the rune and mastery page open in the same view.
	 */
	static class TalentWebViewClient extends WebViewClient {
		TalentWebViewClient(LiveDetailTalentActivity activity) {
		}
	}
}
