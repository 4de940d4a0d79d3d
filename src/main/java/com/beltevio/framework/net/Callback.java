package com.beltevio.framework.net;

/** 接口结果回调:成功给结果,失败给状态码和说明。 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    public void onFail(int status, String message) {
    }
}
