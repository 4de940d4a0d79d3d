/*
 * Base for full-screen dialog fragments that adds a loading overlay, replaceable placeholder
 * pages, back-key handling and a quick right-swipe to close. onAttach stores the host when it is a
 * BaseActivity and sets a no-title light theme. The loading and placeholder helpers build their
 * widgets only when that host and the fragment's view both exist. The back key first cancels a
 * showing loading view and only then reaches onBackKeyPressed. dismiss sets the window back to its
 * animated style before closing, while onPause sets the no-animation style, and the two touch
 * listeners share the touch-down fields.
 */
package com.beltevio.framework.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.InfoPage;
import com.beltevio.framework.ui.widget.LoadingView;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;

/**
 * @Description : 全屏Fragment
 */
public abstract class BaseFullScreenDialogFragment extends DialogFragment {

    protected enum LoadActionType {
        FirstLoad, HeadRefresh, FooterLoad
    }

    /**
     * Replaced on each showLoadingIn call and never set back to null, so isShowing, not a null
     * check, tells whether a loading view is up.
     */
    protected LoadingView loadingView;

    /**
     * Set only when the host is a BaseActivity; while it is null, the loading and placeholder
     * builders create nothing.
     */
    protected BaseActivity activity;

    /**
     * Holds the single placeholder page in use; createPlaceholder hides the old one before
     * replacing it, and sets this to null when the target container id is not found.
     */
    private InfoPage placeholderView;

    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;
    /**
     * Evaluated once, when the fragment is constructed, from AppGlobals.screenWidth; on a 1080 px
     * wide screen a swipe must exceed 360 px.
     */
    private int swipeThreshold = AppGlobals.screenWidth / 3;

    protected abstract void onLoadingCanceled();

    protected abstract void onRetry();

    /**
     * 返回键处理，子类可重写
     *
     * @return 是否消费了返回键
     */
    protected boolean onBackKeyPressed() {
        // Calls the overridden dismiss, so the animated window style is applied before closing.
        dismiss();
        return true;
    }

    public void showLoadingIn(String text, int id) {
        if (activity != null) {
            // The earlier loading view is hidden before the field is replaced, so it is not left
            // on screen untracked.
            dismissLoading();
            View view = getView();
            if (view != null) {
                View v = view.findViewById(id);
                if (v != null) {
                    loadingView = new LoadingView(activity, (ViewGroup) v);
                    // A null text falls back to the default loading string resource.
                    if (text == null)
                        text = getString(R.string.loading_text);
                    loadingView.show(text);
                }
            }
        }
    }

    public void showLoading(String text) {
        // Targets the fragment_base_layout container; if the fragment's layout has no such id,
        // nothing is shown.
        showLoadingIn(text, R.id.fragment_base_layout);
    }

    public void dismissLoading() {
        // The field is kept after dismiss; the back-key handler checks isShowing instead.
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    private void setWindowAnimation(int animationId) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();  //获取dialog布局的params(属性)
            // Setting the field alone does not reach a window that is already attached;
            // updateViewLayout pushes the new animation style to the window manager for the decor
            // view.
            params.windowAnimations = animationId;
            ((WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(window.getDecorView(), params);
        }
    }

    @Override
    public void dismiss() {
        // The animated style is set again here because onPause may have switched it to
        // WindowNoAnimation.
        setWindowAnimation(R.style.WindowAnimation);
        // The state-loss variant does not throw when called after the host has saved its state, so
        // swipe and back-key closes work at any point.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        // A pause that is not a dismiss runs with no window animation; dismiss restores the
        // animated style before closing.
        setWindowAnimation(R.style.WindowNoAnimation);
        super.onPause();
        // The page name is this base class's simple name, so every subclass reports under the same
        // name.
        MobclickAgent.onPageEnd(BaseFullScreenDialogFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BaseFullScreenDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // Set directly on the params because the dialog is shown later, in onStart, so its first
        // appearance already uses the animated style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is acted on here; every other key event
                // returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 加载中时返回键先关闭加载框
                    if (loadingView != null && loadingView.isShowing()) {
                        loadingView.dismiss();
                        onLoadingCanceled();
                    } else {
                        // The subclass's result decides whether the key is consumed; the default
                        // dismisses and returns true.
                        return onBackKeyPressed();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        // Called before super.onAttach so the no-title light theme is in place when the dialog is
        // created later.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
        super.onAttach(activity);
    }

    // 显示无网络占位页
    protected void showPlaceholderIn(int layoutId, int technical) {
        // A layoutId of 0 falls back to the no-network page in activity_base_layout.
        if (layoutId == 0) {
            showNoNetworkPage();
            return;
        }
        if (activity != null) {
            View view = getView();
            if (view != null) {
                createPlaceholder(view, layoutId, InfoPage.MODE_TEXT);
            }
        }
        // If no new page was built here, this shows whatever page the field still holds from an
        // earlier call.
        if (placeholderView != null) {
            placeholderView.show();
            // Retry runs the subclass's onRetry first and then hides the page.
            placeholderView.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRetry();
                    hidePlaceholder();
                }
            });
        }
    }

