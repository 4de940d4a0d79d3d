/*
 * Abstract base activity that keeps a static pointer to the activity last created or resumed,
 * mirrors foreground state into shared AppConstants flags, and reports resume and pause to
 * MobclickAgent. It also manages two overlays on the current layout: a LoadingView built fresh on
 * each showLoading call, and a StatusView for empty or error screens. Each status call hides the
 * previous status view, builds a new one on the given root, shows it and attaches a retry
 * listener. Subclasses supply initView and initData.
 */
package com.beltevio.framework.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.widget.LoadingView;
import com.beltevio.framework.ui.widget.StatusView;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected LoadingView loadingView;
    private StatusView statusView;

    /**
     * Written in onCreate and onResume and never cleared, so getInstance returns whichever
     * subclass instance was last created or resumed, even after it pauses or is destroyed.
     */
    private static BaseAppCompatActivity instance;
    public static BaseAppCompatActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getInstance already returns this activity while the
        // super call runs.
        instance=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance=this;
        // Every screen deriving from this class writes the same static flag, so it reflects
        // whichever of them is currently in front.
        AppConstants.resumed=true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause writes false, so the flag goes back to false when this activity leaves the foreground.
        AppConstants.resumed=false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped activity returns, so restartState becomes "2" on such
        // a return and never on first creation.
        AppConstants.restartState="2";
    }

    public void showLoading(String text, int rootId) {
        // The previous loading view is dismissed before the field is replaced. Calling showLoading
        // twice therefore leaves only the second overlay.
        hideLoading();
        // rootId must name a ViewGroup in the current content view.
        loadingView=new LoadingView(this, (ViewGroup) findViewById(rootId));
        // A null text falls back to the R.string.loading_text resource.
        if (text == null) {
            text = getString(R.string.loading_text);
        }
        loadingView.show(text);
    }

    protected void hideStatusView() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    public void hideLoading(){
        if (loadingView!=null){
            loadingView.dismiss();
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 显示错误、空界面等布局
     * @param rootId 父布局id
     * @param type 布局类型
     */
    private void showStatus(int rootId, int type) {
        // The old status view is hidden first. If rootId is not found, statusView becomes null,
        // and the callers' null checks then skip show and listener setup.
        clearStatusView();
        if(findViewById(rootId) != null)
            statusView = new StatusView(this, (ViewGroup) findViewById(rootId), type);
        else statusView = null;
    }

    /**
     * Same flow as showStatus, but layoutId is passed to the StatusView constructor in place of
     * type.
     */
    private void showStatusLayer(int rootId, int layoutId, int type) {
        clearStatusView();
        if(findViewById(rootId) != null)
            statusView = new StatusView(this, (ViewGroup) findViewById(rootId), layoutId);
        else statusView = null;
    }

    protected void showEmptyView() {
        // Type 0 is the empty layout, placed on the activity_base_layout root.
        showStatus(R.id.activity_base_layout, 0);
        if (statusView != null) {
            statusView.show();
            statusView.setOnRetryClickListener(new EmptyViewClickListener(BaseAppCompatActivity.this));
        }
    }

    public void showEmptyViewFor(int id) {
        // An id of 0 means the default root, so the call falls back to showEmptyView and its
        // listener.
        if(id == 0){
            showEmptyView();
        }else{
            showStatus(id, 0);
            if (statusView != null) {
                statusView.show();
                statusView.setOnRetryClickListener(new EmptyViewForClickListener(BaseAppCompatActivity.this));
            }
        }
    }

    protected void showRetryViewFor(int id, int resId) {
        // An id of 0 falls back to the default empty view. Any other id gets an empty-type view
        // with a RetryViewClickListener.
        if(id == 0){
            showEmptyView();
        }else{
            showStatus(id, 0);
            if (statusView != null) {
                statusView.show();
                statusView.setOnRetryClickListener(new RetryViewClickListener(BaseAppCompatActivity.this));
            }
        }
    }

    protected void showErrorView() {
        // Type 1 is the error layout on the default root.
        showStatus(R.id.activity_base_layout, 1);
        if (statusView != null) {
            statusView.show();
            statusView.setOnRetryClickListener(new ErrorViewClickListener(BaseAppCompatActivity.this));
        }
    }

    protected void showErrorViewFor(int id) {
        if(id == 0){
            showErrorView();
        }else{
            showStatus(id, 1);
            if (statusView != null) {
                statusView.show();
                statusView.setOnRetryClickListener(new ErrorViewForClickListener(BaseAppCompatActivity.this));
            }
        }
    }

    /**
     * Only hides the view. The field keeps it, so setRetryListener can still reach it afterwards.
     */
    protected void clearStatusView() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    /**
     * 重试点击监听器，使用时statusView对象需要已初始化
     */
    protected void setRetryListener(View.OnClickListener listener) {
        // Does nothing when no status view has been built, for example when the root id was
        // missing.
        if (statusView != null) {
            statusView.setOnRetryClickListener(listener);
        }
    }

    /**
     * Does nothing here; a subclass can override it.
     */
    public void onRetryClick(int id){

    }

}
