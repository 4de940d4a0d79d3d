package com.beltevio.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.beltevio.framework.ui.dialog.LoadingDialog;

import app.callback.ActiveCheck;

/**
 * 活动基类：当前活动、返回键处理、加载框
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    protected FragmentManager fragmentManager;
    protected boolean isExiting;
    private ActiveCheck backPressHandler;
    private LoadingDialog loadingDialog;

    /**
     * 最近创建或恢复的活动
     */
    public static BaseActivity getCurrent() {
        BaseAppCompatActivity activity = BaseAppCompatActivity.getInstance();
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

    @Override
    public void onBackPressed() {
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
        return false;
    }

    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.setMessage(text);
            loadingDialog.show(fragmentManager, LoadingDialog.class.getSimpleName());
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
