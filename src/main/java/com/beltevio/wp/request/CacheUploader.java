/*
 * Sends user operations and keeps any that fail in ApiTrusteeDao storage, so upload() can later
 * send the stored batch in one delayed-update request. hasCachedData tells upload() whether
 * anything may be stored, and uploading keeps two batch sends from overlapping. After a successful
 * batch, clearBuilt is called and hasCachedData is recomputed from the stored count.
 */
package com.beltevio.wp.request;

import com.beltevio.wp.database.ApiTrusteeDao;
import com.beltevio.wp.model.UpdateDelayModel;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class CacheUploader {
    public boolean uploading;
    private static CacheUploader instance;
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_SUBSCRIPTION = "subscription";
    public static final String TYPE_ARTICLE = "article";
    /**
     * Starts false, so upload() sends nothing until a send fails in sendOrCache or
     * refreshCacheState finds stored rows.
     */
    private boolean hasCachedData;

    public static CacheUploader getInstance() {
        if (instance == null) {
            instance = new CacheUploader();
        }
        return instance;
    }

    public void upload() {
        if (hasCachedData && !uploading) {
            try {
                JSONObject data = ApiTrusteeDao.getInstance().buildJson();
                // A null batch sends nothing and leaves both flags unchanged; any exception is
                // dropped the same way, so uploading stays false.
                if (data != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("data", data.toString());
                    RequestFactory.getInstance().createUpdateDelayRequest(false, false).execute(null, params, callback);
                    // Set only after execute returns, so a send that throws does not lock out
                    // later calls.
                    uploading = true;
                }
            } catch (Exception e) {
            }
        }
    }

    private ResultCallback<UpdateDelayModel> callback = new ResultCallback<UpdateDelayModel>() {
        @Override
        public void onProgressUpdate(UpdateDelayModel object, boolean isCache) {

        }

        @Override
        public void onSucceed(UpdateDelayModel object, boolean isCache) {
            // refreshCacheState runs after clearBuilt so the count it reads reflects the store
            // after clearing; uploading is released last.
            ApiTrusteeDao.getInstance().clearBuilt();
            refreshCacheState();
            uploading = false;
        }

        @Override
        public void onFailed(String message) {
            // Stored operations are left in place and hasCachedData stays true, so a later
            // upload() sends them again.
            uploading = false;
        }
    };

    public void sendOrCache(final BaseRequest request, HashMap<String, Object> params, HashMap<String, Object> extra, final String key) {
        // extra is merged into the caller's own params map, which is also what gets sent.
        if (extra != null) {
            params.putAll(extra);
        }
        final String data;
        // Payload stored on failure: a single value alone, so {id=5} gives "5" and {id=5, ext=x}
        // also gives "5"; anything else, an empty map included, becomes a JSON object such as
        // "{}".
        if (params.size() == 1) {
            data = params.values().toArray()[0].toString();
        } else if (params.size() == 2 && params.containsKey("ext")) {
            HashMap<String, Object> withoutExt = new HashMap<>(params);
            withoutExt.remove("ext");
            data = withoutExt.values().toArray()[0].toString();
        } else {
            data = new JSONObject(params).toString();
        }
        request.execute(params, extra, new ResultCallback() {
            @Override
            public void onProgressUpdate(Object object, boolean isCache) {

            }

            @Override
            public void onSucceed(Object object, boolean isCache) {

            }

            @Override
            public void onFailed(String message) {
                // 请求失败时缓存该操作，稍后由 upload() 重新提交
                ApiTrusteeDao.getInstance().saveOperation(key, data, request.getResponseLimit(), null);
                hasCachedData = true;
            }
        });
    }

    public void refreshCacheState() {
        hasCachedData = ApiTrusteeDao.getInstance().count() > 0;
    }
}
