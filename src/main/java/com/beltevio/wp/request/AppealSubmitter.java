/*
 * Submits an appeal made of form params and optional images. Images are uploaded one at a time in
 * list order through Uploader, with this object as the upload callback, and each returned URL is
 * collected. After the last upload the URLs are joined and posted with the params. currentIndex
 * and uploadedUrls are never reset, so a second submission on the same instance would start from
 * the old index and URLs.
 */
package com.beltevio.wp.request;

import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.module.wanpluslive.Uploader;
import com.beltevio.wp.tools.FileTypeUtils;
import com.beltevio.wp.tools.ImageCompressor;
import com.google.gson.Gson;

import common.lib.base.http.request.RequestBuilder;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 申诉提交工具类
 */
public class AppealSubmitter implements Uploader.UploadCallback {
    private AppealCallback callback;
    private int currentIndex = 0;
    private List<String> imagePaths;
    /**
     * Created on the first upload and kept in the same order as imagePaths; it stays null when no
     * images are given.
     */
    private List<String> uploadedUrls;
    private Map<String, String> params;
    private boolean cancelled = false;

    public interface AppealCallback {
        void onUploadProgress(int progress, int current, int total, String imgPath);

        void onApiError(int ret, int code, String msg);

        void onFail(String msg);

        void onSuccess(String resultStr);
    }

    private void submitAppeal() {
        StringBuffer imgStr = new StringBuffer();
        // Joins the URLs with the separator #@@#, so ["a", "b"] becomes "a#@@#b"; with no URLs the
        // images param is still sent, as an empty string.
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            int size = uploadedUrls.size();
            for (int i = 0; i < size; i++) {
                imgStr.append(uploadedUrls.get(i));
                if (i != size - 1) {
                    imgStr.append("#@@#");
                }
            }
        }
        RequestBuilder<Object> request = HttpClient2.post(BaseRequest.buildUrlFromPath("c=App_Appeal&m=submitAppeal")
        ).params(params, true).params("images", imgStr.toString());
        request.execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                try {
                    BaseModel rsp = new Gson().fromJson(s, BaseModel.class);
                    // Success needs both ret and code to be 0; any other pair goes to onApiError
                    // as the server sent it.
                    if (rsp.getRet() == 0 && rsp.getCode() == 0) {
                        callback.onSuccess(s);
                    } else {
                        callback.onApiError(rsp.getRet(), rsp.getCode(), rsp.getMsg());
                    }
                } catch (Exception e) {
                    callback.onApiError(-1, -1, "提交申诉失败，请稍后重试");
                }
            }
        });
    }

    private void uploadCurrentImage() {
        File file = new File(imagePaths.get(currentIndex));
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        try {
            // 2097152 bytes is 2 MiB; larger files are compressed unless their type is gif.
            // Progress 0 is reported first, and the compressed file reaches uploadFile from the
            // async callback.
            if (file.length() > 2097152 && !FileTypeUtils.getFileTypeByPath(file.getPath()).equals("gif")) {
                callback.onUploadProgress(0, uploadedUrls.size(), imagePaths.size(), "压缩中");
                new ImageCompressor().compressImage2FileAsync(
                        imagePaths.get(currentIndex),
                        objects -> uploadFile(objects));
            } else {
                uploadFile(file);
            }
        } catch (IOException e) {
            uploadFile(file);
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Computed in long before narrowing, so 512 of 2048 bytes gives 25 without overflow on
        // large files.
        callback.onUploadProgress((int) (current * 100 / total), uploadedUrls.size(), imagePaths.size(), "上传中");
    }

    @Override
    public void onSuccess(String url) {
        uploadedUrls.add(url);
        // The next image starts only here, so uploads never overlap; cancelled is checked here
        // only before the final post.
        currentIndex++;
        if (currentIndex < imagePaths.size()) {
            uploadCurrentImage();
        } else if (!cancelled) {
            submitAppeal();
        }
    }

    @Override
    public void onFailure(int code, int responseCode, String msg) {
        // A failed upload ends the chain: no further image is uploaded and the appeal is not
        // posted.
        callback.onFail(msg);
    }

    private void uploadFile(File file) {
        // A cancel is only checked before each file starts and before the final submit. An upload
        // already running goes on.
        if (cancelled) {
            return;
        }
        Uploader uploader = new Uploader(file.getPath());
        uploader.upload(this);
    }

    /**
     * 取消进行中的上传
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * 静态构造
     */
    public static AppealSubmitter create() {
        return new AppealSubmitter();
    }

    /**
     * 仅提交文字结果
     */
    public void submit(Map<String, String> params, AppealCallback appealCallback) {
        submitWithImages(null, params, appealCallback);
    }

    /**
     * 提交图文结果
     */
    public void submitWithImages(List<String> images, Map<String, String> params, AppealCallback appealCallback) {
        this.callback = appealCallback;
        this.params = params;
        // An empty list is treated like null: the appeal is posted at once and imagePaths is left
        // unset.
        if (images == null || images.size() == 0) {
            submitAppeal();
        } else {
            this.imagePaths = images;
            uploadCurrentImage();
        }
    }
}
