/*
 * Adds start() as another name for AsyncRunnable's execute(), so subclasses can launch either way.
 */
package com.beltevio.framework.async;

import com.beltevio.framework.asynctask.AsyncRunnable;

/**
 * 后台任务：start() 后在任务队列里执行 doInBackground，结果回到主线程
 */
public abstract class AsyncTaskCallback<Progress, Result> extends AsyncRunnable<Progress, Result> {

    public void start() {
        execute();
    }
}
