/*
 * Static helpers for one-off HTTP calls that bypass the typed request classes. Each helper starts
 * a framework AsyncRunnable that uses the shared HttpClient instance and builds its URL through
 * BaseRequest.buildUrl with a new, empty keysOfSign set. The response body string is handed to a
 * ResultCallback. A null body triggers a network-error toast and sends onProgressFailed(null); any
 * other body goes to onPostExecute. The helpers differ in HTTP method and in where the parameters
 * go: into the URL, into the request body, or both.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.ui.widget.AppToast;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

public class RequestHelper {
    /**
     * The params map is folded into the URL by buildUrl, while requestParams is wrapped in
     * HttpParams and posted as the body. The two maps can therefore carry different keys.
     */
    public static void requestWithParams(final String url, final HashMap<String, Object> params, final HashMap<String, Object> requestParams,final ResultCallback callback) {
        new AsyncRunnable<String, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                // A new empty set is made on each call and passed to buildUrl, so no state is
                // shared between calls.
                HashSet<String> keysOfSign = new HashSet<String>();
                return client.post(BaseRequest.buildUrl(url, params, keysOfSign), null, new HttpParams(requestParams)).responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                // A missing body goes to the failure path, with a toast and a null argument.
                // Callbacks must therefore accept null in onProgressFailed.
                if(result == null){
                    AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", 1);
                    callback.onProgressFailed(null);
                }else {
                    callback.onPostExecute(result);
                }
                // The superclass hook runs after the callback, so the callback sees the result
                // first.
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressFailed(String result) {
                // On this path the callback runs first, then the toast, then the superclass hook.
                // The upload helpers call the superclass before the callback.
                callback.onProgressFailed(result);
                AppToast.getInstance().showFormattedMessage("网络连接异常", 1);

                super.onProgressFailed(result);
            }
        }.execute();
    }

    /**
     * Uploads a file to the URL built from an empty parameter map, handing the File itself to
     * HttpClient.upload. The result is reported through the same null-or-body split used in
     * requestWithParams.
     */
    public static void uploadFile(final File file, final String url, final String inputStreamName, final ResultCallback callback) {
        new AsyncRunnable<String, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HttpParams p = new HttpParams();
                try {
                    p.put(inputStreamName,file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                HashSet<String> keysOfSign = new HashSet<String>();
                // buildUrl gets an empty map here, so the URL carries no extra parameters from
                // this method.
                return client.upload(BaseRequest.buildUrl(url, new HashMap<String, Object>(), keysOfSign), file).responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if(result == null){
                    AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", 1);
                    callback.onProgressFailed(null);
                }else {
                    callback.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressFailed(String result) {
                // The superclass hook runs before the callback in both upload helpers.
                super.onProgressFailed(result);
                callback.onProgressFailed(result);
            }
        }.execute();
    }

    /**
     * Posts an InputStream as a body part named inputStreamName to a URL built with no extra
     * parameters. The outcome is reported through the same callback split as the other helpers.
     */
    public static void uploadStream(final InputStream uploadInputStream, final String url, final String inputStreamName, final ResultCallback callback) {
        new AsyncRunnable<String, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HttpParams p = new HttpParams();
                    // The stream is added under the caller's part name, and that HttpParams is the
                    // body passed to post below.
                    p.put(inputStreamName,uploadInputStream);
                HashSet<String> keysOfSign = new HashSet<String>();
                return client.post(BaseRequest.buildUrl(url, new HashMap<String, Object>(), keysOfSign), null, p).responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if(result == null){
                    AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", 1);
                    callback.onProgressFailed(null);
                }else {
                    callback.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressFailed(String result) {
                super.onProgressFailed(result);
                callback.onProgressFailed(result);
            }
        }.execute();
    }

    /**
     * Issues a GET in which every entry of params is encoded into the URL by buildUrl, and no
     * request body is sent.
     */
    public static void fetch(final String url, final HashMap<String, Object> params, final ResultCallback callback) {
        new AsyncRunnable<String, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HashSet<String> keysOfSign = new HashSet<String>();
                // The body returned here is what onPostExecute receives as result, and a null body
                // is routed to onProgressFailed(null).
                return client.get(BaseRequest.buildUrl(url, params, keysOfSign)).responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if(result == null){
                    AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", 1);
                    callback.onProgressFailed(null);
                }else {
                    callback.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressFailed(String result) {
                callback.onProgressFailed(result);
                super.onProgressFailed(result);
            }
        }.execute();
    }

    /**
     * Posts params as the form body to a URL built from an empty map, the reverse of fetch, where
     * params go into the URL.
     */
    public static void postParams(final String url, final HashMap<String, Object> params, final ResultCallback callback) {
        new AsyncRunnable<String, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HashSet<String> keysOfSign = new HashSet<String>();
                // Unlike requestWithParams, the caller's params never reach buildUrl and travel
                // only in the body.
                return client.post(BaseRequest.buildUrl(url, new HashMap<String, Object>(), keysOfSign), null, new HttpParams(params)).responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if(result == null){
                    AppToast.getInstance().showFormattedMessage("网络连接异常，请稍后再试！", 1);
                    callback.onProgressFailed(null);
                }else {
                    callback.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressFailed(String result) {
                callback.onProgressFailed(result);
                super.onProgressFailed(result);
            }
        }.execute();
    }

    /**
     * Receives the raw response body on success. onProgressFailed can be called with null when the
     * body was missing, or with the framework's own failure value.
     */
    public interface ResultCallback{
        void onPostExecute(String responseBody);
        void onProgressFailed(String result);
    }
}
