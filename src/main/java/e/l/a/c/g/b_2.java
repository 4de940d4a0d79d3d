package e.l.a.c.g;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import okhttp3.Response;

/** HttpRequest under its shrunk names: a(tag), a(k, v), a(callback), a() 同步, b/c/d 超时, p() 地址。 */
public class b_2 extends HttpRequest<Object> {

    public b_2(String url, boolean post) {
        super(url, post);
    }

    public b_2 a(Object tag) {
        tag(tag);
        return this;
    }

    public b_2 a(String key, Object value, boolean... replace) {
        params(key, value, replace);
        return this;
    }

    public b_2 a(Map<String, ?> values, boolean... replace) {
        params(values, replace);
        return this;
    }

    public b_2 a(String key, File file) {
        params(key, file);
        return this;
    }

    public void a(JsonCallback<?> callback) {
        execute(callback);
    }

    public Response a() throws IOException {
        return execute();
    }

    public b_2 b(long millis) {
        connTimeOut(millis);
        return this;
    }

    public b_2 c(long millis) {
        writeTimeOut(millis);
        return this;
    }

    public b_2 d(long millis) {
        readTimeOut(millis);
        return this;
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
}
