/*
 * Combines the same status-page, inline error page and loading-overlay helpers as the dialog base
 * with page-view and stay-time reporting for regular fragments. Reporting runs through a timer
 * held in mPageStartTime and mTotalDuration. reportPageView sends a page view and starts or
 * advances the timer, and reportPageEnd advances it, sends the gathered time and resets it.
 * onResume and onPause drive this pair when pv reports are enabled, while onHiddenChanged and
 * setUserVisibleHint forward shown, hidden and visible changes to empty hooks that subclasses
 * override. Three main parent fragments are left out of the page start and end events sent from
 * resume and pause.
 */
package com.beltevio.framework.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.InfoPage;
import com.beltevio.framework.ui.widget.LoadingView;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MainBBSParentFragment;
import com.beltevio.wp.fragment.MainCommunityFindFragment;
import com.beltevio.wp.fragment.MainLiveParentFragment;
import com.beltevio.wp.fragment.MainRecommendParentFragment;
import com.beltevio.wp.service.VideoDownloadService;

import app.location.Logger2;
import lib.net.http.client.HttpClient2;
import app.callback.ActiveCheck;

/**
 * Subclasses must supply onBackAction and onRetry; the empty methods are hooks, some called by the
 * lifecycle code here and the rest left for subclasses to use.
 */
public abstract class BaseFragment extends Fragment {

    //刷新类型
    protected enum LoadActionType {
        FirstLoad, HeadRefresh, FooterLoad, ClickRefresh
    }

    /**
     * Argument key read first by getReferer, before the literal key "referer".
     */
    public static String REFER_KEY = "refer";

    /**
     * Set in onAttach and onActivityCreated; the status and loading helpers build no views while
     * it is null.
     */
    protected FragmentActivity mActivity;
    protected LoadingView mLoadingView;
    /**
     * Only the latest status page is held; it becomes null when a requested container is not
     * found.
     */
    private InfoPage mStatusView;
    /**
     * Reset to null in onDestroyView so that a new view hierarchy gets a freshly inflated error
     * page.
     */
    private View mErrorView;
    private String mTitle;
    /**
     * Gates the page view sent on resume and on unhide, and the stay-time report sent on pause;
     * set through setTitle or setPvReportEnabled.
     */
    private boolean mPvReportEnabled = true;
    /**
     * Wall-clock milliseconds at which the current timing span began; any value of 0 or below,
     * normally -1, means no span is running.
     */
    public long mPageStartTime = -1;
    /**
     * Milliseconds gathered over all spans since the last resetDuration.
     */
    public long mTotalDuration = 0;
    private String mReferer;

    @Override
    public void onAttach(Activity activity) {
        mActivity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // onInit runs after super, so subclasses can rely on the activity and the created view.
        mActivity = getActivity();
        super.onActivityCreated(bundle);

        onInit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pause path also calls updateDuration, so time spent up to this point is accumulated
        // here while timing is running.
        if (mPageStartTime > 0) {
            updateDuration();
        }
    }

    protected void hideStatusView() {
        if (mStatusView != null) {
            mStatusView.hide();
        }
    }

    /**
     * Stops timing and drops the gathered time; reportPageEnd calls this after sending.
     */
    protected void resetDuration() {
        mPageStartTime = -1;
        mTotalDuration = 0;
    }

