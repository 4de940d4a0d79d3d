/*
 * Shows the comments of one article, picked by the "id" intent extra, in a pull-to-refresh list,
 * and lets the user post a comment, reply to a listed comment or like one. onCreate wires the
 * input box, send button, title bar and list, then loadData asks for the first page through a
 * comment requester created on first use. firstPageCallback replaces the list through
 * showComments, while load-more goes through requestNextPage and nextPageCallback into
 * appendComments; the page counter, reachedEnd and firstLoad are shared by these paths. replyTo
 * stores which comment is being answered, and onClick reads that state when sending, then falls
 * back to plain comment mode.
 */
package com.beltevio.wp.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.MessageTips;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.api.CommentRequester;
import com.beltevio.wp.adapter.ArticalCommentAdapter;
import com.beltevio.wp.model.ArticalCommentModel;
import com.beltevio.wp.model.NormalRequstResult;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.tools.ReplayUtil;
import com.beltevio.wp.tools.UserInfo;
import com.beltevio.wp.view.sortlistview.ClearEditText;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * 文章评论界面
 * 
 */
public class BBSArticalCommentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Rows shown by the adapter, taken from the model's item list in showComments; appendComments
	 * adds to it and skips items already present.
	 */
	List<ArticalCommentModel.ArticalCommentItem> comments;
	private RelativeLayout baseLayout;
	private CommentRequester commentRequester;
	XRecyclerView recyclerView;
	ArticalCommentAdapter adapter;
	RelativeLayout sendLayout;
	/**
	 * Stays null until a first page arrives; replyTo and likeComment do nothing while it is null,
	 * and once set, loadData redraws from it instead of requesting again.
	 */
	private ArticalCommentModel commentModel;
	ClearEditText inputEdit;
	private TextView sendButton;
	private static final int MODE_COMMENT = 1;
	private static final int MODE_REPLY = 2;
	/**
	 * MODE_REPLY is set only by replyTo and reset to MODE_COMMENT after each send, so one reply
	 * target serves one message.
	 */
	private int replyMode = MODE_COMMENT;
	/**
	 * 记录当前要回复的楼层
	 */
	private int replyIndex;
	private int commentTotal = 0;
	int offset = 0;
	/**
	 * 当前页数
	 */
	private int page = 2;
	/**
	 * 是否到达最后一页
	 */
	boolean reachedEnd = false;
	/**
	 * 标识第一次加载
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep the normal
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.bbs_article_comment_activity);
		baseLayout = (RelativeLayout) findViewById(R.id.activity_base_layout);

		/**
		 * 初始化发送框控件
		 */
		sendLayout = (RelativeLayout) findViewById(R.id.artical_comment_layout_sendmessage);
		inputEdit = (ClearEditText) findViewById(R.id.artical_comment_edit_sendmessage);
		inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});
		sendButton = (TextView) findViewById(R.id.artical_comment_image_sendmessage);
		sendButton.setOnClickListener(this);
		// The watcher drives the send button state, so the button follows the typed text from the
		// first keystroke.
		inputEdit.addTextChangedListener(textWatcher);

		/**
		 * 初始化RecyclerView
		 */
		recyclerView = (XRecyclerView) findViewById(R.id.artical_comment_recycler);
		// 设置LinearLayoutManager
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		/**
		 * 初始化标题栏
		 */
		View title = findViewById(R.id.artical_comment_title);
		View left = title.findViewById(R.id.action_image_left);
		left.setOnClickListener(this);
		TextView center = (TextView) title.findViewById(R.id.action_text_center);
		center.setText("文章评论");

		// The loading listener is set before loadData so pull-to-refresh and load-more work once
		// the first page is shown.
		initRecycler();

		/**
		 * 执行Recycler加载动作
		 */
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The send bar is shown only while the soft keyboard is visible and hidden as soon as it
		// closes.
		KeyboardUtils.addOnSoftKeyBoardVisibleListener(this,
				new KeyboardUtils.OnSoftKeyBoardVisibleListener() {

					@Override
					public void onSoftKeyBoardVisible(boolean visible) {
						if (visible) {
							sendLayout
									.setVisibility(android.view.View.VISIBLE);
						} else {
							sendLayout.setVisibility(android.view.View.GONE);
						}
					}
				});
		// 友盟页面统计代码
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	private void initRecycler() {
		// 设置下拉刷新的样式
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLaodingMoreProgressStyle(7);// 设置底部加载样式

		recyclerView.setArrowImageView(R.drawable.iconfont_downgrey); // 设置刷新箭头

		// 监听下拉刷新以及加载更多，在这里进行网络请求
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				// Pull-down asks for the first page again, and its callback replaces the whole
				// list rather than merging.
				requestCommentList();

			}

			@Override
			public void onLoadMore() {
				// Load-more sends the current page counter, which showComments and appendComments
				// keep up to date.
				requestNextPage();
			}
		});
	}

	private void showComments(ArticalCommentModel data) {
		commentModel = data;
		reachedEnd = data.isEnd();
		// When the server marks the data as the last page, load-more is turned off so the footer
		// stops asking.
		recyclerView.setLoadingMoreEnabled(!reachedEnd);
		comments = commentModel.getCommentItems();
		// Page one has just been shown, so the next load-more must ask for page 2, whatever was
		// loaded before a refresh.
		page = 2;
		adapter = new ArticalCommentAdapter(this, comments);
		recyclerView.setAdapter(adapter);
	}

	private void appendComments(ArticalCommentModel data) {
		// The counter moves on before the null check: after page 2 arrives, page becomes 3 for the
		// next request.
		page++;
		if (data != null) {
			reachedEnd = data.isEnd();
			recyclerView.setLoadingMoreEnabled(!reachedEnd);
			commentModel.addArticalCommentItems(data.getCommentItems());
			for (ArticalCommentModel.ArticalCommentItem item : data
					.getCommentItems()) {
				// contains relies on equals of the item type, so a comment that shifted onto the
				// next page is not listed twice.
				if (!comments.contains(item)) {
					comments.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData() {
		// Only the very first load covers the layout with the loading view; later loads use the
		// list's own indicators.
		if (firstLoad) {
			showLoading("", R.id.activity_base_layout);
		}
		inputEdit.setText("");
		if (commentRequester == null) {
			commentRequester = ApiFactory.getInstance().getArticalCommentRequester(false, false);
		}
		// With a cached model the list is rebuilt locally and no request is sent.
		if (commentModel == null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("action", "list");
			params.put("notpl", 1);
			params.put("gm", GameManager.getInstance(this).getGameType());
			params.put("id", getIntent().getIntExtra("id", 0));
			params.put("type", 8);
			params.put("uid", UserInfo.getUserId());

			commentRequester.request(params, firstPageCallback);
		} else {
			showComments(commentModel);
		}

	}

	@Override
	protected void initViews() {

	}

	final void requestCommentList() {
		if (commentRequester == null) {
			commentRequester = ApiFactory.getInstance().getArticalCommentRequester(false, false);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "list");
		params.put("notpl", 1);
		params.put("gm", GameManager.getInstance(this).getGameType());
		params.put("id", getIntent().getIntExtra("id", 0));
		params.put("type", 8);
		params.put("uid", UserInfo.getUserId());

		commentRequester.request(params, firstPageCallback);
	}

	final void requestNextPage() {
		if (commentRequester == null) {
			commentRequester = ApiFactory.getInstance().getArticalCommentRequester(false, false);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "list");
		params.put("notpl", 1);
		params.put("gm", GameManager.getInstance(this).getGameType());
		params.put("id", getIntent().getIntExtra("id", 0));
		params.put("type", 8);
		params.put("uid", UserInfo.getUserId());
		// Only next-page requests carry "page"; first-page requests omit it.
		params.put("page", page);

		commentRequester.request(params, nextPageCallback);
	}

	/**
	 * Same first-page request but without the "uid" parameter, and the input box is cleared first.
	 */
	final void requestCommentListAnon() {
		inputEdit.setText("");
		if (commentRequester == null) {
			commentRequester = ApiFactory.getInstance().getArticalCommentRequester(false, false);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "list");
		params.put("notpl", 1);
		params.put("gm", GameManager.getInstance(this).getGameType());
		params.put("id", getIntent().getIntExtra("id", 0));
		params.put("type", 8);
		commentRequester.request(params, firstPageCallback);

	}

	/**
	 * 第一页评论列表数据请求成功后的回调函数
	 */
	Callback<ArticalCommentModel> firstPageCallback = new Callback<ArticalCommentModel>() {
		@Override
		public void onSuccess(ArticalCommentModel data) {
			// A response without an item list is handled like an empty answer.
			if (data != null && data.getCommentItems() != null) {
				BBSArticalCommentActivity.this.hideLoading();
				showComments(data);
				recyclerView.refreshComplete();
			} else {
				// Only the first answer replaces the loading view with the empty view; later ones
				// just end the refresh.
				if (!firstLoad) {
					recyclerView.refreshComplete();
				} else {
					recyclerView.setVisibility(View.GONE);
					showEmptyViewFor(R.id.activity_base_layout);
				}
			}
			// Cleared after any answer, so later refresh results only stop the indicator and never
			// swap in the empty or error view.
			firstLoad = false;
		}

		@Override
		public void onFail(int status, String message) {
			// A failed first load shows the error view in place of the list; later failures just
			// end the refresh.
			if (!firstLoad) {
				recyclerView.refreshComplete();
			} else {
				recyclerView.setVisibility(View.GONE);
				showErrorViewFor(R.id.activity_base_layout);
			}
			firstLoad = false;
		}
	};

	/**
	 * 下一页评论列表数据请求成功后的回调函数
	 */
	Callback<ArticalCommentModel> nextPageCallback = new Callback<ArticalCommentModel>() {
		@Override
		public void onSuccess(ArticalCommentModel data) {
			if (data != null) {
				appendComments(data);
				recyclerView.loadMoreComplete();
			} else {
				// The load-more indicator is stopped here only once the first-page answer has
				// cleared firstLoad.
				if (!firstLoad) {
					recyclerView.loadMoreComplete();
				}
			}
		}

		@Override
		public void onFail(int status, String message) {
			if (!firstLoad) {
				recyclerView.loadMoreComplete();
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		/**
		 * 按键按下抬起后都会出发TextChanged事件
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The button state follows the text after every change, so clearing the input
			// disables sending.
			if (!inputEdit.getText().toString().equals("")) {
				BBSArticalCommentActivity.this.setSendEnabled(true);
			} else {
				BBSArticalCommentActivity.this.setSendEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * The text goes in the request body, while ReplayUtil builds the URL from the game type, type
	 * 8, the article id and the reply target; zeros mean a plain comment.
	 */
	private void sendComment(int tid, String content, int replyId, int replyUid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("content", content);
		ApiRequest.request(ReplayUtil.getReplayUrl("publish", GameManager
				.getInstance(this).getGameType(), 8, tid, replyId, replyUid),
				params, new Callback<NormalRequstResult>() {

					@Override
					public void onSuccess(NormalRequstResult result) {
						// After a successful post only the send button is disabled; the input text
						// and the list are left as they are.
						BBSArticalCommentActivity.this.setSendEnabled(false);
					}

					@Override
					public void onFail(int status, String message) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.artical_comment_image_sendmessage:
			// 判断是否输入了内容
			if (this.inputEdit.getText().toString() == null
					|| this.inputEdit.getText().toString().equals("")) {
			} else {
				// Zero ids tell the server this is a top-level comment, not a reply.
				int replyId = 0;
				int replyUid = 0;
				if (replyMode == MODE_REPLY) {
					// replyIndex is a position in comments, stored earlier by replyTo.
					replyId = comments.get(replyIndex).getId();
					replyUid = comments.get(replyIndex).getUid();
				}
				sendComment(getIntent().getIntExtra("id", 0), inputEdit
						.getText().toString(), replyId, replyUid);
				// The mode is reset as soon as the request is sent, before its result is known.
				replyMode = MODE_COMMENT;
			}
			break;
		case R.id.action_image_left:
			finish();
			break;
		}
	}

	/**
	 * 单击评论中的回复按钮
	 * 
	 * @param index
	 */
	public void replyTo(int index) {
		// Prefills "@nickname " and puts the cursor after it; for nickname "Ann" the text is "@Ann
		// " and the selection lands at 5.
		if (commentModel != null) {
			// 默认设置一个@
			inputEdit.setText("@"
					+ comments.get(index).getNickname() + " ");
			inputEdit.setSelection(inputEdit.getText().toString().length());
			inputEdit.requestFocus();
			replyIndex = index;
			replyMode = MODE_REPLY;
		}

	}

	/**
	 * 单击评论中的点赞按钮
	 * 
	 * @param index
	 */
	public void likeComment(final int index) {
		if (commentModel != null) {
			// A comment already liked only shows a tip and sends no request.
			if (comments.get(index).isUp()) {
				MessageTips.getInstance(this)
						.show("已赞", 1);
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				ApiRequest.request(ReplayUtil.getSupportUrl(
						GameManager.getInstance(this).getGameType(), 8,
						comments.get(index).getId()), params,
						new Callback<NormalRequstResult>() {

							@Override
							public void onSuccess(NormalRequstResult result) {
								// On success the item is marked liked and its count string goes up
								// by one, e.g. "12" becomes "13", then only that row is redrawn.
								comments.get(index).setUp(true);
								comments.get(index).setSupportnum(
										String.valueOf(Integer
												.parseInt(comments.get(index)
														.getSupportnum()) + 1));
								adapter.notifyItemChanged(index);
							}

							@Override
							public void onFail(int status, String message) {
							}
						});
			}
		}
	}

	/**
	 * Background and text color are swapped together with the enabled flag, so a grey button never
	 * takes clicks.
	 */
	private void setSendEnabled(boolean enabled) {
		if (enabled) {
			sendButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_sendmessage_enable));
			sendButton.setTextColor(Color.WHITE);
		} else {
			sendButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_sendmessage_unenable));
			sendButton.setTextColor(getResources().getColor(R.color.gray));
		}
		sendButton.setEnabled(enabled);
	}

	@Override
	protected void onPause() {
		// Ends the analytics page that onResume started, keeping each start matched by an end.
		super.onPause();
		// 友盟页面统计代码
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
}
