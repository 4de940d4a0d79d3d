/*
 * Subclasses implement onSuccess and may override the other hooks. start() turns the callback into
 * an AsyncListener, running onStart synchronously inside that call.
 */
package com.beltevio.framework.net;

import com.beltevio.framework.asynctask.AsyncListener;

/** 接口结果回调:成功给结果,失败给状态码和说明。 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    /**
     * The listener from start() always passes -1, so no server status code reaches here from it.
     */
    public void onFail(int status, String message) {
    }

    /** 请求发出前调用。 */
    public void onStart() {
    }

    /** 成功或失败回调之后调用。 */
    public void onFinish() {
    }

    /**
     * 请求发出时调用:先 onStart,再给出把结果交回这里的 AsyncListener
     * (成功 onSuccess,失败 onFail(-1, 说明),之后 onFinish)。
     */
    public AsyncListener<T> start() {
        onStart();
        return new AsyncListener<T>() {
            // Progress is dropped and isFinish is ignored, so every onSucceed call reaches both
            // onSuccess and onFinish.
            @Override
            public void onProgressUpdate(T result, boolean isFinish) {
            }

            @Override
            public void onSucceed(T result, boolean isFinish) {
                onSuccess(result);
                onFinish();
            }

            @Override
            public void onFailed(String msg) {
                onFail(-1, msg);
                onFinish();
            }
        };
    }
}
