/*
 * Static helpers that issue a GET, a form POST or a file upload on a background task and return
 * the raw body string. Every public entry point ends in run, which picks the request shape from
 * its post flag and from whether a prepared body is given. The Callback-based variants parse the
 * body with ApiResponse and report success only when its code is 0. Anything else goes to onFail
 * with the parsed code and message.
 */
package com.beltevio.wp.api;

import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.net.Callback;
import com.beltevio.wp.model.NormalRequstResult;
import com.beltevio.wp.request.BaseRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/** 直接取回应原文的简单请求;失败时回调拿到 null。 */
public class ApiRequest {

    public interface HttpCallback {
        void onSuccess(String response);
    }

    /** {code, msg, data} 回应;解析不了时 status 为 -1。 */
    public static class ApiResponse {
        private int status = -1;
        private String msg = "";
        private JSONObject data;

        /**
         * Missing fields fall back to code -1 and an empty message. Any parse failure, including
         * null or empty input, also leaves status at -1, so isAvailable is false in all these
         * cases.
         */
        public static ApiResponse parse(String json) {
            ApiResponse r = new ApiResponse();
            try {
                JSONObject o = new JSONObject(json);
                r.status = o.optInt("code", -1);
                r.msg = o.optString("msg", "");
                r.data = o.optJSONObject("data");
            } catch (Exception e) {
                r.status = -1;
            }
            return r;
        }

        public boolean isAvailable() {
            return status == 0;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public JSONObject getData() {
            return data;
        }
    }

    public static void get(String path, HashMap<String, Object> params, HttpCallback callback) {
        run(path, params, false, null, callback);
    }

    public static void post(String path, HashMap<String, Object> params, HttpCallback callback) {
        run(path, params, true, null, callback);
    }

    /**
     * Behaves exactly like post: a form POST with params as the body.
     */
    public static void request(String path, HashMap<String, Object> params, HttpCallback callback) {
        run(path, params, true, null, callback);
    }

    /** 只看 code 的提交;回应解析不了时 onFail 的 status 为 -1。 */
    public static void request(String path, HashMap<String, Object> params, final Callback<NormalRequstResult> callback) {
        run(path, params, true, null, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A null body becomes an empty string, which fails JSON parsing and so reports
                // status -1 with an empty message.
                ApiResponse r = ApiResponse.parse(response == null ? "" : response);
                if (r.isAvailable()) {
                    // The success model is built from the whole raw response, not from the data
                    // object.
                    callback.onSuccess(new NormalRequstResult(response));
                } else {
                    callback.onFail(r.getStatus(), r.getMsg());
                }
            }
        });
    }

    public static void uploadFile(File file, String path, String name, final Callback<String> callback) {
        final HttpParams params = new HttpParams();
        try {
            // If the file cannot be opened, the failure is reported at once with -1 and no request
            // is sent.
            params.put(name, file);
        } catch (FileNotFoundException e) {
            callback.onFail(-1, e.getMessage());
            return;
        }
        run(path, null, true, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ApiResponse r = ApiResponse.parse(response);
                if (r.isAvailable()) {
                    // On code 0 the callback gets the raw response text, and reading data is left
                    // to the caller.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(r.getStatus(), r.getMsg());
                }
            }
        });
    }

    private static void run(final String path, final HashMap<String, Object> params, final boolean post,
            final HttpParams body, final HttpCallback callback) {
        new AsyncRunnable<Void, String>() {
            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HttpResponse rsp;
                // There are three request shapes. GET puts params in the query. A multipart POST
                // sends the prepared body to a bare URL. A form POST passes params both to
                // buildUrl and into the form body.
                if (!post) {
                    rsp = client.get(BaseRequest.buildUrl(path, params, null));
                } else if (body != null) {
                    rsp = client.post(BaseRequest.buildUrl(path, null, null), null, body);
                } else {
                    rsp = client.post(BaseRequest.buildUrl(path, null, params, null), null, new HttpParams(params));
                }
                // The raw body is returned as is, and onPostExecute hands it to the callback
                // without checking it.
                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                callback.onSuccess(result);
            }
        }.execute();
    }
}
