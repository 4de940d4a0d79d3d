/*
 * Wraps an OkHttp response together with its already decoded body, and its code, headers, message
 * and success check all read straight from the wrapped response. The only way to build one is
 * success, which first checks the response.
 */
package com.beltevio.framework.okhttp.model;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 网络请求返回结果
 */
public final class HttpResult<T> {
    private final Response rawResponse;
    private final T body;

    private HttpResult(Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    public int getCode(){
        return rawResponse.code();
    }

    public Headers getHeaders(){
        return rawResponse.headers();
    }

    public boolean isSuccessful(){
        return rawResponse.isSuccessful();
    }

    public String getMessage(){
        return rawResponse.message();
    }

    public Response getRawResponse() { return rawResponse;}

    /**
     * A null response throws NullPointerException and an unsuccessful one throws
     * IllegalArgumentException, so isSuccessful on a result from here is always true. The body
     * itself is not checked and may be null.
     */
    public static <T> HttpResult<T> success(T body, Response rawResponse){
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new HttpResult<>(rawResponse, body);
    }
}
