/*
 * Shows the community notification list in an XRecyclerView backed by one list that the adapter
 * shares. onCreate wires the views and calls initView, which shows a loading view and requests
 * page 1. loadMessages sends page 1 to the first-page callback and any other page to the
 * more-pages callback, and onMessagesLoaded merges a result into the shared list. A local
 * broadcast receiver for the "LocalBroadcastDelete" action is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.beltevio.wp.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.callback.Callback;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.BBSMessageAdapter;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.MessageApi;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.BBSMessageModel;
import com.beltevio.wp.tools.UserUtils;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSMessageActivity extends BaseActivity implements View.OnClickListener {
	private View titleBar;
	private ImageView backButton;
	private TextView titleText;
	private ImageView rightButton;

	XRecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	BBSMessageAdapter messageAdapter;
	private ImageView emptyImage;
	/**
	 * The same list object is handed to the adapter, so it must be changed in place and followed
	 * by notifyDataSetChanged, never replaced.
	 */
	ArrayList<BBSMessageModel.BBSMessageItem> messageItems;
	private BBSMessageModel model;
	private MessageApi messageCall;
	/**
	 * Paging state starts at page 1 with more pages assumed.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	BroadcastReceiver receiver;

	private Callback<BBSMessageModel> firstPageListener = new FirstPageCallback(this);

	private Callback<BBSMessageModel> morePageListener = new MorePageCallback(this);

	private XRecyclerView.LoadingListener loadingListener = new LoadingCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.bbs_message_activity);
		titleBar = findViewById(R.id.bbs_message_activity_actionbar);
		backButton = (ImageView) titleBar.findViewById(R.id.actionbar_image_left);
		titleText = (TextView) titleBar.findViewById(R.id.actionbar_text_center);
		rightButton = (ImageView) titleBar.findViewById(R.id.actionbar_image_right);
		backButton.setOnClickListener(this);
		titleText.setText("社区通知");
		rightButton.setVisibility(View.GONE);

		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		messageItems = new ArrayList<>();
		// The adapter is built with the shared list and the screen title it is given.
		messageAdapter = new BBSMessageAdapter(this, messageItems, "社区通知");
		recyclerView = (XRecyclerView) findViewById(R.id.bbs_message_activity_xrecyclerview);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(messageAdapter);
		recyclerView.setLoadingListener(loadingListener);
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLaodingMoreProgressStyle(7);
		recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
		emptyImage = (ImageView) findViewById(R.id.bbs_message_emptyview);
		emptyImage.setVisibility(View.GONE);

		initView();
		receiver = new MessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LocalBroadcastDelete");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void initView() {
		showLoading("", R.id.activity_base_layout);
		loadMessages(1);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the screen.
		finish();
	}

	/**
	 * The API object is created on first use and reused. Each request carries the game mode, the
	 * page and the user id, and the page number decides which callback receives the result.
	 */
	public void loadMessages(int page) {
		if (messageCall == null) {
			messageCall = ApiFactory.getInstance().getMessageApi(false, false);
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("gm", ImageConfig.getInstance().getGameMode());
		map.put("page", page);
		map.put("uid", UserUtils.getUserId());
		if (page == 1) {
			messageCall.a(map, firstPageListener);
		} else {
			messageCall.a(map, morePageListener);
		}
	}

	/**
	 * With clear set, the list is emptied first so a refresh replaces old items; otherwise the
	 * page is appended. The empty view depends on the merged size, so an empty later page keeps
	 * existing items visible, while a cleared list with no new items shows the empty view.
	 */
	public void onMessagesLoaded(BBSMessageModel model, boolean clear) {
		ArrayList<BBSMessageModel.BBSMessageItem> items = model.getBBSMessageItems();

		if (clear) {
			messageItems.clear();
		}

		messageItems.addAll(items);

		if (messageItems.size() < 1) {
			showEmptyView();
		} else {
			hideStatusView();
		}
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate so the broadcast manager no longer holds
		// this activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
