/*
 * Single-method result callback, so a lambda can implement it.
 */
package com.beltevio.framework.callback;

/** 请求完成后交回结果。 */
public interface Callback<T> {

    void callback(T result);
}