    /**
     * Hides the status page and closes the loading view but leaves the inline error page as it is.
     */
    public void dismissStateViews() {
        if (mStatusView != null) {
            mStatusView.hide();
        }

        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Hides the status page and the inline error page, leaving any loading view untouched.
     */
    protected void resetStatusViews() {
        if (mStatusView != null) {
            mStatusView.hide();
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Cached once non-empty, and read again on each call while empty. Example: arguments with
     * "refer" missing and "referer" = "feed" return "feed".
     */
    public String getReferer() {
        //紧跟着参数取
        if (TextUtils.isEmpty(mReferer)) {
            if (getArguments() != null) {
                mReferer = getArguments().getString(REFER_KEY);
                if (TextUtils.isEmpty(mReferer)) {
                    mReferer = getArguments().getString("referer");
                }
            }
        }

        // Missing arguments or keys give an empty string, so callers never get null.
        if (mReferer == null) {
            mReferer = "";
        }

        return mReferer;
    }

    public void setReferer(String referer) {
        mReferer = referer;
    }

    /**
     * Null and empty titles both return an empty string.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(mTitle)) {
            return "";
        }

        return mTitle;
    }

    /**
     * 本页点击上报时的来源页
     */
    public String getReportPage() {
        // Falls back to the title, so an untitled page reports an empty name.
        return getTitle();
    }

    public String getReportSourcePage() {
        return getReferer();
    }

    public String getDownloadKey() {
        return "";
    }

    public String getErrorTip() {
        return null;
    }

    public void onStatusChanged(int status) {

    }

    /**
     * status is a container id; 0 makes this call do nothing at all.
     */
    protected void showStatusWithTitle(int status, String title, String msg) {
        if (status == 0) {
            return;
        }

        // With no activity or view, no new page is built, and an earlier page, if kept, is shown
        // again with this text.
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, InfoPage.MODE_TEXT);
            }
        }

        if (mStatusView != null) {
            mStatusView.showWithTitle(title, msg, 0);
            mStatusView.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRetry();
                    hideStatusView();
                }
            });
        }
    }

    /**
     * A container id of 0 shows the activity-level empty page instead.
     */
    protected void showStatusWithMessage(int status, String msg) {
        if (status == 0) {
            showEmptyOnActivity();
            return;
        }

        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, InfoPage.MODE_TEXT);
            }
        }

        if (mStatusView != null) {
            mStatusView.showWithMessage(msg, 0);
            mStatusView.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRetry();
                    hideStatusView();
                }
            });
        }
    }

    //activity级的error
    protected void showErrorOnActivity() {
        // Retry here runs resetStatusViews, which also hides the inline error page.
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, R.id.activity_base_layout, InfoPage.MODE_TEXT);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                    resetStatusViews();
                }
            });
        }
    }

    /**
     * Same as showErrorOnActivity: a text page in the activity_base_layout container.
     */
    protected void showLoadFailedView() {
        showErrorOnActivity();
    }

    //activity级的error
    protected void showEmptyOnActivity() {
        // Used for id 0 by showStatusWithMessage and showStatusEmpty; retry only hides the status
        // page.
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, R.id.activity_base_layout, InfoPage.MODE_EMPTY);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(view -> {
                onRetry();
                hideStatusView();
            });
        }
    }

    /**
     * A container id of 0 routes to the activity-level error page.
     */
    protected void showStatusError(int status) {
        if (status == 0) {
            showErrorOnActivity();
            return;
        }

        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, InfoPage.MODE_TEXT);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                    resetStatusViews();
                }
            });
        }
    }

    /**
     * errorCode is passed to InfoPage as its background colour. showEmptyState instead uses it as
     * the entry mode.
     */
    protected void showErrorState(int status, int errorCode) {
        // With a container id of 0, errorCode is ignored and the activity-level error page is
        // shown.
        if (status == 0) {
            showErrorOnActivity();
            return;
        }

        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusViewWithType(layoutRoot, status, 0, errorCode);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                    resetStatusViews();
                }
            });
        }
    }

    /**
     * A container id of 0 shows the activity-level empty page.
     */
    protected void showStatusEmpty(int status) {
        if (status == 0) {
            showEmptyOnActivity();
            return;
        }

        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, InfoPage.MODE_EMPTY);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRetry();
                    hideStatusView();
                }
            });
        }
    }

    /**
     * There is no 0 check; errorCode is handed to createStatusView as the entry mode.
     */
    protected void showEmptyState(int status, int errorCode) {
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, errorCode);
            }
        }

        if (mStatusView != null) {
            mStatusView.show();
            mStatusView.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRetry();
                    hideStatusView();
                }
            });
        }
    }

    /**
     * Hides the earlier status page and the error view before building, so only the new page
     * remains; a missing container sets mStatusView to null, and the caller then skips its show
     * step.
     */
    private void createStatusView(View layoutView, int statusView, int entryMode) {
        resetStatusViews();
        if (layoutView.findViewById(statusView) != null) {
            mStatusView = new InfoPage(mActivity, (ViewGroup) layoutView.findViewById(statusView), entryMode);
        } else {
            mStatusView = null;
        }
    }

    /**
     * Same as createStatusView but also passes a background colour to InfoPage.
     */
    private void createStatusViewWithType(View layoutView, int statusView, int entryMode, int backgroundColor) {
        resetStatusViews();
        if (layoutView.findViewById(statusView) != null) {
            mStatusView = new InfoPage(mActivity, (ViewGroup) layoutView.findViewById(statusView), entryMode, backgroundColor);
        } else {
            mStatusView = null;
        }
    }

    /**
     * Lasts only until the next show call, which installs its own retry listener.
     */
    protected void setStatusClickListener(View.OnClickListener onClickListener) {
        if (mStatusView != null) {
            mStatusView.setClickListener(onClickListener);
        }
    }

    /**
     * Silently skips a missing view or container; the container must be a ViewGroup.
     */
    protected void showErrorInView(String errorMsg, @IdRes int containerId, boolean isRetry) {
        if (getView() != null) {
            View containerView = getView().findViewById(containerId);
            if (containerView != null) {
                showErrorPage(errorMsg, (ViewGroup) containerView, isRetry);
            }
        }
    }

    protected void showErrorPage(String errorMsg, ViewGroup containerParent, boolean isRetry) {
        if (getContext() == null || getActivity() == null) return;
        // Posted to the UI thread so background callers can report errors; context and activity
        // are checked before posting.
        getActivity().runOnUiThread(() -> {
            // Inflated and added only once per view hierarchy; later calls only update the text
            // and the retry visibility, and the view stays in the container from the first call.
            if (mErrorView == null) {
                mErrorView = View.inflate(getContext(), R.layout.error_page_fragment, null);

                View retryButton = mErrorView.findViewById(R.id.tv_reload);
                // Order on retry: onRetry, then a sticky loading overlay on the same container
                // (which first dismisses the status page and any earlier loading view), then the
                // error page is hidden.
                retryButton.setOnClickListener(v -> {
                    onRetry();

                    showLoadingDialogSticky("", containerParent.getId());
                    resetStatusViews();
                });

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mErrorView.setLayoutParams(layoutParams);
                // For this one subclass the message is pinned to the top of the parent with no
                // margin (0 is the ConstraintLayout parent id), and the page gets a fixed
                // background colour.
                if (this instanceof MainCommunityFindFragment) {
                    TextView textView = mErrorView.findViewById(R.id.tv_msg);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                    params.topToTop = 0;
                    params.topMargin = 0;
                    mErrorView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                }
                containerParent.addView(mErrorView);
            }
            TextView errorTextView = mErrorView.findViewById(R.id.tv_msg);
            errorTextView.setText(errorMsg);

            // With isRetry false the reload button is removed from the layout and only the message
            // shows.
            mErrorView.findViewById(R.id.tv_reload).setVisibility(isRetry ? View.VISIBLE : View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Here the second argument is the pv switch, so setTitle(title) also turns pv reporting back
     * on.
     */
    public void setTitle(String title, boolean pvReportEnabled) {
        mTitle = title;
        mPvReportEnabled = pvReportEnabled;
    }

    public void setTitle(String title) {
        setTitle(title, true);
    }

    public void showFragmentLoading(String msg) {
        showLoadingDialog(
                msg,
                R.id.fragment_base_layout
        );
    }

    /**
     * Without an activity the message goes to the LoadingView from an earlier call; without a view
     * nothing is shown. Only a null msg gets the default text.
     */
    public void showLoadingDialog(String msg, int layoutRoot) {
        if (null != mActivity) {
            dismissStateViews();
            if (getView() == null) return;
            mLoadingView = new LoadingView(mActivity, getView().findViewById(layoutRoot));
        }

        if (msg == null) {
            msg = getString(R.string.loading_text);
        }
        mLoadingView.show(msg);
    }

    /**
     * Alias of showLoadingDialog.
     */
    public void showLoading(String msg, int layoutRoot) {
        showLoadingDialog(msg, layoutRoot);
    }

    /**
     * Alias of showLoadingDialog.
     */
    public void showProcessBar(String msg, int layoutRoot) {
        showLoadingDialog(msg, layoutRoot);
    }

    /**
     * Closes the loading view without touching the status or error pages.
     */
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Alias of showStatusEmpty, including its 0 fallback.
     */
    protected void showEmpty(int status) {
        showStatusEmpty(status);
    }

    /**
     * Builds the LoadingView with the extra true flag and does not check mActivity.
     */
    public void showLoadingDialogSticky(String msg, int layoutRoot) {
        dismissStateViews();
        if (getView() == null) return;
        mLoadingView = new LoadingView(mActivity, getView().findViewById(layoutRoot), true);

        if (msg == null) {
            msg = getString(R.string.loading_text);
        }
        mLoadingView.show(msg);
    }

    public void setPvReportEnabled(boolean enable) {
        mPvReportEnabled = enable;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs when the fragment becomes shown again, which is when hidden is false. The pv
        // report goes out only if pv reports are enabled.
        if (!hidden) {
            onShow();
            // This event is sent on every unhide, whatever the pv setting.
            MobclickAgent.onEvent(getActivity(), "MainArticleList");

            if (mPvReportEnabled) {
                // Unlike reportPageView, this path sends no download key and does not touch the
                // stay timer.
                VideoDownloadService.startPvWithExtraKey(getContext(), getTitle(), getReferer());
            }
        } else {
            onHidden();
        }
    }

    //累计页面停留时长
    public void updateDuration() {
        // The first call starts a span and later calls add the elapsed time and restart it.
        // Example: start 1000 and now 4000 add 3000 to the total and set the start to 4000.
        if (mPageStartTime <= 0) {
            mPageStartTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            long duration = now - mPageStartTime;

            mTotalDuration += duration;
            mPageStartTime = now;
        }
    }

    /**
     * The page view is sent only for titled pages, but timing starts or advances either way.
     */
    protected void reportPageView() {
        if (!TextUtils.isEmpty(getTitle())) {
            VideoDownloadService.startPv(getContext(), getTitle(), getDownloadKey(), getReferer());
        }

        updateDuration();
    }

    /**
     * 页面切换可见性时（如主页各标签）上报的开始与结束
     */
    protected void onPageVisible() {
        // Pairs with onPageInvisible: page start event, page view, then the timer.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        reportPageView();
    }

    protected void reportPageStart() {
        reportPageView();
    }

    /**
     * Sends the page-end event, then the stay time for the span since the last start.
     */
    protected void onPageInvisible() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        reportPageEnd();
    }

    protected void reportPageEnd() {
        // Advances the timer first, so the current span is included before sending.
        updateDuration();

        if (!TextUtils.isEmpty(getTitle())) {
            // The total goes out as milliseconds cast to int and converted to a string; for
            // example, 3000 ms is sent as "3000". Untitled pages send nothing but are still reset.
            VideoDownloadService.startStayTimeWithReferer(getContext(), getTitle(), "" + (int) mTotalDuration, getReferer());
        }

        resetDuration();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before the fragment is added reach none of the hooks.
        if (!isAdded()) return;

        // Order on becoming visible: onUserVisibleChanged, the page start event, onVisibleRefresh,
        // lazyLoad, then loadOnVisible; on hiding, onInvisible runs last.
        onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            Logger2.log(getClass().getSimpleName() + ":onPageStart");
            onVisibleRefresh();
            lazyLoad();
            loadOnVisible();
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            Logger2.log(getClass().getSimpleName() + ":onPageEnd");
            onInvisible();
        }
    }

    //----------------------Abstract----------------------

    public void onDataLoaded() {

    }

    public void onInit() {

    }

    /**
     * Called from the back handler after it closes a visible loading view.
     */
    protected abstract void onBackAction();

    protected abstract void onRetry();

    protected void onVisibleRefresh() {

    }

    public void onDetachedCleanup() {

    }

    /**
     * Return true to have every back press consumed by the handler installed in onResume.
     */
    protected boolean shouldHandleBack() {
        return false;
    }

    /**
     * 每次显示（恢复或取消隐藏）时调用
     */
    public void onShow() {
    }

    /**
     * 被隐藏时调用，与 onShow 相对
     */
    public void onHidden() {
    }

    /**
     * 播放器在普通与全屏之间切换时调用（PlayerCallback.MODE_NORMAL / MODE_FULL）
     */
    public void onModeChanged(int mode) {
    }

    /**
     * 网络类型变化时调用，newType 为新的网络类型
     */
    public void onNetworkChanged(int newType) {
    }

    /**
     * 对用户可见时调用（ViewPager 中的页面）
     */
    public void lazyLoad() {
    }

    public void loadOnVisible() {
    }

    protected void onInvisible() {
    }

    public void refresh() {
    }

    public void onRefreshFragment() {
    }

    public void navigateBack() {
    }

    public void goBack() {
    }

    public void onNavigateUp() {
    }

    /**
     * 在 view 上向右滑动即返回上一页(onNavigateUp)
     */
    protected void bindScrollView(View view) {
        // A fling counts only when it moves right by more than it moves vertically. Example: dx
        // 200 and dy 50 calls onNavigateUp; any leftward fling has dx below the absolute dy and is
        // ignored, as is a fling with no start event.
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2.getX() - e1.getX() <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                onNavigateUp();
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result decides whether the touch is consumed.
                return detector.onTouchEvent(event);
            }
        });
    }

    public void onUserVisibleChanged(boolean visible) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void requestData() {
    }

    protected void getNetData() {
    }

    protected void clearData() {
    }

    protected void resetData() {
    }

    protected void loadAccountStatus() {
    }

    protected void release() {
    }

    protected void onReload() {
    }

    /**
     * @return 是否已处理返回键
     */
    protected boolean onBackPressed() {
        return false;
    }

    protected void cancelRequest() {
    }

    protected void cancelRequests() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whatever HttpClient2 has tied to this fragment after the superclass teardown.
        HttpClient2.getInstance().cancel(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old error view belongs to the destroyed hierarchy, so dropping it makes
        // showErrorPage inflate a new one.
        mErrorView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The three main parent fragments are excluded from these page-end events.
        if (!(this instanceof MainLiveParentFragment) && !(this instanceof MainRecommendParentFragment) && !(this instanceof MainBBSParentFragment)) {
            if (getUserVisibleHint()) {
                MobclickAgent.onPageEnd(getClass().getSimpleName());
                Logger2.log(getClass().getSimpleName() + ":onPageEnd");
            }
        }

        // reportPageEnd sends the stay time and resets the timer, so the later onStop check finds
        // no running timer.
        if (mPvReportEnabled) {
            reportPageEnd();
        }
    }

    @Override
    public void onResume() {
        if (mActivity != null && mActivity instanceof BaseActivity) {
            //返回键时先关闭加载框
            ((BaseActivity) mActivity).setBackPressHandler(new ActiveCheck() {
                @Override
                public boolean isActive() {
                    boolean handled = false;

                    // The first back press only closes a visible loading view and counts as
                    // handled.
                    if (mLoadingView != null && mLoadingView.isShowing()) {
                        mLoadingView.dismiss();
                        onBackAction();

                        handled = true;
                    }

                    return shouldHandleBack() || handled;
                }

            });
        }

        // The super call and the handler registration run before the analytics events, and the
        // refresh runs only when getUserVisibleHint() holds.
        super.onResume();
        if (!(this instanceof MainLiveParentFragment) && !(this instanceof MainRecommendParentFragment) && !(this instanceof MainBBSParentFragment)) {
            if (getUserVisibleHint()) {
                MobclickAgent.onPageStart(getClass().getSimpleName());
                Logger2.log(getClass().getSimpleName() + ":onPageStart");
            }
        }

        if (getUserVisibleHint()) {
            onVisibleRefresh();
        }
        // onShow runs on each resume unless the fragment is hidden, matching the unhide path in
        // onHiddenChanged.
        if (!isHidden()) {
            onShow();
        }

        // Starts a fresh timer, since pausing cleared it through reportPageEnd.
        if (mPvReportEnabled) {
            reportPageView();
        }
    }


}
