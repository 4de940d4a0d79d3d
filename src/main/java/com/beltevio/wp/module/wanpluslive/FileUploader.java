/*
 * Uploads a local file in two stages and reports the result through an UploadCallback. upload()
 * stores the callback and calls requestToken, which GETs upload info for the file's extension. The
 * server-supplied method then picks the second stage: uploadByPost, which copies the server's body
 * fields and headers into the request, or uploadWithToken, which sends token and key fields with
 * the file. Both upload paths read the JSON reply's "url" field and report onSuccess or an
 * upload-stage onFailure. The uploadInfo, domain and url fields are filled by the asynchronous
 * handlers, and the one callback field serves every stage, so a second upload() call replaces it.
 */
package com.beltevio.wp.module.wanpluslive;

import android.text.TextUtils;

import com.beltevio.wp.model.WPUploadInfoModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ErrorMessages;
import com.beltevio.wp.tools.FileTypeUtils;

import common.lib.base.http.request.RequestBuilder;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.StringCallback;
import lib.net.http.client.callback.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 上传文件到服务器
 */

public class FileUploader {

    /**
     * 上传步骤
     */
    public static final int STAGE_TOKEN = 0;
    /**
     * The stage is the first argument of onFailure, so a caller can tell a failed upload-info
     * request (STAGE_TOKEN) from a failed file transfer (STAGE_UPLOAD).
     */
    public static final int STAGE_UPLOAD = 1;

    /**
     * onFailure carries a STAGE_* value, a code and a message. The code is -1 for local or parse
     * problems, 404 for every transport error, or the server's own code from onBLError. onProgress
     * gets the bytes sent and the total.
     */
    public interface UploadCallback {
        void onSuccess(String url);
        void onFailure(int stage, int errorCode, String message);
        void onProgress(long progress, long max);
    }

    /**
     * Besides being sent as the file part, the path sets the ext query parameter of the token
     * request through FileTypeUtils.
     */
    private String filePath;

    /**
     * Reply of the token request: its data supplies the domain, the method and the parallel
     * key/value lists for body fields and headers.
     */
    private WPUploadInfoModel uploadInfo;

    /**
     * The upload endpoint taken from uploadInfo; both upload methods post to it.
     */
    private String domain;

    private String key;

    private String token;

    private String url;

    /**
     * Set by upload() before any request starts; the asynchronous handlers report through it.
     */
    private UploadCallback callback;

