/*
 * Lays status pages, an inline error page and loading overlays over containers inside a dialog
 * fragment's own view, found by view id, and hooks the back key of a hosting BaseActivity. Each
 * status call hides the previous page through createStatusView and builds a fresh InfoPage in the
 * container whose id is passed as status. For most of these calls an id of 0 switches to the
 * activity_base_layout container instead. Retry clicks call the subclass's onRetry before the page
 * is hidden. onResume installs a back handler and saves the one it replaces, and onPause must
 * follow to put the saved one back.
 */
package com.beltevio.framework.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.InfoPage;
import com.beltevio.framework.ui.widget.LoadingView;
import com.beltevio.wp.R;

import app.location.Logger2;
import lib.net.http.client.HttpClient2;
import app.callback.ActiveCheck;

/**
 * Subclasses must supply onBackAction, run when back closes a visible loading view, and onRetry,
 * run from every retry click on status and error pages.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    //刷新类型
    protected enum LoadActionType {
        FirstLoad, HeadRefresh, FooterLoad, ClickRefresh
    }

    /**
     * Argument key read first by getReferer; the literal key "referer" is tried only when this one
     * yields an empty value.
     */
    public static String REFER_KEY = "refer";

    /**
     * Set in onAttach and again in onActivityCreated; while it is null the status and loading
     * methods build no new views.
     */
    protected FragmentActivity mActivity;
    private String mTitle;
    /**
     * Replaced on each loading call; the back handler checks it to decide whether a back press
     * only closes the loading view.
     */
    protected LoadingView mLoadingView;
    /**
     * Holds only the most recently built status page; createStatusView hides the old one before
     * replacing it and sets this to null when the target container is absent.
     */
    private InfoPage mStatusView;
    /**
     * Inflated once by showErrorPage and then reused; resetStatusViews hides it, dismissStateViews
     * does not.
     */
    private View mErrorView;
    private String mReferer;
    private boolean mRetryable = true;
    /**
     * Handler that was on the activity when onResume ran, handed back in onPause.
     */
    private ActiveCheck mPriorBackHandler;


    @Override
    public void onAttach(Activity activity) {
        mActivity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // onInit runs only after super returns, so a subclass's onInit sees the activity reference
        // and the created view.
        mActivity = getActivity();
        super.onActivityCreated(bundle);

        onInit();
    }

    protected void hideStatusView() {
        if (mStatusView != null) {
            mStatusView.hide();
        }
    }

    /**
     * Hides the status page and closes the loading view but leaves the inline error page visible;
     * resetStatusViews is the counterpart that hides the error page instead of the loading view.
     */
    public void dismissStateViews() {
        if (mStatusView != null) {
            mStatusView.hide();
        }

        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    protected void resetStatusViews() {
        if (mStatusView != null) {
            mStatusView.hide();
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The result is cached once it is non-empty; while it stays empty the arguments are read again
     * on every call. Example: arguments holding only "referer" = "home" give an empty "refer"
     * lookup, so "home" is returned and kept.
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

        // The method never returns null; missing arguments or keys give an empty string.
        if (mReferer == null) {
            mReferer = "";
        }

        return mReferer;
    }

    public void setReferer(String referer) {
        mReferer = referer;
    }

    /**
     * Null and empty titles both come back as an empty string.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(mTitle)) {
            return "";
        }

        return mTitle;
    }

    public String getEmptyMessage() {
        return "";
    }

    public String getErrorMessage() {
        return null;
    }

    public void onStatusChanged(int status) {

    }

    /**
     * status is the id of the container that receives the page; unlike the other show methods, 0
     * makes this call do nothing.
     */
    protected void showStatusWithTitle(int status, String title, String msg) {
        if (status == 0) {
            return;
        }

        // With no activity or view, no new page is built, and a page kept from an earlier call, if
        // any, is shown with the new text.
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                createStatusView(layoutRoot, status, InfoPage.MODE_TEXT);
            }
        }

        if (mStatusView != null) {
            mStatusView.showWithTitle(title, msg, 0);
            // The listener is set after each show, so it replaces any listener set earlier through
            // setStatusClickListener.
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
     * A container id of 0 shows the activity-level empty page instead of a text page.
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
        // Retry here clears both the status page and the inline error page through
        // resetStatusViews, whereas the empty variant only hides the status page.
        if (null != mActivity) {
            View layoutRoot = getView();
            if (layoutRoot != null) {
                // The status page is placed in the activity_base_layout container in MODE_TEXT.
                // The empty variant below uses MODE_EMPTY.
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

    //activity级的error
    protected void showEmptyOnActivity() {
        // Reached for id 0 from showStatusWithMessage and showStatusEmpty.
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
     * errorCode is passed to InfoPage as its background colour, not as the entry mode. Compare
     * showEmptyState.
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
     * There is no 0 check here: status goes straight to createStatusView and errorCode becomes the
     * InfoPage entry mode, so callers pick the mode directly.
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
     * The previous status page and error view are hidden first, so only one status page built here
     * stays visible; a missing container leaves mStatusView null, and the caller's show step is
     * then skipped.
     */
    private void createStatusView(View layoutView, int statusView, int entryMode) {
        resetStatusViews();
        if (layoutView.findViewById(statusView) != null) {
            mStatusView = new InfoPage(mActivity, (ViewGroup) layoutView.findViewById(statusView), entryMode);
        } else {
            mStatusView = null;
        }
    }

    private void createStatusViewWithType(View layoutView, int statusView, int entryMode, int backgroundColor) {
        resetStatusViews();
        if (layoutView.findViewById(statusView) != null) {
            mStatusView = new InfoPage(mActivity, (ViewGroup) layoutView.findViewById(statusView), entryMode, backgroundColor);
        } else {
            mStatusView = null;
        }
    }

    /**
     * Affects only the current page; the next show call installs its own retry listener over this
     * one.
     */
    protected void setStatusClickListener(View.OnClickListener onClickListener) {
        if (mStatusView != null) {
            mStatusView.setClickListener(onClickListener);
        }
    }

    /**
     * Does nothing when the view or the container is missing; the container must be a ViewGroup
     * for the cast to succeed.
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
        // The work is posted to the UI thread so callers on other threads can use it; getContext
        // is read again when the lambda runs.
        getActivity().runOnUiThread(() -> {
            // The view is inflated and added only once. Later calls change just the text and the
            // retry visibility, and the view stays in the container from the first call, which is
            // also where the retry loading overlay goes.
            if (mErrorView == null) {
                mErrorView = View.inflate(getContext(), R.layout.error_page_fragment, null);

                View retryButton = mErrorView.findViewById(R.id.tv_reload);
                // Retry runs onRetry, then covers the same container with a sticky loading view,
                // then hides the error page; showLoadingDialogSticky first dismisses the status
                // page and any earlier loading view.
                retryButton.setOnClickListener(v -> {
                    onRetry();

                    showLoadingDialogSticky("", containerParent.getId());
                    resetStatusViews();
                });

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mErrorView.setLayoutParams(layoutParams);
                containerParent.addView(mErrorView);
            }
            TextView errorTextView = mErrorView.findViewById(R.id.tv_msg);
            errorTextView.setText(errorMsg);

            // With isRetry false the reload button is removed from the layout and only the message
            // remains.
            mErrorView.findViewById(R.id.tv_reload).setVisibility(isRetry ? View.VISIBLE : View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        });
    }

    public void setRetryable(boolean mRetryable) {
        this.mRetryable = mRetryable;
    }

    public void setTitle(String title, boolean retryable) {
        mTitle = title;
        mRetryable = retryable;
    }

    public void setTitle(String title) {
        setTitle(title, true);
    }

    /**
     * Covers the fragment_base_layout container; a null msg falls back to the default loading
     * text.
     */
    public void showFragmentLoading(String msg) {
        showLoadingDialog(
                msg,
                R.id.fragment_base_layout
        );
    }

    /**
     * Without an activity no new LoadingView is made and the message goes to the one from an
     * earlier call; without a view the method returns before showing anything. Only a null msg is
     * replaced by the default text.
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
     * Builds the LoadingView with the extra true flag and, unlike showLoadingDialog, does not
     * check mActivity first.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility changes that arrive before the fragment is added send no page events.
        if (isAdded()) {
            if (isVisibleToUser) {
                com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
                Logger2.log(getClass().getSimpleName() + ":onPageStart");

            } else {
                com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
                Logger2.log(getClass().getSimpleName() + ":onPageEnd");
            }
        }
    }

    //----------------------Abstract----------------------

    public void onInit() {

    }

    public void onPrepare() {
    }

    /**
     * Called from the back handler right after it closes a visible loading view.
     */
    protected abstract void onBackAction();

    protected abstract void onRetry();

    public void onPageVisible() {

    }

    /**
     * Return true to have the handler set in onResume consume every back press, even when no
     * loading view is showing.
     */
    protected boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whatever HttpClient2 has tied to this fragment, after the superclass teardown
        // has run.
        HttpClient2.getInstance().cancel(this);
    }

    @Override
    public void onResume() {
        // Each resume registers this fragment as the back handler; the handler registered before
        // is kept and put back when this fragment pauses.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            mPriorBackHandler = ((BaseActivity) mActivity).getBackPressHandler();
            //返回键时先关闭加载框
            ((BaseActivity) mActivity).setBackPressHandler(new ActiveCheck() {
                @Override
                public boolean isActive() {
                    boolean handled = false;

                    // The first back press only closes a visible loading view and counts as
                    // handled; the return value tells the activity whether the press was consumed.
                    if (mLoadingView != null && mLoadingView.isShowing()) {
                        mLoadingView.dismiss();
                        onBackAction();

                        handled = true;
                    }

                    return shouldHandleBack() || handled;
                }

            });
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Must pair with onResume; without it the activity keeps the handler that refers to this
        // paused fragment.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setBackPressHandler(mPriorBackHandler);
        }
        super.onPause();
    }
}
