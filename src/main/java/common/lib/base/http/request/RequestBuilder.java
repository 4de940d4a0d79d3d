/*
 * Collects one HTTP request's URL, parameters, files, headers, tag, interceptors and timeouts,
 * then turns them into an OkHttp call. GET sends the parameters as query parameters, and POST
 * sends a form body, or a multipart body once any file is added. Every execute or getRawCall
 * builds a new Request. It uses the shared OkHttpClient, or a per-call copy of it when
 * interceptors or timeouts are set.
 */
package common.lib.base.http.request;

import com.beltevio.framework.http.HttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.net.http.client.callback.JsonCallback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 链式请求:参数、头、tag 逐个设置,execute 异步发出,回调在主线程。 */
public class RequestBuilder<T> {

    private final String url;
    private final boolean post;
    /**
     * Insertion order is kept, so the parameters go out in the order they were first added.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Object tag;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public RequestBuilder(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public RequestBuilder<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder<T> params(String key, Object value, boolean... replace) {
        // With no flag or with true, the value is overwritten; with false, an existing value is
        // kept. For example, params("page", 1) followed by params("page", 2, false) leaves "1". A
        // null value becomes an empty string.
        if (replace.length == 0 || replace[0] || !params.containsKey(key)) {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public RequestBuilder<T> params(Map<String, ?> values, boolean... replace) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            params(e.getKey(), e.getValue(), replace);
        }
        return this;
    }

    public RequestBuilder<T> params(String key, File file) {
        // Files only matter for POST, where any file switches the body to multipart; adding a file
        // under the same key again replaces the earlier file.
        files.put(key, file);
        return this;
    }

    public RequestBuilder<T> header(String name, String value) {
        // Replaces any earlier value of the same header name.
        headers.set(name, value);
        return this;
    }

    public RequestBuilder<T> addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public RequestBuilder<T> connTimeOut(long millis) {
        connectTimeout = millis;
        return this;
    }

    public RequestBuilder<T> readTimeOut(long millis) {
        readTimeout = millis;
        return this;
    }

    public RequestBuilder<T> writeTimeOut(long millis) {
        writeTimeout = millis;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map, so changes made to it show up in later builds.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public void execute(JsonCallback<?> callback) {
        client().newCall(build()).enqueue(callback);
    }

    /** 同步执行。 */
    public Response execute() throws IOException {
        return client().newCall(build()).execute();
    }

    /** 未发出的原始 Call,由调用方同步执行。 */
    public Call getRawCall() {
        return client().newCall(build());
    }

    public Request getRequest() {
        return build();
    }

    private OkHttpClient client() {
        OkHttpClient base = HttpClient.getInstance().okHttp();
        // Reuses the shared client unchanged when nothing is customised; otherwise newBuilder
        // derives a copy that keeps the shared client's settings.
        if (interceptors.isEmpty() && connectTimeout + readTimeout + writeTimeout == 0) {
            return base;
        }
        OkHttpClient.Builder b = base.newBuilder();
        // Extra interceptors go after the shared client's own application interceptors, and a
        // timeout of 0 keeps the shared client's value.
        b.interceptors().addAll(interceptors);
        if (connectTimeout > 0) {
            b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    private Request build() {
        Request.Builder b = new Request.Builder().headers(headers.build()).tag(tag);
        if (!post) {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, and
            // setQueryParameter replaces any same-named query parameter already in the URL.
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.setQueryParameter(e.getKey(), e.getValue());
            }
            return b.url(u.build()).build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            // Text fields come before file parts, and each file is sent as
            // application/octet-stream under its own file name.
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
        }
        return b.url(url).post(body).build();
    }
}