    public FileUploader(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Requests the upload info with 5-second read, write and connect timeouts. On success it
     * branches on the method: only the exact, case-sensitive "POST" goes to uploadByPost, and
     * every other value goes to uploadWithToken.
     */
    private void requestToken () {
        try {
            // 获取文件上传 token
            RequestBuilder<Object> req = HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Upload&action=gettoken&type=1&ext=" +
                    FileTypeUtils.getFileTypeByPath(filePath)))
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .connTimeOut(5000L);
            req.execute(new JsonCallback<WPUploadInfoModel>() {
                @Override
                public void onSuccess(WPUploadInfoModel wpUploadInfoModel, Call call, Response response) {
                    // Stored before the checks because uploadByPost later reads the body and
                    // header lists from this field rather than from the parameter.
                    uploadInfo = wpUploadInfoModel;

                    domain = uploadInfo.getData().getDomain();

                    // TextUtils.isEmpty is true for both null and "", so either value ends the
                    // flow here with a token-stage failure and no upload request.
                    if (TextUtils.isEmpty(domain)) {
                        // 域名无效
                        callback.onFailure(STAGE_TOKEN,-1,"获取服务器鉴权异常");
                        return;
                    }
                    if (uploadInfo.getData().getMethod().equals("POST")) {
                        // 上传方式 POST
                        uploadByPost();
                    } else {
                        // 其他上传方式，带 token 上传
                        uploadWithToken();
                    }

                }

                @Override
                public void onBLError (int tag, int code, String message) {
                    // Each override calls super first so the base callback's own handling runs
                    // before the failure is forwarded.
                    super.onBLError(tag, code, message);
                    if (callback != null) {
                        callback.onFailure(STAGE_TOKEN, code, message);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (callback != null) {
                        // Every transport error is reported with code 404, whatever the real
                        // cause; the text comes from ErrorMessages.parseException.
                        callback.onFailure(STAGE_TOKEN, 404, ErrorMessages.parseException(e));
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously while building or starting the request, such
            // as from FileTypeUtils, reported as a token-stage failure with code -1.
            if (callback != null) {
                callback.onFailure(STAGE_TOKEN, -1, e.getMessage());
            }
        }
    }

    /**
     * Sends the file as the "file" part, then pairs index i of each key list with index i of its
     * value list. For example, body keys [a, b] with values [x, y] add a=x and b=y. Each value
     * list must have at least as many entries as its key list.
     */
    private void uploadByPost () {
        try {
            RequestBuilder<Object> upload =
                    HttpClient2.post(domain)
                            .params("file",new File(filePath));
            if (uploadInfo.getData().getBody().getKey().size() > 0) {
                for (int i = 0; i < uploadInfo.getData().getBody().getKey().size(); i++) {
                    upload.params(uploadInfo.getData().getBody().getKey().get(i),
                            uploadInfo.getData().getBody().getValue().get(i), new boolean[0]);
                }
            }

            if (uploadInfo.getData().getHeaders().getKey().size() > 0){
                for (int i = 0; i < uploadInfo.getData().getHeaders().getKey().size(); i++) {
                    upload.header(uploadInfo.getData().getHeaders().getKey().get(i),
                            uploadInfo.getData().getHeaders().getValue().get(i));
                }
            }

            // Progress is passed on as raw byte counts; the float fraction and the network speed
            // are dropped.
            upload.execute(new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (callback != null) {
                        callback.onFailure(STAGE_UPLOAD, 404, ErrorMessages.parseException(e));
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    if (callback != null) {
                        callback.onProgress(currentSize, totalSize);
                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject json = new JSONObject(s);

                        // optString returns "" when "url" is absent, so a reply such as {"code":0}
                        // ends in the upload-stage failure below rather than in onSuccess.
                        url = json.optString("url");

                        if (TextUtils.isEmpty(url)) {
                            if (callback != null) {
                                callback.onFailure(STAGE_UPLOAD,-1,"上传结果异常");
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply body that is not a JSON object counts as an upload-stage failure
                        // with code -1 and the parser's message.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(STAGE_UPLOAD, -1, e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions while building the request, for example from reading the body or
            // header lists, and reports them at the upload stage.
            callback.onFailure(STAGE_UPLOAD, -1, e.getMessage());
        }
    }

    /**
     * The path for any method other than "POST": it posts the token and key fields together with
     * the file to domain, and handles progress and the JSON reply the same way as uploadByPost.
     */
    private void uploadWithToken() {
        try {
            RequestBuilder<Object> upload = HttpClient2
                    .post(domain) // 文件上传域名
                    .params("token", token, new boolean[0])
                    .params("key", key, new boolean[0])
                    .params("file", new File(filePath)); // 文件
            upload.execute(new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (callback != null) {
                        // Unlike uploadByPost, this passes the raw exception message instead of
                        // ErrorMessages.parseException.
                        callback.onFailure(STAGE_UPLOAD, 404, e.getMessage());
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    if (callback != null) {
                        callback.onProgress(currentSize, totalSize);
                    }
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject json = new JSONObject(s);

                        url = json.optString("url");

                        if (TextUtils.isEmpty(url)) {
                            if (callback != null) {
                                callback.onFailure(STAGE_UPLOAD,-1,"上传结果异常");
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(url);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(STAGE_UPLOAD, -1, e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            callback.onFailure(STAGE_UPLOAD, -1, e.getMessage());
        }
    }

    /**
     * 上传文件到服务器
     */
    public void upload(UploadCallback callback) {
        // The callback has to be stored before requestToken, because every asynchronous handler
        // reports through this field.
        this.callback = callback;
        requestToken();
    }
}