    // 显示无网络站位页
    protected void showNoNetworkPage() {
        if (activity != null) {
            View view = getView();
            if (view != null) {
                // Uses activity_base_layout, not the fragment_base_layout container that
                // showLoading uses.
                createPlaceholder(view, R.id.activity_base_layout, InfoPage.MODE_TEXT);
            }
        }
        if (placeholderView != null) {
            placeholderView.show();
            placeholderView.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRetry();
                    hidePlaceholder();
                }
            });
        }
    }

    // 显示数据异常占位页
    protected void showErrorPage() {
        if (activity != null) {
            View view = getView();
            if (view != null) {
                // MODE_EMPTY selects the data-error variant of InfoPage, and MODE_TEXT the no-network variant.
                createPlaceholder(view, R.id.activity_base_layout, InfoPage.MODE_EMPTY);
            }
        }
        if (placeholderView != null) {
            placeholderView.show();
            placeholderView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRetry();
                    hideErrorPage();
                }
            });
        }
    }

    // 显示无网络站位页
    protected void showNoNetworkPageIn(int layoutId) {
        if (layoutId == 0) {
            showNoNetworkPage();

            return;
        }
        if (activity != null) {
            View view = getView();
            if (view != null) {
                createPlaceholder(view, layoutId, InfoPage.MODE_TEXT);
            }
        }
        if (placeholderView != null) {
            placeholderView.show();
            placeholderView.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRetry();
                    hidePlaceholder();
                }
            });
        }
    }

    // 显示数据异常占位页
    protected void showErrorPageIn(int layoutId) {

        // A layoutId of 0 falls back to showErrorPage and its activity_base_layout container.
        if (layoutId == 0) {
            showErrorPage();
            return;
        }
        if (activity != null) {
            View view = getView();
            if (view != null) {
                createPlaceholder(view, layoutId, InfoPage.MODE_EMPTY);
            }
        }
        if (placeholderView != null) {
            placeholderView.show();
            placeholderView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRetry();
                    hideErrorPage();
                }
            });
        }
    }

    /**
     * hideErrorPage and hidePlaceholder both hide the same placeholderView field.
     */
    protected void hideErrorPage() {
        if (placeholderView != null) {
            placeholderView.hide();
        }
    }

    /**
     * 隐藏站位页
     */
    protected void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.hide();
        }
    }

    // 快速右滑关闭页面，不消费其他事件
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN records position and time and falls through to the MOVE break, returning
            // false so the view still gets the gesture; UP and any other action, such as cancel,
            // are tested as the end of a swipe.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = System.currentTimeMillis();
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    final long duration = System.currentTimeMillis() - touchDownTime;
                    final float displacement = event.getX() - touchDownX;

                    // Example: down at x=100 and up at x=500 after 250 ms gives a displacement of
                    // 400 px, which is over a 360 px threshold, so with 40 px of vertical drift
                    // the fragment dismisses.
                    if (displacement > swipeThreshold && duration < 400) {
                        // A fast rightward move with 100 px or more of vertical drift is still
                        // consumed but does not close the page.
                        if (Math.abs(event.getY() - touchDownY) < 100) {
                            dismiss();
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    // 快速右滑关闭页面，消费所有事件
    protected View.OnTouchListener consumingTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same swipe test as touchListener, and it writes the same shared touch-down fields.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    touchDownTime = System.currentTimeMillis();
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                default:
                    final long duration = System.currentTimeMillis() - touchDownTime;
                    final float displacement = event.getX() - touchDownX;

                    if (displacement > swipeThreshold && duration < 400) {
                        if (Math.abs(event.getY() - touchDownY) < 100) {
                            dismiss();
                        }
                        return true;
                    }
                    break;
            }
            // Because it always returns true, the view this listener is attached to gets no click
            // or scroll handling of its own.
            return true;
        }
    };

    // 显示占位页
    private void createPlaceholder(View view, int viewId, int mode) {
        // Hiding first means no earlier page stays visible once the field points at the new one.
        hidePlaceholder();
        if (view.findViewById(viewId) != null) {
            placeholderView = new InfoPage(activity, (ViewGroup) view.findViewById(viewId), mode);
        } else {
            placeholderView = null;
        }
    }

    private void createPlaceholderWithFlag(View view, int viewId, int flag, int techInt) {
        // 先隐藏
        hidePlaceholder();

        if (view.findViewById(viewId) != null) {
            placeholderView = new InfoPage(activity, (ViewGroup) view.findViewById(viewId), flag);
        } else {
            placeholderView = null;
        }
    }

    /**
     * Replaces the retry listener on the current page only; each show call builds a new page and
     * sets its own listener.
     */
    protected void setPlaceholderClickListener(View.OnClickListener l) {
        if (placeholderView != null) {
            placeholderView.setOnRetryClickListener(l);
        }
    }


}
