/*
 * Wraps one server API call: a subclass sets apiPath and parses the HttpResponse, and execute
 * builds a signed URL from the common parameters plus the caller's, then sends it as GET or form
 * POST through HttpClient and parses the answer. The asynchronous execute runs the call on
 * AsyncQueue and can hand over a cached result first. It writes fresh results back to CacheDao and
 * posts every outcome to the main thread through deliver. The callback field is shared by all runs
 * of one instance, so clearCallback silences the deliveries of any run still in flight.
 */
package com.beltevio.wp.request;

import android.os.Handler;
import android.os.Looper;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.asynctask.AsyncQueue;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.api.UrlSigner;
import com.beltevio.wp.database.CacheDao;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.location.Logger2;

/**
 * 接口请求基类:子类给出 apiPath 和解析。execute 在后台发出签名请求,结果回到主线程;
 * forceUseCache 且可缓存时先把缓存交给 onProgressUpdate(cached, true),成功的结果写入 CacheDao。
 */
public abstract class BaseRequest<T> {

    /**
     * Results go to the main looper; one job posts its cached result before its fresh one, so
     * onProgressUpdate runs before onSucceed or onFailed of the same run.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String apiPath;
    /** 为空时用 AppGlobals.apiBaseUrl。 */
    protected String baseUrl;
    protected HttpClient.Method httpMethod = HttpClient.Method.GET;
    /**
     * The cache is read and written only when this is set and isCacheable also returns true for
     * the query.
     */
    protected final boolean forceUseCache;
    /**
     * Selects AsyncQueue.LOW_LEVEL instead of NORMAL_LEVEL for the asynchronous run.
     */
    protected final boolean isBackground;
    /** 请求失败时存进托管表的操作标记(ApiTrusteeDao.saveOperation 的 flag),子类按操作设置。 */
    protected int responseLimit;
    /**
     * Holds the listener of the most recent asynchronous execute; deliver only tests it for null,
     * and the listener actually called is the one captured by each run.
     */
    private AsyncListener<T> callback;

    public BaseRequest(boolean forceUseCache, boolean isBackground) {
        this.forceUseCache = forceUseCache;
        this.isBackground = isBackground;
    }

    protected abstract T parseResponse(HttpResponse response) throws Exception;

    public boolean isCacheable(HashMap<String, Object> params) {
        // By default nothing is cached, so forceUseCache has no effect unless a subclass overrides
        // this.
        return false;
    }

    public T readCacheByKey(String key) {
        return CacheDao.getInstance().getObject(key);
    }

