/*
 * Sends requests whose raw response body goes straight to a NoModelApiListener, without building a
 * model. Each method runs an AsyncRunnable: doInBackground builds the URL with BaseApi.getUrl and
 * calls the shared HttpClient, then onPostExecute shows a network-error toast if the body is null,
 * or else passes the body to the listener. In every method the listener is called only with a
 * non-null body.
 */
package com.beltevio.wp.api;

import android.widget.Toast;

import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.ui.widget.CustomToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

public class WPNoModelApi {
    /**
     * The URL is built from baseParams alone, with an empty query map, and postParams travel only
     * in the request body.
     */
    public static void asyncPost(final String baseParams, final HashMap<String, Object> postParams,
            final NoModelApiListener listener) {
        AsyncRunnable<String, String> runnable = new AsyncRunnable<String, String>() {

            @Override
            protected void onProgressFailed(String errorTips) {
                super.onProgressFailed(errorTips);
            }

            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();

                String url = BaseApi.getUrl(baseParams,
                        new HashMap<String, Object>(), (new HashSet<String>()));
                HttpParams params = new HttpParams(postParams);
                HttpResponse rsp = client.post(url, null, params);

                // A null body is what onPostExecute treats as a network failure.
                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if (null == result) {
                    CustomToast.getInstance().showToast("网络连接异常，请稍后再试！",
                            Toast.LENGTH_LONG);
                } else {
                    listener.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

        };
        runnable.execute();
    }
    
    /**
     * 此异步post 需要get请求参数 postParams为post参数
     * @param baseParams
     * @param getParams
     * @param postParams
     * @param listener
     */
    public static void asyncPost(final String baseParams, final HashMap<String, Object> getParams,final HashMap<String, Object> postParams,
            final NoModelApiListener listener) {
        AsyncRunnable<String, String> runnable = new AsyncRunnable<String, String>() {

            // Only this overload shows a toast on progress failure as well as on a null body.
            @Override
            protected void onProgressFailed(String errorTips) {
                CustomToast.getInstance().showToast("网络连接异常", Toast.LENGTH_LONG);
                super.onProgressFailed(errorTips);
            }

            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();

                // getParams go into the URL query and postParams into the body, so the same key
                // can carry different values in each.
                String url = BaseApi.getUrl(baseParams,
                        getParams, (new HashSet<String>()));
                HttpParams params = new HttpParams(postParams);
                HttpResponse rsp = client.post(url, null, params);

                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if (null == result) {
                    CustomToast.getInstance().showToast("网络连接异常，请稍后再试！",
                            Toast.LENGTH_LONG);
                } else {
                    listener.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

        };
        runnable.execute();
    }
    
    /**
     * The same map feeds both BaseApi.getUrl and the HttpParams passed to client.get.
     */
    public static void asyncGet(final String baseParams, final HashMap<String, Object> postParams,
            final NoModelApiListener listener) {
        AsyncRunnable<String, String> runnable = new AsyncRunnable<String, String>() {

            @Override
            protected void onProgressFailed(String errorTips) {
                super.onProgressFailed(errorTips);
            }

            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();

                String url = BaseApi.getUrl(baseParams,
                        postParams, (new HashSet<String>()));
                HttpParams params = new HttpParams(postParams);
                HttpResponse rsp = client.get(url,params);

                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
                if (null == result) {
                    CustomToast.getInstance().showToast("网络连接异常，请稍后再试！",
                            Toast.LENGTH_LONG);
                } else {
                    listener.onPostExecute(result);
                }
                super.onPostExecute(result);
            }

        };
        runnable.execute();
    }
    
    public static void asyncPostFile(final File file,
            final String baseParams,final String key, final NoModelApiListener listener) {
        AsyncRunnable<String, String> runnable = new AsyncRunnable<String, String>() {

            @Override
            protected void onProgressFailed(String errorTips) {
                super.onProgressFailed(errorTips);
            }

            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HttpParams params = new HttpParams();
				// A missing file is only logged here, and the request below still runs.
				try {
				    params.put(key, file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
                String url = BaseApi.getUrl(baseParams,
                        new HashMap<String, Object>(), new HashSet<String>());
                // The file goes to client.uploadFile together with the URL built from baseParams.
                HttpResponse rsp = client.uploadFile(url, file);

                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
            if (null == result) {
                CustomToast.getInstance().showToast("网络连接异常，请稍后再试！",
                        Toast.LENGTH_LONG);
            } else {
                listener.onPostExecute(result);
            }
            super.onPostExecute(result);
            }

        };
        runnable.execute();
    }
    
    /**
     * The stream is put into HttpParams under key and sent with client.post, whereas the File
     * overload uses client.uploadFile.
     */
    public static void asyncPostFile(final InputStream input,
            final String baseParams,final String key, final NoModelApiListener listener) {
        AsyncRunnable<String, String> runnable = new AsyncRunnable<String, String>() {

            @Override
            protected void onProgressFailed(String errorTips) {
                super.onProgressFailed(errorTips);
            }

            @Override
            protected String doInBackground() {
                HttpClient client = HttpClient.getInstance();
                HttpParams params = new HttpParams();
                 params.put(key, input);
                 
                
                String url = BaseApi.getUrl(baseParams,
                        new HashMap<String, Object>(), new HashSet<String>());
                
                HttpResponse rsp = client.post(url, null, params);

                return rsp.responseBody;
            }

            @Override
            protected void onPostExecute(String result) {
            if (null == result) {
                CustomToast.getInstance().showToast("网络连接异常，请稍后再试！",
                        Toast.LENGTH_LONG);
            } else {
                listener.onPostExecute(result);
            }
            super.onPostExecute(result);
            }

        };
        runnable.execute();
    }
    
    /**
     * Receives the raw response body after a request; none of the methods here call it when the
     * body is null.
     */
    public interface NoModelApiListener {
        public void onPostExecute(String result);
    }
}
