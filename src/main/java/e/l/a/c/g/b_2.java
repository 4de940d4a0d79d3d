package e.l.a.c.g;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import okhttp3.Response;

/** HttpRequest under its shrunk names: a(tag), a(k, v), a(callback), a() 同步, b/c/d 超时, p() 地址, l() 参数。 */
@SuppressWarnings("unchecked")
public class b_2<R extends b_2<R>> extends HttpRequest<Object> {

    /**
     * R is the concrete subtype, so chained calls keep returning it. The unchecked casts hold only
     * while subclasses pass themselves as R, as d_2 and h do.
     */
    public b_2(String url, boolean post) {
        super(url, post);
    }

    public R a(Object tag) {
        tag(tag);
        return (R) this;
    }

    public R a(String key, Object value, boolean... replace) {
        params(key, value, replace);
        return (R) this;
    }

    public R a(Map<String, ?> values, boolean... replace) {
        params(values, replace);
        return (R) this;
    }

    public R a(String key, File file) {
        params(key, file);
        return (R) this;
    }

    public void a(JsonCallback<?> callback) {
        execute(callback);
    }

    public Response a() throws IOException {
        return execute();
    }

    /**
     * Note the order: b sets the connect timeout, c the write timeout and d the read timeout.
     */
    public R b(long millis) {
        connTimeOut(millis);
        return (R) this;
    }

    public R c(long millis) {
        writeTimeOut(millis);
        return (R) this;
    }

    public R d(long millis) {
        readTimeOut(millis);
        return (R) this;
    }

    /**
     * 原样返回本请求（ReportingWebViewClient 建请求后先调用它）
     */
    public b_2 s() {
        return this;
    }

    public String p() {
        return getUrl();
    }

    public Map<String, String> l() {
        return getParams();
    }
}
