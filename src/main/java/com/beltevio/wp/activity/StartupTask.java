/*
 * Runs fetchIndexStart off the main thread, keeps the model and reports whether one came back.
 * Back on the main thread, the update prompt and splash update run only when a model was loaded,
 * before the task decides about the main page.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.async.AsyncTaskCallback;
import com.beltevio.wp.model.IndexStartModel;

/**
 * 旧版启动任务：后台读取开屏启动信息，回到主线程后提示更新、更新开屏图；无需更新时进入主页
 */
class StartupTask extends AsyncTaskCallback<Void, Boolean> {

    private final SplashActivityOld activity;
    private IndexStartModel model;

    StartupTask(SplashActivityOld activity, int priority) {
        this.activity = activity;
        setPriority(priority);
    }

    @Override
    protected Boolean doInBackground() {
        model = activity.fetchIndexStart();
        // A null model means not loaded, which skips both update steps.
        return model != null;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loaded) {
            activity.showUpdateDialog(model.getUpdateCheckModel());
            activity.applySplashUpdate(model.getUpdateSplashModel());
        }
        // forceUpdate is read after showUpdateDialog, so whatever that call sets decides this;
        // otherwise main opens even when loading failed.
        if (!activity.forceUpdate) {
            activity.goToMain();
        }
    }
}
