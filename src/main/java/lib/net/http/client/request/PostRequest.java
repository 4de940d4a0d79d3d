/*
 * HttpRequest with the post flag fixed to true.
 */
package lib.net.http.client.request;

/** 表单 POST 请求。 */
public class PostRequest<T> extends HttpRequest<T> {

    public PostRequest(String url) {
        super(url, true);
    }
}
