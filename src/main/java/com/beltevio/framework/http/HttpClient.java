/*
 * Blocking HTTP layer on one shared OkHttpClient. get builds a query string, while post and upload
 * build a form or multipart body from HttpParams. Every request then goes through send, which
 * catches any exception and records status, body or exception in an HttpResponse, reporting
 * success or failure to one optional listener.
 */
package com.beltevio.framework.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/** 同步 HTTP 客户端(在后台线程调用),各请求层共用同一个 OkHttpClient。 */
public class HttpClient {

    public enum Method {
        GET, POST
    }

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static HttpClient instance;

    /**
     * Shared by every request and by HttpFormRequest, so these timeouts apply to both.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * One listener serves all requests. Each set call replaces the last, and it fires on the
     * calling thread.
     */
    private HttpConnStateListener listener;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OkHttpClient okHttp() {
        return client;
    }

    public void setHttpConnStateListener(HttpConnStateListener listener) {
        this.listener = listener;
    }

    public HttpResponse get(String url) {
        return get(url, null);
    }

    /**
     * A malformed url throws IllegalArgumentException from HttpUrl.get before send can record it.
     * Any files in params are ignored; only fields become query parameters.
     */
    public HttpResponse get(String url, HttpParams params) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.fields.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        // Passing null params to send keeps the request a GET.
        return send(url, new Request.Builder().url(b.build()), null);
    }

    public HttpResponse post(String url, Map<String, String> headers, HttpParams params) {
        Request.Builder b = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                b.header(e.getKey(), e.getValue());
            }
        }
        // Null params become an empty HttpParams, so the request is still a POST, with an empty
        // form.
        return send(url, b, params == null ? new HttpParams() : params);
    }

    public HttpResponse request(String url, HttpParams params) {
        return post(url, null, params);
    }

    public HttpResponse upload(String url, File file) {
        return uploadFile(url, file);
    }

    public HttpResponse uploadFile(String url, File file) {
        HttpParams params = new HttpParams();
        // Goes straight into the files map, skipping the existence check in HttpParams.put(String,
        // File).
        params.files.put("file", file);
        return post(url, null, params);
    }

    private HttpResponse send(String url, Request.Builder builder, HttpParams params) {
        HttpResponse result = new HttpResponse();
        result.url = url;
        try {
            if (params != null) {
                builder.post(body(params));
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                result.statusCode = response.code();
                // Non-2xx replies take the failure path with statusCode kept. A 404 leaves
                // statusCode 404, responseBody null and exception "HTTP 404", and calls
                // onConnectionFailed.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                result.responseBody = response.body().string();
            }
            if (listener != null) {
                listener.onRequestSuccess();
            }
        } catch (Exception e) {
            // Any exception raised in the try lands here, including one from onRequestSuccess; the
            // result is returned either way.
            result.exception = e;
            if (listener != null) {
                listener.onConnectionFailed();
            }
        }
        return result;
    }

    private static RequestBody body(HttpParams params) throws IOException {
        // Without files the body is a URL-encoded form; one or more files switch it to multipart.
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.fields.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.fields.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : params.files.entrySet()) {
            Object v = e.getValue();
            if (v instanceof File) {
                // A File is streamed under its own name as application/octet-stream.
                multi.addFormDataPart(e.getKey(), ((File) v).getName(), RequestBody.create(OCTET, (File) v));
            } else {
                // Any other value is cast to InputStream, read fully into memory and sent with the
                // key as its file name. The stream is not closed here.
                byte[] data = Okio.buffer(Okio.source((InputStream) v)).readByteArray();
                multi.addFormDataPart(e.getKey(), e.getKey(), RequestBody.create(OCTET, data));
            }
        }
        return multi.build();
    }
}
