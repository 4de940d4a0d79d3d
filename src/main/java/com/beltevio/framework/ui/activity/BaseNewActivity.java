/*
 * Template base activity. onCreate inflates getLayoutId, binds views, then runs the init hooks.
 * onResume and onPause time how long the page is visible unless the page opts out. A single status
 * page, either empty or error, can be shown in a container and retried by a click. The page id and
 * the referer extra are exposed under several names.
 */
package com.beltevio.framework.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.beltevio.framework.ui.widget.InfoPage;
import com.beltevio.wp.R;

import butterknife.ButterKnife;

/**
 * 模板活动基类：布局id、初始化视图/数据、重试、页面id与来源、加载与状态页、停留时长
 */
public abstract class BaseNewActivity extends BaseActivity {

    /**
     * Three names for the same intent extra key.
     */
    public static final String KEY_REFERER = "referer";
    public static final String REFER_KEY = KEY_REFERER;
    public static final String referKey = KEY_REFERER;

    protected Context context;
    /**
     * 累计停留时长（毫秒），resetDuration 清零
     */
    protected long totalDuration;
    /**
     * A value of -1 or 0 means no timing is in progress; see updateDuration.
     */
    private long pageStartTime = -1;
    private String pageId = "";
    /**
     * When false, onResume and onPause skip timing, and the page must call updateDuration itself.
     */
    private boolean trackPage = true;
    /**
     * At most one status page is kept; showStatusPage hides the previous one.
     */
    private InfoPage statusPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before any hook runs. ButterKnife.bind must follow setContentView so the
        // bound views exist. onRestoreState comes last and may receive null.
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onInitView();
        onInitData();
        onRestoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackPage) {
            resumeDownloadTracking();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trackPage) {
            // Adds the elapsed time, then clears the start and the total, so each resume counts
            // from zero. Resuming at 1000 ms and pausing at 4000 ms makes totalDuration 3000 only
            // until resetDuration sets it to 0.
            updateDuration();
            resetDuration();
        }
    }

    @Override
    protected boolean handleBackPress() {
        return handleBack();
    }

    protected abstract int getLayoutId();

    protected void onInitView() {
    }

    protected void onInitData() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void initEvents() {
    }

    protected void setupListeners() {
    }

    protected void setupData() {
    }

    /**
     * @return 是否已处理返回键
     */
    protected boolean handleBack() {
        return false;
    }

    /**
     * NetworkStateReceiver calls this on the current page when the network type changes.
     */
    public void onNetworkChanged(int what) {
    }

    //----------------------页面id与来源----------------------

    public String getPageId() {
        return pageId;
    }

    public String getPageTitle() {
        return getPageId();
    }

    public String getReportPage() {
        return getPageId();
    }

    /**
     * 只改页面id，是否统计不变
     */
    public void setPageIdOnly(String id) {
        // Null is stored as "".
        pageId = id == null ? "" : id;
    }

    public void setPageId(String id) {
        setPageIdWithFlag(id, true);
    }

    /**
     * @param track 为 false 时页面自己统计时长
     */
    public void setPageIdWithFlag(String id, boolean track) {
        setPageIdOnly(id);
        trackPage = track;
    }

    public String getReferer() {
        String referer = getIntent().getStringExtra(KEY_REFERER);
        // A missing extra gives "" rather than null.
        return referer == null ? "" : referer;
    }

    public String getRefer() {
        return getReferer();
    }

    public String getPageRefer() {
        return getReferer();
    }

    public String getDownloadExtra() {
        return "";
    }

    //----------------------停留时长----------------------

    /**
     * 第一次调用开始计时，之后每次把经过的时间加进 totalDuration 并重新计时
     */
    public void updateDuration() {
        long now = System.currentTimeMillis();
        // The first call after a reset only starts the clock. With the start at -1, a call at 500
        // ms sets it, then a call at 2500 ms adds 2000.
        if (pageStartTime > 0) {
            totalDuration += now - pageStartTime;
        }
        pageStartTime = now;
    }

    public void resetDuration() {
        pageStartTime = -1;
        totalDuration = 0;
    }

    protected void resumeDownloadTracking() {
        updateDuration();
    }

    //----------------------加载与状态页----------------------

    public void showTip(String text) {
        showLoadingDialog(text);
    }

    public void hideProgress() {
        hideLoadingDialog();
        hideLoading();
    }

    public void showNetworkError() {
        showStatusPage(R.id.activity_base_layout, InfoPage.MODE_TEXT, getString(R.string.load_failed_retry_text));
    }

    public void showLoadError() {
        showNetworkError();
    }

    public void showEmptyState() {
        showEmptyOrLoading(R.id.activity_base_layout);
    }

    public void showEmptyOrLoading(int containerId) {
        showStatusPage(containerId, InfoPage.MODE_EMPTY, null);
    }

    /**
     * 在 containerId 中显示状态页，点击后隐藏并调用 onRetry
     */
    private void showStatusPage(int containerId, int mode, String text) {
        // Any previous status page is hidden first so two pages are not stacked.
        hideLoading();
        if (statusPage != null) {
            statusPage.hide();
        }
        ViewGroup container = findViewById(containerId);
        // A missing container leaves statusPage null and shows nothing.
        statusPage = container == null ? null : new InfoPage(this, container, mode);
        if (statusPage != null) {
            if (text == null) {
                statusPage.show();
            } else {
                statusPage.showWithTitle(text, null, 0);
            }
            statusPage.setClickListener(v -> {
                // Hidden before onRetry so the retry can show a new status page.
                statusPage.hide();
                onRetry();
            });
        }
    }
}
