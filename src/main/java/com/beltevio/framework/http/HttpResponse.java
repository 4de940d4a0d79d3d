/*
 * Filled by HttpClient.send; statusCode stays 0 when no response arrived.
 */
package com.beltevio.framework.http;

/** 一次请求的结果:成功时有 responseBody,失败时有 exception。 */
public class HttpResponse {

    public String url;
    public int statusCode;
    public String responseBody;
    public Exception exception;
}