    public static HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        addDefaultCommonParams(params);
        return params;
    }

    public static void addDefaultCommonParams(Map<String, Object> params) {
        params.put("os", "android");
        params.put("ver", AppGlobals.versionName);
        // A uid of 0 means no signed-in user, and then neither uid nor token is sent.
        if (AppGlobals.uid != 0) {
            params.put("uid", AppGlobals.uid);
            params.put("token", AppGlobals.token);
        }
    }

    /** 加上签名;withCommon 时先补上公共参数。 */
    public static void signParams(Map<String, Object> params, boolean withCommon) {
        if (withCommon) {
            addDefaultCommonParams(params);
        }
        // The signature is computed last, so it covers the common parameters just added.
        params.put(UrlSigner.SIGN_KEY, UrlSigner.signature(params, null));
    }

    /** path 形如 "c=App_X&m=y&id=1",与公共参数、params 一起签名后拼到接口地址上。 */
    public static String buildUrl(String path, Map<String, ?> params, Set<String> keysToSign) {
        return buildUrl(path, params, null, keysToSign);
    }

    /** body 随表单发出:参与签名,不拼进地址。 */
    public static String buildUrl(String path, Map<String, ?> params, Map<String, ?> body, Set<String> keysToSign) {
        HashMap<String, Object> all = getCommonParams();
        // path 里写明的参数(如他人主页的 uid)不被公共参数盖掉
        all.keySet().removeAll(UrlSigner.resolve(path).queryParameterNames());
        if (params != null) {
            // Caller parameters go in after the common ones and replace any entry with the same
            // key.
            all.putAll(params);
        }
        return UrlSigner.sign(path, all, body, keysToSign);
    }

    /** params 自带 c、m。 */
    public static String buildSignedUrl(Map<String, ?> params, Set<String> keysToSign) {
        return buildUrl("", params, keysToSign);
    }

    public static String buildUrlFromPath(String path) {
        return buildUrl(path, null, null);
    }

    public static String buildUrlFromQuery(String query, Map<String, ?> params, Set<String> keysToSign) {
        return buildUrl(query, params, keysToSign);
    }

    public static String buildInterParams(String path, Map<String, ?> params, Set<String> keysToSign) {
        return buildUrl(path, params, keysToSign);
    }

    public void execute(Map<String, Object> params, AsyncListener<T> callback) {
        execute(params, null, callback);
    }

    public void request(Map<String, Object> params, AsyncListener<T> callback) {
        execute(params, null, callback);
    }

    /** 结果交给 Callback:先 onStart,成功 onSuccess,失败 onFail(-1, 说明),最后 onFinish。 */
    public void request(Map<String, Object> params, Callback<T> callback) {
        execute(params, null, callback.start());
    }

    public void send(Map<String, Object> params, AsyncListener<T> callback) {
        execute(params, null, callback);
    }

    public void load(Map<String, Object> params, AsyncListener<T> callback) {
        execute(params, null, callback);
    }

    /** params 签进地址;postParams 不为空时作为表单 POST 出去。 */
    public void execute(Map<String, Object> params, final Map<String, Object> postParams, AsyncListener<T> callback) {
        this.callback = callback;
        final AsyncListener<T> cb = callback;
        // Copies the caller's map so later changes by the caller don't reach the background job; a
        // null map becomes an empty one.
        final HashMap<String, Object> query = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        AsyncQueue.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // TreeMap sorts the keys, so the cache key doesn't depend on HashMap order; e.g.
                // apiPath "c=A&m=b" with {page=2, id=5} gives "c=A&m=b{id=5, page=2}".
                String key = apiPath + new TreeMap<>(query);
                boolean cacheable = isCacheable(query);
                if (forceUseCache && cacheable) {
                    T cached = readCacheByKey(key);
                    if (cached != null) {
                        // A cache hit is handed over as progress before the network call, and the
                        // fresh result still follows it.
                        deliver(cb, 0, cached, null);
                    }
                }
                try {
                    T result = parseResponse(call(query, postParams));
                    if (forceUseCache && cacheable) {
                        // Only a result that parsed without an exception is stored, under the same
                        // key the read used.
                        CacheDao.getInstance().putObject(key, result);
                    }
                    deliver(cb, 1, result, null);
                } catch (Exception e) {
                    Logger2.log("request " + apiPath + " failed", e);
                    // String.valueOf turns a missing message into the text "null", so onFailed
                    // never receives a null string.
                    deliver(cb, 2, null, String.valueOf(e.getMessage()));
                }
            }
        }, isBackground ? AsyncQueue.LOW_LEVEL : AsyncQueue.NORMAL_LEVEL);
    }

    /** 同步发出请求并解析。 */
    public T execute(Map<String, Object> params, HashMap<String, Object> postParams) throws Exception {
        // Runs on the caller's thread with no cache and no main-thread delivery, and exceptions
        // from the request or the parse reach the caller.
        return parseResponse(call(params == null ? new HashMap<String, Object>() : params, postParams));
    }

    private HttpResponse call(Map<String, Object> query, Map<String, Object> postParams) {
        // When baseUrl is null, apiPath is used as given.
        String path = baseUrl == null ? apiPath : baseUrl + apiPath;
        HttpClient client = HttpClient.getInstance();
        if (postParams != null) {
            // With explicit post parameters, the query is signed into the URL and the postParams
            // are signed as well and sent as the form body.
            return client.post(buildUrl(path, query, postParams, null), null, new HttpParams(postParams));
        }
        if (httpMethod == HttpClient.Method.POST) {
            // POST without postParams moves the query into the body, so the URL carries only the
            // common parameters and the signature.
            return client.post(buildUrl(path, null, query, null), null, new HttpParams(query));
        }
        // Plain GET signs everything into the URL.
        return client.get(buildUrl(path, query, null));
    }

    public int getResponseLimit() {
        return responseLimit;
    }

    public void clearCallback() {
        callback = null;
    }

    private void deliver(final AsyncListener<T> cb, final int what, final T result, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // This is checked on the main thread at delivery time, so a clearCallback made
                // after the request started still drops the result.
                if (callback == null || cb == null) {
                    return;
                }
                // A what value of 0 means a cached result, 1 means success and anything else means
                // failure.
                if (what == 0) {
                    cb.onProgressUpdate(result, true);
                } else if (what == 1) {
                    cb.onSucceed(result, false);
                } else {
                    cb.onFailed(msg);
                }
            }
        });
    }
}
