/*
 * Base for the app's activities: it exposes the latest tracked activity as a BaseActivity, routes
 * the back key and shows one reusable loading dialog. A back press goes first to an optional
 * ActiveCheck handler, then to the handleBackPress hook, and only then to the default behaviour.
 * onCreate must run before showLoadingDialog, because onCreate captures the FragmentManager that
 * the dialog is shown with. The open helpers build Intents by class name and start them. Some
 * helpers first write pending choices into GlobalKvStore, then return to a tab of the main page.
 */
package com.beltevio.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.beltevio.framework.ui.dialog.LoadingDialog;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.MainBBSArticalModel.DataBean.FuncConfListBean.GameBean;

import java.util.ArrayList;

import app.callback.ActiveCheck;

/**
 * 活动基类：当前活动、返回键处理、加载框
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    /**
     * Null until onCreate runs; showLoadingDialog passes it to the dialog.
     */
    protected FragmentManager fragmentManager;
    protected boolean isExiting;
    /**
     * While this handler reports isActive(), back presses are swallowed.
     */
    private ActiveCheck backPressHandler;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * 最近创建或恢复的活动
     */
    public static BaseActivity getCurrent() {
        BaseAppCompatActivity activity = BaseAppCompatActivity.getInstance();
        // Null when the tracked activity is not a BaseActivity, so callers must check.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public static BaseActivity getInstance() {
        return getCurrent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 返回键先交给当前页面的处理器（如正在加载的Fragment），再交给子类
     */
    public void setBackPressHandler(ActiveCheck handler) {
        backPressHandler = handler;
    }

    public ActiveCheck getBackPressHandler() {
        return backPressHandler;
    }

    @Override
    public void onBackPressed() {
        // An active handler consumes the press, so neither handleBackPress nor the default runs.
        if (backPressHandler != null && backPressHandler.isActive()) {
            return;
        }
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * @return 是否已处理返回键
     */
    protected boolean handleBackPress() {
        // An override that returns true stops super.onBackPressed, so the page stays open.
        return false;
    }

    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        // If the dialog is already showing, nothing happens and the new text is not applied.
        if (!loadingDialog.isAdded()) {
            loadingDialog.setMessage(text);
            loadingDialog.show(fragmentManager, LoadingDialog.class.getSimpleName());
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state
            // has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * showLoading, dismissLoading and hideTip only forward to the dialog methods.
     */
    public void showLoading(String text) {
        showLoadingDialog(text);
    }

    public void dismissLoading() {
        hideLoadingDialog();
    }

    public void hideTip() {
        hideLoadingDialog();
    }

    protected void showEmpty() {
        showEmptyView();
    }

    protected void showContent() {
        clearStatusView();
    }

    protected void back() {
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * These hooks do nothing here; a subclass overrides the ones it uses.
     */
    protected void initViews() {
    }

    protected void initPage() {
    }

    protected void loadData() {
    }

    protected void refreshData() {
    }

    protected void onRetry() {
    }

    protected void onReload() {
    }

    /**
     * 回到首页并切到第 index 个标签
     */
    public void openMainTab(int index) {
        Intent intent = new Intent().setClassName(this, "com.beltevio.wp.activity.MainActivity");
        intent.putExtra("defaultindex", index);
        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainActivity and hands
        // it this intent instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 推送等处按类名打开应用内页面
     */
    private void openPage(String className, Intent extras) {
        // The extras intent itself gets the class name and is started; a name such as
        // "activity.DetailActivity" is resolved under the app's package prefix.
        startActivity(extras.setClassName(this, "com.beltevio.wp." + className));
    }

    /**
     * 我的
     */
    public void openHomeTab() {
        openMainTab(4);
    }

    public void openSecondTab() {
        openMainTab(1);
    }

    public void openUrl(String url, String referer) {
        openPage("activity.WpWebViewActivity", new Intent().putExtra("keyUrl", url).putExtra("referer", referer));
    }

    /**
     * 赛程详情，tab 为详情页的标签
     */
    public void openLiveDetail(int scheduleId, int tab, String referer) {
        openPage("module.schedule.ScheduleActivity", new Intent().putExtra("scheduleId", scheduleId)
                .putExtra("tabIndex", tab).putExtra("referer", referer));
    }

    /**
     * 赛事详情
     */
    public void openLiveEvent(int eid, int tab, String referer, String gm) {
        openPage("activity.LiveEventDetailActivity", new Intent().putExtra("eid", eid).putExtra("tab", tab)
                .putExtra("referer", referer).putExtra("gm", gm));
    }

    /**
     * 数据详情：202 战队，203 选手，204 英雄
     */
    public void openDetailByType(int id, int page, String gm) {
        // Page 202 maps to 2 and 203 maps to 3; any other value, such as 204, maps to 5.
        int detailKey = page == 202 ? 2 : page == 203 ? 3 : 5;
        openPage("activity.DetailActivity", new Intent().putExtra("idKey", id).putExtra("detailKey", detailKey)
                .putExtra("eventKey", 0).putExtra("referer", "push").putExtra("gm", gm));
    }

    public void openArticleDetail(int aid) {
        openPage("activity.BBSArticalDetailActivity", new Intent().putExtra("aid", aid).putExtra("referer", "push"));
    }

    public void openVideoDetail(int vid, String referer) {
        openPage("activity.VideoDetailActivity", new Intent().putExtra("vid", vid).putExtra("referer", referer));
    }

    /**
     * 数据里程碑
     */
    public void openDataMilestone(String gm, String referer) {
        // The target reads a list extra, so the single game key is wrapped in a one-element
        // GameBean list.
        ArrayList<GameBean> list = new ArrayList<>();
        GameBean game = new GameBean();
        game.setKey(gm);
        list.add(game);
        openPage("activity.DataMilestoneActivity", new Intent().putParcelableArrayListExtra("list", list)
                .putExtra("referer", referer));
    }

    /**
     * 分享落地页
     */
    public void startShareCamera(int milestoneId, String referer, String gm) {
        // A null gm is sent as "", so this extra is never null.
        openPage("activity.WPShareCameraActivity", new Intent().putExtra("milestoneid", milestoneId)
                .putExtra("gm", gm == null ? "" : gm).putExtra("referer", referer));
    }

    public void openInvitation(String referer) {
        openPage("activity.WPInvitationActivity", new Intent().putExtra("referer", referer).putExtra("type", ""));
    }

    public void openSelectGame(String referer) {
        openPage("module.selectgame.SelectGameActivity", new Intent().putExtra("referer", referer));
    }

    /**
     * 首页比赛标签，切到视频页
     */
    public void startMainLiveVideoFragment() {
        // The value is stored before the tab switch, so it is already set when the main page
        // receives the intent.
        GlobalKvStore.getInstance().setLivePos("1");
        openMainTab(0);
    }

    /**
     * 数据页：记下待切换的赛事和榜单类型，数据页显示时切过去
     */
    public void openMainAndSaveIds(int eid, int type) {
        // Both ids are stored as strings; eid 12 and type 3 become "12" and "3".
        GlobalKvStore.getInstance().setEventId(String.valueOf(eid));
        GlobalKvStore.getInstance().setPendingType(String.valueOf(type));
        openMainTab(1);
    }

    /**
     * 数据页：记下待切换的榜单和位置
     */
    public void openMainAndSaveKeys(int stats, int pos) {
        GlobalKvStore.getInstance().saveStats(String.valueOf(stats), String.valueOf(pos));
        openMainTab(1);
    }
}
