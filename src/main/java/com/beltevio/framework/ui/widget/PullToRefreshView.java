/*
 * A FrameLayout that stacks a header view above a ListView and moves itself vertically with
 * scrollTo, so a downward drag uncovers the header for pull-to-refresh, while a footer appended to
 * the list triggers load-more near the end. Touches go through dispatchTouchEvent into a
 * GestureDetector, whose onScroll callback moves the container and drives the header through PULL,
 * RELEASE, REFRESHING and DONE; the list's scroll callbacks keep atTop current and start loading
 * when the last item shows. The host supplies the list with setListView, the header with
 * setHeaderMode(MODE_NONE), the footer with setFooterMode(MODE_LOAD), and an OnRefreshListener,
 * then reports results through finishRefresh or finishLoadMore. At rest, scrollY is
 * headerHeight/2, which hides the header; SmoothScroller animates between positions, and
 * pendingReset queues one more return to rest.
 */
package com.beltevio.framework.ui.widget;

import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.location.Logger2;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;

/***
 * app自定义上拉加载下拉刷新的控件
 */
public class PullToRefreshView extends FrameLayout implements
		OnGestureListener, OnScrollListener {
	/** 下拉头部状态 */
	private int headerState;
	/** 下拉状态-下拉过程状态 这个状态，可取消 下拉刷新*/
	private final int STATE_PULL = 1;
	/** 下拉状态-下拉释放状态(下拉开始刷新) */
	private final int STATE_RELEASE = 2;
	/** 下拉状态-放刷新中状态 */
	private final int STATE_REFRESHING = 3;
	/** 下拉状态-刷新完成状态 */
	private final int STATE_DONE = 4;

	/** 加载状态-加载中状态 */
	private final int STATE_FOOTER_LOADING = 5;
	/** 加载状态-空闲状态 */
	private final int STATE_FOOTER_IDLE = 6;
	/** 加载状态-已经加载完的状态 */
	private final int STATE_FOOTER_NO_MORE = 7;
	/** 加载状态-加载失败的状态（网络失败） */
	private final int STATE_FOOTER_FAILED = 8;
	/** 加载状态-手动点击加载更多按钮 */
	private final int STATE_FOOTER_MANUAL = 9;
	/* Declare Variables */
	/** 下拉头部区域 */
	private View headerView;

	/** 加载中图片 */
	private ImageView headerImage;
	/** 下来刷新主要文本 */
	private TextView headerTitle;
	/** 刷新时间 */
	private TextView headerTime;
	/** 箭头图片 */
	private ImageView arrowImage;
	/** 上滑箭头 */
	private RotateAnimation rotateUpAnimation;
	/** 下滑箭头 */
	private RotateAnimation rotateDownAnimation;
	/** 底部区域 */
	private View footerView;

	/**
	 * Visible only in STATE_FOOTER_LOADING; every other footer state in setFooterState hides it.
	 */
	private ProgressBar footerProgress;

	/**
	 * Before each setText its layout width is set to the measured width of the new text, so the
	 * label fits it.
	 */
	private TextView footerText;

	/**
	 * init overwrites this with the refresh_cross_postion dimension; only half of it is used, as
	 * the header's height and as the resting scrollY.
	 */
	private int headerHeight = 220;
	/** 下拉最大距离 */
	private int pullLimit = headerHeight;
	/**
	 * Set in init to half of pullLimit. Once the pull drives scrollY to its negative, the header
	 * switches to STATE_RELEASE; for example a 200 px headerHeight gives pullLimit 20 and a
	 * threshold of 10.
	 */
	private int refreshThreshold = 0;
	/** 动画执行间隔 */
	private int animDuration = 300;
	/** 列表控件 */
	private ListView listView;
	/** 列表适配器 */
	private BaseAdapter listAdapter;
	/** 手势Detector */
	private GestureDetector gestureDetector;
	/** 模式：头部可下拉刷新 */
	public static final int MODE_NONE = 0;
	public static final int MODE_PULL = 1;
	/** 模式：可上拉加载 */
	public static final int MODE_LOAD = 2;
	/** 模式：移除底部加载更多 */
	public static final int MODE_BOTH = 3;
	/**
	 * setListView takes the list's scroll listener for this view, so an outside listener is kept
	 * here and gets each event after this view's own handling.
	 */
	private OnScrollListener scrollListener;

	/** 刷新或者加载监听器 */
	private OnRefreshListener refreshListener;

	/** 容器内文案 */
	private String pullText;
	/**
	 * Like pullText, these texts are read from string resources once, in the constructor;
	 * setHeaderState and setFooterState choose among them.
	 */
	private String releaseText;
	private String loadingText;
	private String forbiddenText;
	private String loadMoreForbiddenText;
	private String loadMoreLoadingText;
	private String loadMoreDefaultText;
	private String loadFailedText;
	private String manualLoadText;

	/* State Parameters */
	/** 标识List是否在顶部 */
	private boolean atTop = false;
	/** 下拉中标识 */
	private boolean pulling = false;
	/** 下拉刷新标识 */
	private boolean refreshing = false;
	/** 加载更多标识 */
	private boolean loadingMore = false;
	/** 是否已添加底部 */
	private boolean footerAdded = false;
	/** 是否加载失败，调用接口是否正常 */
	private boolean loadFailed = false;
	/**
	 * The animation in progress or the last one run; smoothScrollTo starts no new one while this
	 * reports running.
	 */
	private SmoothScroller smoothScroller;
	/**
	 * Created lazily in smoothScrollTo as a DecelerateInterpolator and read by SmoothScroller.run
	 * on every frame.
	 */
	private Interpolator interpolator;
	/**
	 * Set by finishRefresh; when a SmoothScroller ends, resetPendingScroll sends the view back to
	 * rest once more and clears it, which covers a finishRefresh scroll that was dropped because
	 * another animation was running.
	 */
	boolean pendingReset = false;

	/**
	 * Sum of the gesture's distanceY values; only the retract branch of onScroll reads it, and
	 * that branch zeroes it after each step that stays short of rest.
	 */
	private float accumulatedDy = 0;
	/**
	 * Used as the inflation context for header and footer, and for hideTip when the header enters
	 * STATE_PULL.
	 */
	private BaseActivity activity;
	/**
	 * Computed again on each onDown, so the header shows an up-to-date age when it returns to
	 * STATE_PULL.
	 */
	private String lastUpdateText;
	/**
	 * Starts as the construction time and is moved forward only by finishRefresh.
	 */
	private long lastRefreshTime;
	/**
	 * Makes onLayout apply the hiding scroll only once; startRefreshing clears it, so a refresh
	 * started before the first layout is not hidden again.
	 */
	private boolean firstLayout = true;
	/**
	 * onScroll compares the current y with this and needs more than 30 px of downward travel
	 * before a pull can begin.
	 */
	private float downY;

	/**
	 * Callbacks for the host: onRefresh runs after a release past the threshold or from
	 * triggerRefresh, onLoadMore when the list end is reached or the footer is clicked, and
	 * onRefreshDone from finishRefresh.
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新
		 */
		void onRefresh(PullToRefreshView view);

		/**
		 * 加载更多
		 */
		void onLoadMore(PullToRefreshView view);

		/**
		 * 刷新完成
		 */
		void onRefreshDone();

		/**
		 * 取消
		 */
		void onCancel();

	}

	public PullToRefreshView(BaseActivity activity) {
		this(activity, null);
	}

	/**
	 * It takes a BaseActivity rather than a plain Context because that activity serves as the
	 * inflation context and receives hideTip calls.
	 */
	public PullToRefreshView(BaseActivity context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = context;
		pullText = getResources().getString(R.string.refresh_text_default);
		releaseText = getResources().getString(R.string.refresh_text_relax);
		loadingText = getResources().getString(R.string.refresh_text_loading);
		forbiddenText = getResources().getString(R.string.refresh_text_forbidden);
		loadMoreForbiddenText = getResources().getString(R.string.load_more_text_forbidden);
		loadMoreLoadingText = getResources().getString(R.string.load_more_text_loading);
		loadMoreDefaultText = getResources().getString(R.string.load_more_text_default);
		loadFailedText = getResources().getString(R.string.load_failed_retry_text);
		manualLoadText = getResources().getString(R.string.load_manual_loading_text);
		init();
	}

	/**
	 * An ACTION_UP that ends a pull not yet refreshing is consumed here; onRelease picks between
	 * refreshing and springing back, and neither the detector nor the children see that up event.
	 * Every other event feeds the GestureDetector first and then goes through normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (pulling && (!refreshing)) {
				onRelease();
				return true;
			}

			break;
		}
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Refreshes the age text at the start of each gesture and records the touch-down y for the
		// 30 px travel check.
		lastUpdateText = formatLastUpdate(lastRefreshTime);
		downY = event.getY();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling ends a pull the way a lift does; during a refresh, only a downward fling
		// (positive velocityY) does. Any negative scroll left afterwards is pinned to 0, where the
		// header is fully shown.
		if (pulling && (!refreshing || (refreshing && velocityY > 0))) {
			onRelease();
		}
		if (getScrollY() < 0) {
			Logger2.debug("jazz:scroll j");
			scrollTo(0, 0);
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Replaces FrameLayout placement: the header fills [0, headerHeight/2) and the list sits
		// directly below it at the full view height, so at scrollY = headerHeight/2 the list fills
		// the view and the header is hidden above.
		super.onLayout(changed, l, t, r, b);
		if (null != headerView) {
			headerView.layout(0, 0, this.getMeasuredWidth(), headerHeight / 2);
		}
		if (null != listView) {
			listView.layout(0, headerHeight / 2, this.getMeasuredWidth(),
					this.getMeasuredHeight() + headerHeight / 2);
		}
		// Only the first layout with no pull or refresh active jumps to the resting offset; later
		// layouts keep the current scroll.
		if (firstLayout && !pulling && !refreshing) {
			Logger2.debug("jazz:scroll i isFirst=" + firstLayout);
			scrollTo(0, headerHeight / 2);
			firstLayout = false;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Updates atTop for pull detection and checks for load-more on every list scroll, before
		// forwarding to the outside listener.
		updateAtTop(firstVisibleItem);
		checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
		if (null != scrollListener) {
			scrollListener
					.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != scrollListener) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * MODE_BOTH removes the footer and MODE_LOAD adds it; any other value leaves the footer
	 * unchanged.
	 */
	public void setFooterMode(int mode) {
		switch (mode) {
		case MODE_BOTH:
			removeFooter();
			break;
		case MODE_LOAD:
			addFooter();
			break;

		default:
			break;
		}
	}

	/**
	 * 底部区域
	 */
	private void addFooter() {

		// Posted to the UI thread's queue. The footer is inflated only once and then reused, and
		// the adapter is set again after addFooterView so the list picks up the new footer.
		this.post(new Runnable() {
			@Override
			public void run() {
				if (footerView == null) {
					footerView = LayoutInflater.from(activity).inflate(R.layout.pulltorefresh_footer, null);
					footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_loading);
					footerText = (TextView) footerView.findViewById(R.id.pull_text);
					footerText.setText(loadMoreDefaultText);
				}
				// footerAdded blocks a second footer; while listView is null nothing is attached
				// and the flag stays false.
				if (!footerAdded && listView != null) {
					listView.addFooterView(footerView);
					listView.setAdapter(listAdapter);
					footerAdded = true;
				}
			}
		});

	}

	/**
	 * MODE_NONE inflates and adds the header and is also the mode in which onScroll handles pulls;
	 * other values are only stored.
	 */
	public void setHeaderMode(int mode) {
		if (mode == MODE_NONE) {
			addHeader();
		}
		headerMode = mode;
	}

	/**
	 * The header is added as a child half of headerHeight tall, and its time label starts with the
	 * age of lastRefreshTime.
	 */
	private void addHeader() {
		headerView = LayoutInflater.from(activity).inflate(R.layout.pulltorefresh_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_loading);
		headerTitle = (TextView) headerView.findViewById(R.id.pull_text);
		headerTitle.setText(pullText);
		headerTime = (TextView) headerView.findViewById(R.id.last_time);
		headerTime.setText(formatLastUpdate(lastRefreshTime));
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_arrow);
		arrowImage.setVisibility(View.VISIBLE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight / 2));
	}

	/**
	 * Its default of 0 equals MODE_NONE, so onScroll handles pulls before setHeaderMode is called;
	 * setHeaderState then only records the state while headerView is null.
	 */
	private int headerMode;

	/**
	 * The list is added as a child after any header already present, and this view becomes its
	 * scroll listener; a posted footer is attached only if this has run first.
	 */
	public void setListView(ListView view, BaseAdapter adapter) {
		listView = view;
		listAdapter = adapter;
		listView.setAdapter(adapter);
		listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(listView);
		listView.setOnScrollListener(this);
	}

	/**
	 * pullLimit is a tenth of headerHeight and refreshThreshold half of that; for example a 400 px
	 * dimension gives rest scroll 200, pullLimit 40 and threshold 20.
	 */
	private void init() {
		setBackgroundResource(R.color.pulltorefresh_bg_color);
		gestureDetector = new GestureDetector(this);
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.refresh_cross_postion);
		pullLimit = headerHeight / 10;
		refreshThreshold = pullLimit / 2;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		initAnimations();
		lastRefreshTime = System.currentTimeMillis();
	}

	/**
	 * footerAdded clears at once while the removal itself is posted, so a following addFooter sees
	 * no footer; if no footer was ever inflated, only the flag changes.
	 */
	private void removeFooter() {
		if (footerView != null) {
			this.post(new Runnable() {
				@Override
				public void run() {
					listView.removeFooterView(footerView);
				}
			});
		}
		footerAdded = false;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
	
	public void setOnScrollListener(OnScrollListener listener){
		this.scrollListener = listener;
	}

	/**
	 * loadingMore is set before calling out so checkLoadMore does not fire again during the load;
	 * this needs a refresh listener and an inflated footer.
	 */
	private void loadMore() {
		loadingMore = true;
		setFooterState(STATE_FOOTER_LOADING);
		refreshListener.onLoadMore(this);
	}

	/**
	 * Shows the whole header (scrollY 0) for a refresh started from code, without calling
	 * onRefresh. headerState is first set to 1 (STATE_PULL) so that setHeaderState(3) sees a
	 * change and applies the refreshing look; headerTime is used directly, so the header must
	 * exist.
	 */
	public boolean startRefreshing() {
		refreshing = true;
		firstLayout = false;
		smoothScrollTo(0);
		Logger2.debug("jazz:scroll d");
		headerTime.setVisibility(View.GONE);
		headerState = 1;
		setHeaderState(3);
		return true;
	}
	
	/**
	 * Two 180-degree turns about the arrow's centre: up goes from 0 to -180 on entering RELEASE
	 * and down turns it back. fillAfter keeps the final angle once each animation ends.
	 */
	public void initAnimations() {

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(animDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(animDuration);
		rotateDownAnimation.setFillAfter(true);
	
	}

	public boolean isFooterAdded() {
		return footerAdded;
	}

	/**
	 * Past the threshold (STATE_RELEASE), this starts a refresh through the listener; while a
	 * load-more runs it springs back with a toast instead, and with no listener it goes straight
	 * to DONE. In REFRESHING it leaves the scroll as it is, and otherwise it springs back to rest.
	 * headerState is then set to 0, matching no state constant, so the next setHeaderState applies
	 * its look.
	 */
	public void onRelease() {
		pulling = false;
		if (headerState == STATE_RELEASE || headerState == STATE_REFRESHING) {
			if (headerState == STATE_RELEASE) {
				setHeaderState(STATE_REFRESHING);
				if (loadingMore) {
					setHeaderState(STATE_PULL);
					Logger2.debug("jazz:scroll b");
					smoothScrollTo(headerHeight / 2);
					AppToast.getInstance().showMessage(forbiddenText);
				} else if (refreshListener != null) {
					refreshing = true;
					refreshListener.onRefresh(this);
				} else {
					// Default is success
					setHeaderState(STATE_DONE);
				}
			}
		} else {
			Logger2.debug("jazz:scroll c");
			smoothScrollTo(headerHeight / 2);
		}
		headerState = 0;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		float offsetY = 0;
		// offsetY is the total downward travel since onDown; distanceY is the step since the
		// previous event and is negative while the finger moves down.
		offsetY = e2.getY() - downY;
		
		accumulatedDy += distanceY;
		// Pulls are handled only in MODE_NONE; in other header modes the gesture is consumed
		// without moving anything.
		if (headerMode == MODE_NONE) {			
			if (distanceY < 0 && offsetY > 30) {
				// Pull start.
				if (!refreshing && atTop && listView != null
						&& listView.getChildCount() > 0
						&& listView.getChildAt(0).getTop() == 0) {
					// A pull begins only when the list's first child sits at its top edge; the
					// container then follows the finger, clamped at -pullLimit.
					pulling = true;
					int targetY = (int)(getScrollY() + distanceY);
					if(-targetY >= pullLimit){
						targetY = -pullLimit;
					}
					Logger2.debug("jazz:scroll e");
					scrollTo(0, targetY);
					// From rest scrollY 200, a step of -10 gives 190, and since -190 ≤ pullLimit
					// the header shows STATE_PULL; only when scrollY reaches -refreshThreshold
					// (for example -10 with pullLimit 20) does it switch to STATE_RELEASE.
					if (-targetY >= refreshThreshold ) {
						setHeaderState(STATE_RELEASE);
					} else if(-targetY<= pullLimit){
						setHeaderState(STATE_PULL);
					}
				} else if (refreshing) {
					// During a refresh the view can be dragged further down only while the list is
					// at the top and scrollY is above -pullLimit.
					if (atTop && -getScrollY() < pullLimit) {
						Logger2.debug("jazz:scroll f");	
						scrollTo(0, (int)(getScrollY() + distanceY));						
					}
				}
				else if(!pulling && !refreshing
						 && listView != null){
						// Hand the event over to the list.
						 listView.onTouchEvent(e2);
				}
				
			} else if (!pulling && !refreshing) {
					// With no pull or refresh, upward or short moves are also passed to the list's
					// onTouchEvent.
					if (!pulling && !refreshing && listView != null) {

						listView.onTouchEvent(e2);
					}
					return true;
				} else {
						// Retract step while pulling or refreshing: the view moves back toward
						// rest while scrollY plus the accumulated distance stays under
						// headerHeight/2, and otherwise snaps to rest and ends the pull. For
						// example, rest 200, scrollY 190 and accumulated 15 give 205, so it snaps
						// to 200.
						if((int)(getScrollY() + accumulatedDy) < headerHeight / 2){
							Logger2.debug("jazz:scroll g");	
							scrollTo(0, (int) (getScrollY() + distanceY));
							accumulatedDy = 0;
							// Any retract step during a pull shows STATE_PULL again, even if
							// scrollY is still past the threshold.
							if(pulling && !refreshing){
								setHeaderState(STATE_PULL);
							}
						}
						else {
							Logger2.debug("jazz:scroll h");
							scrollTo(0, headerHeight/2 );
							pulling = false;
						}
				}
			}
		return true;
	}

	/**
	 * A new look is applied only when the state changes, and the old state picks the arrow
	 * animation: up only from PULL to RELEASE, down only from RELEASE to PULL. With no header view
	 * the state is only recorded.
	 */
	private void setHeaderState(int state) {
		if (headerState != state) {
			if (headerView == null) {
				headerState = state;
				return;
			}
			switch (state) {

			case STATE_PULL:
				activity.hideTip();
				headerTitle.getLayoutParams().width = (int) headerTitle
						.getPaint().measureText(pullText);
				headerTitle.setText(pullText);
				arrowImage.setVisibility(View.VISIBLE);
				headerImage.setVisibility(View.INVISIBLE);
				if (headerState == STATE_RELEASE) {
					arrowImage.startAnimation(rotateDownAnimation);
				} else {
					arrowImage.setAnimation(null);
				}
				headerTime.setVisibility(View.VISIBLE);
				headerTime.setText(lastUpdateText);
				break;
			case STATE_RELEASE:

				headerTitle.getLayoutParams().width = (int) headerTitle
						.getPaint().measureText(releaseText);
				headerTitle.setText(releaseText);
				if (headerState == STATE_PULL) {
					arrowImage.startAnimation(rotateUpAnimation);
				} else {
					arrowImage.setAnimation(null);
				}
				break;
			case STATE_REFRESHING:
				headerTitle.getLayoutParams().width = (int) headerTitle
						.getPaint().measureText(loadingText);
				arrowImage.setAnimation(null);
				arrowImage.setVisibility(View.INVISIBLE);
				headerImage.setVisibility(View.VISIBLE);
				headerTitle.setText(loadingText);
				break;
			// DONE turns the arrow back down and shows the age of lastRefreshTime, which
			// finishRefresh has just updated.
			case STATE_DONE:
				headerImage.setVisibility(View.INVISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.startAnimation(rotateDownAnimation);
				headerTitle.getLayoutParams().width = (int) headerTitle
						.getPaint().measureText(pullText);
				headerTitle.setText(pullText);
				headerTime.setText(formatLastUpdate(lastRefreshTime));
				break;
			}
			
		}
		headerState = state;

	}

	/**
	 * atTop only tells whether the first adapter position is visible; onScroll also checks the
	 * first child's top edge.
	 */
	private void updateAtTop(int firstVisibleItem) {
		if (firstVisibleItem != 0) {
			atTop = false;
		} else {
			atTop = true;
		}
	}

	/**
	 * Fires when the last item is visible, no load is running and a footer is attached; for
	 * example first 10, visible 5 and total 15 give 15 ≥ 15. During a refresh it shows the default
	 * footer text and a toast instead, and after a failed load loadFailed stops automatic loading
	 * until a footer click succeeds.
	 */
	private void checkLoadMore(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& !loadingMore && footerAdded) {
			if (refreshing) {
				setFooterState(STATE_FOOTER_NO_MORE);			
				AppToast.getInstance().showMessage(loadMoreForbiddenText);
			} else if (!loadFailed) {
				loadMore();
			}
		}
	}

	/**
	 * 下拉完成以后的操作
	 * @param success
	 * @param message
	 */
	public void finishRefresh(final boolean success,final String message) {
		// Runs on the UI thread. headerState is set to 0 before setHeaderState(STATE_DONE) so DONE
		// is applied even if it was the last state; a refresh listener must be set.
		this.post(new Runnable() {
			@Override
			public void run() {
				pulling = false;
				refreshing = false;
				// If the scroll back to rest below is dropped because another animation is
				// running, the end of that animation performs it through resetPendingScroll.
				pendingReset = true;
				headerState = 0;
				lastRefreshTime = System.currentTimeMillis();
				setHeaderState(STATE_DONE);
				smoothScrollTo(headerHeight / 2);
				refreshListener.onRefreshDone();
				if(!success){
					if(message != null && !"".equals(message)){
						AppToast.getInstance().showMessage(message);
					}
				}else{
					listAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Changes the footer views, and for LOADING and IDLE also loadingMore. FAILED and MANUAL
	 * install a click listener that starts a load, and later states leave that listener in place.
	 */
	private void setFooterState(int state) {
		
		switch (state) {
		case STATE_FOOTER_LOADING:
			loadingMore = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.getLayoutParams().width = (int) footerText.getPaint()
					.measureText(loadMoreLoadingText);
			footerText.setText(loadMoreLoadingText);
			break;
		case STATE_FOOTER_IDLE:
			loadingMore = false;
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.getLayoutParams().width = (int) footerText.getPaint()
					.measureText(loadMoreDefaultText);
			footerText.setText(loadMoreDefaultText);
			break;
		case STATE_FOOTER_NO_MORE:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.getLayoutParams().width = (int) footerText.getPaint()
					.measureText(loadMoreDefaultText);
			footerText.setText(loadMoreDefaultText);
			break;
		case STATE_FOOTER_FAILED:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.getLayoutParams().width = (int) footerText.getPaint()
					.measureText(loadFailedText);
			footerText.setText(loadFailedText);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadMore();
				}
			});
			break;
		case STATE_FOOTER_MANUAL:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.getLayoutParams().width = (int) footerText.getPaint()
					.measureText(manualLoadText);
			footerText.setText(manualLoadText);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Unlike the FAILED click, which goes through loadMore, this sets LOADING and
					// calls the listener directly; both leave loadingMore true.
					setFooterState(STATE_FOOTER_LOADING);
					refreshListener.onLoadMore(PullToRefreshView.this);					
				}
			});
			break;
		default:	
			break;
		}
	}

	// 加载更多完成后调用
	public void finishLoadMore(final boolean success,final String message) {
		this.post(new Runnable() {
			@Override
			public void run() {
				// Clearing loadingMore lets checkLoadMore fire again. A failure sets loadFailed,
				// which blocks automatic loading, and shows the retry footer; a success clears it.
				loadingMore = false;
				if (!success) {
					if(message != null && !"".equals(message)){
						AppToast.getInstance().showMessage(message);
					}
					setFooterState(STATE_FOOTER_FAILED);
					loadFailed = true;
				} else {
					setFooterState(STATE_FOOTER_IDLE);
					loadFailed = false;
					listAdapter.notifyDataSetChanged();
				}
	
			}
		});
	}

	/**
	 * Moves the list to its first item and asks the listener to refresh, with no change to the
	 * header or the refreshing flag; the header's look comes only from startRefreshing.
	 */
	public void triggerRefresh(){
		listView.setSelection(0);
		refreshListener.onRefresh(this);
	}
	
	/***
	 * 根据时间戳返回最后更新的文案格式
	 * 
	 * @param timeMiles
	 * @return
	 */
	private String formatLastUpdate(long timeMiles) {
		// Uses the largest unit the elapsed time reaches and truncates: 45 s stays in seconds, 125
		// s gives 2 minutes, 7200 s gives 2 hours and 90000 s gives 1 day.
		long current = System.currentTimeMillis();
		long timeDelta = current - timeMiles;
		timeDelta = timeDelta / 1000;// seconds
		String timeUnit = "秒";
		if (timeDelta < 60) {

		}
		// 1 hour
		else if (timeDelta < 3600) {
			timeDelta = timeDelta / 60;
			timeUnit = "分钟";
		}
		// 24 hours
		else if (timeDelta < 3600 * 24) {
			timeDelta = timeDelta / 3600;
			timeUnit = "小时";
		} else {
			timeDelta = timeDelta / (3600 * 24);
			timeUnit = "天";
		}
		return timeDelta + timeUnit + "前更新";
	}

    /**
     * 平滑的滚动到目标值
     * @param newScrollY
     */
    private void smoothScrollTo(int newScrollY) {
        // A new animation is dropped, not queued, while one runs, which is why finishRefresh also
        // sets pendingReset; a finished scroller is cancelled to remove any callback still posted.
        if (smoothScroller != null) {
            if (smoothScroller.isRunning()) {
                Logger2.debug("smooth:when running,return!");
                return;
            } else {
                smoothScroller.cancel();
            }
        }

        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        final int oldScrollY = getScrollY();

        // 如果目标值与当前值，就不进行下面要处理的了
        if (oldScrollY == newScrollY) return;
        smoothScroller = new SmoothScroller(oldScrollY, newScrollY, 200);
        this.post(smoothScroller);
    }

    /**
     * 平滑的滚动到指定值上的Scroller，支持自定义新值
     */
    final class SmoothScroller implements Runnable {

        private final long duration;
        private final int startY;
        private final int targetY;
        private boolean keepRunning = true;// 继续滚动
        /**
         * -1 marks the first frame, which only records the time; currentY stays -1 until the first
         * step.
         */
        private long startTime = -1;
        private int currentY = -1;
        private boolean running = false;

        public SmoothScroller(int startY, int targetY, long duration) {
            this.startY = startY;
            this.targetY = targetY;
            this.duration = duration;
        }

        public boolean isRunning() {
            return this.running;
        }

        public void cancel() {
            keepRunning = false;
            PullToRefreshView.this.removeCallbacks(this);
        }

        @Override
        public void run() {

            // Running is set on the first frame, so smoothScrollTo drops new requests from then
            // until the target is reached.
            running = true;
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // The elapsed time is scaled to 0–1000 with truncating long division and then
                // passed to the interpolator as 0–1. For example start 0, target 200, 100 of 200
                // ms gives 500 and a decelerate value of 0.75, so deltaY is -150 and currentY is
                // 150.
                float normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000f), 0f);
                Logger2.debug("smooth:normal time="+normalizedTime);
                // 获得插值方法，根据当前的正常时间，取得插值
                int deltaY = Math.round((startY - targetY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = startY - deltaY;
                Logger2.debug("smooth:mCurrentY="+currentY+" mScrollFromY=" + startY + " deltaY" +deltaY);
                // Frames are posted again about every 16 ms until currentY equals targetY; the
                // clamp at 1000 brings the last frame onto the target.
                scrollTo(0, currentY);
            }

            // 如果还没到达预计的Y值，则进行重试
            if (keepRunning && (targetY != currentY)) {
                // +16毫秒后再进行
                PullToRefreshView.this.postDelayed(this, 16);
            } else {
                // Reached once the target is hit or cancel has run; running is cleared first so
                // the smoothScrollTo in resetPendingScroll can start.
                running = false;
                resetPendingScroll();
            }
        }
    }
    
    /**
     * Works once: after finishRefresh, the first animation to end sends the view back to rest and
     * clears the flag.
     */
    private void resetPendingScroll() {
        if (pendingReset) {
            smoothScrollTo(headerHeight / 2);
            pendingReset = false;
        }
    }

}
