/*
 * Request builder whose post flag passes straight to RequestBuilder; HttpClient2.get passes false.
 */
package lib.net.http.client.request;

import common.lib.base.http.request.RequestBuilder;

/** HttpClient2 发出的请求(默认 GET)。 */
public class HttpRequest<T> extends RequestBuilder<T> {

    public HttpRequest(String url, boolean post) {
        super(url, post);
    }
}
