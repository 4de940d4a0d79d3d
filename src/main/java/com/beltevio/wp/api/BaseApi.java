/*
 * Base for older endpoint classes: a subclass sets mCommand, validates parameters and parses an
 * HttpResponse into T. execute does the blocking work: it merges GET and POST parameters,
 * validates them, sends the request and parses the reply. It then either writes the raw body to
 * CacheDao or falls back to a cached body when parsing fails. asyncRequest runs execute on an
 * AsyncRunnable and routes the outcome to an AsyncListener, while request and load adapt that to a
 * Callback. Only the latest task is kept, so cancel affects the most recent asyncRequest call.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.database.CacheDao;
import com.beltevio.wp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 旧接口基类:子类给出 mCommand、参数检查和解析。cacheable 时把回应原文存进 CacheDao,
 * readable 时请求失败就用 getCachedModel 读出的缓存。
 */
public abstract class BaseApi<T> {

    protected String mCommand;
    /** 为空时用 AppGlobals.apiBaseUrl。 */
    protected String mURL;
    protected int mApiFlag;
    protected HttpClient.Method mHttpMethod = HttpClient.Method.GET;
    protected final boolean cacheable;
    protected final boolean readable;
    /**
     * Overwritten by each asyncRequest call.
     */
    private AsyncRunnable<T, T> task;

    public BaseApi(boolean cacheable, boolean readable) {
        this.cacheable = cacheable;
        this.readable = readable;
    }

    public abstract boolean isParamsValid(HashMap<String, Object> params);

    protected abstract T handleResponse(HttpResponse response) throws Exception;

    /**
     * Wraps stored JSON in a fresh HttpResponse so the subclass's own parser rebuilds the model.
     * Any parse error yields null, which execute treats as no usable cache.
     */
    public T getCachedModel(String json) {
        HttpResponse cached = new HttpResponse();
        cached.responseBody = json;
        try {
            return handleResponse(cached);
        } catch (Exception e) {
            return null;
        }
    }

    /** 参与缓存键的参数名;为空时用全部参数。 */
    protected ArrayList<String> getCacheKeyWords() {
        return null;
    }

    public int getFlag() {
        return mApiFlag;
    }

    public static String getUrl(String command, Map<String, ?> params, Set<String> keysToSign) {
        return BaseRequest.buildUrl(command, params, keysToSign);
    }

    public static void addCommonParams(Map<String, Object> params) {
        BaseRequest.addDefaultCommonParams(params);
    }

    public static void signParams(Map<String, Object> params, boolean withCommon) {
        BaseRequest.signParams(params, withCommon);
    }

    public void asyncRequest(HashMap<String, Object> params, AsyncListener<T> listener) {
        asyncRequest(params, null, listener);
    }

    public void asyncRequest(HashMap<String, Object> getParams, final HashMap<String, Object> postParams,
            final AsyncListener<T> listener) {
        task = new AsyncRunnable<T, T>() {
            // Set when execute throws, so that onPostExecute does not also report a success with
            // the null result.
            private boolean failed;

            @Override
            protected T doInBackground() {
                try {
                    return BaseApi.this.execute(getParams, postParams);
                } catch (Exception e) {
                    failed = true;
                    handleError(String.valueOf(e.getMessage()));
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(T cached) {
                listener.onProgressUpdate(cached, true);
            }

            @Override
            protected void onProgressFailed(String errorMsg) {
                listener.onFailed(errorMsg);
            }

            @Override
            protected void onPostExecute(T result) {
                if (!failed) {
                    listener.onSucceed(result, false);
                }
            }
        };
        task.execute();
    }

    /** 结果交给 Callback:先 onStart,成功 onSuccess,失败 onFail(-1, 说明),最后 onFinish。 */
    public void request(HashMap<String, Object> params, Callback<T> callback) {
        asyncRequest(params, callback.start());
    }

    public void load(HashMap<String, Object> params, Callback<T> callback) {
        request(params, callback);
    }

    /** 取消最近一次请求;取消本身不回调失败。 */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 同步请求，在后台线程调用；参数不合法或请求失败时抛出异常
     */
    public T execute(HashMap<String, Object> getParams, HashMap<String, Object> postParams) throws Exception {
        HashMap<String, Object> params = getParams == null ? new HashMap<String, Object>() : getParams;
        // This merged copy is used only for validation and the cache key. On duplicate names the
        // POST value wins, while the request itself still sends the GET and POST sets separately.
        HashMap<String, Object> all = new HashMap<>(params);
        if (postParams != null) {
            all.putAll(postParams);
        }
        if (!isParamsValid(all)) {
            throw new IllegalArgumentException("invalid params for " + mCommand);
        }
        String key = cacheKey(all);
        String path = mURL == null ? mCommand : mURL + mCommand;
        HttpClient client = HttpClient.getInstance();
        // POST is used whenever POST parameters exist, even if mHttpMethod is GET; otherwise the
        // method field decides.
        HttpResponse rsp = postParams != null || mHttpMethod == HttpClient.Method.POST
                ? client.post(BaseRequest.buildUrl(path, params, postParams, null), null, new HttpParams(postParams))
                : client.get(getUrl(path, params, null));
        try {
            T model = handleResponse(rsp);
            // The body is cached only after handleResponse succeeds, so a response that fails to
            // parse never replaces a good cached copy.
            if (cacheable) {
                CacheDao.getInstance().putValue(key, rsp.responseBody);
            }
            return model;
        } catch (Exception e) {
            // The original exception is rethrown when readable is false, when nothing is stored
            // under the key, or when the stored body no longer parses.
            String json = readable ? CacheDao.getInstance().getValue(key) : null;
            T cached = json == null ? null : getCachedModel(json);
            if (cached == null) {
                throw e;
            }
            return cached;
        }
    }

    /**
     * Sorting through TreeMap makes the key independent of insertion order. For example, mCommand
     * "c=App_Mall&m=goods" with {page=1, goodsid=5} gives "c=App_Mall&m=goods{goodsid=5, page=1}".
     * With key words [goodsid] it gives "c=App_Mall&m=goods{goodsid=5}".
     */
    private String cacheKey(Map<String, Object> params) {
        TreeMap<String, Object> key = new TreeMap<>(params);
        ArrayList<String> words = getCacheKeyWords();
        if (words != null) {
            key.keySet().retainAll(words);
        }
        return mCommand + key;
    }
}
