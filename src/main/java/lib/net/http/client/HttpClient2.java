/*
 * Static factories build requests: get, request and newRequest each return a non-POST HttpRequest,
 * and post returns a PostRequest. The shared instance cancels calls on the framework's OkHttp
 * dispatcher, either by request tag or all at once.
 */
package lib.net.http.client;

import com.beltevio.framework.http.HttpClient;

import lib.net.http.client.request.HttpRequest;
import lib.net.http.client.request.PostRequest;
import okhttp3.Call;
import okhttp3.Dispatcher;

/** 链式 HTTP 客户端:get/post 建请求,按 tag 取消。 */
public class HttpClient2 {

    private static final HttpClient2 INSTANCE = new HttpClient2();

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>(url, false);
    }

    public static <T> HttpRequest<T> request(String url) {
        return get(url);
    }

    public static <T> HttpRequest<T> newRequest(String url) {
        return get(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void cancelTag(Object tag) {
        Dispatcher d = HttpClient.getInstance().okHttp().dispatcher();
        // The dispatcher keeps queued calls and running calls in separate lists, so both are
        // scanned. A null tag matches nothing, not even calls that have no tag.
        for (Call call : d.queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : d.runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }

    public void cancelAll() {
        HttpClient.getInstance().okHttp().dispatcher().cancelAll();
    }
}
