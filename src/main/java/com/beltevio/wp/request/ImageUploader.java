/*
 * Uploads a batch of local images with one request per image, then submits a form carrying the ids
 * the server returned. Settings live in static fields that the constructor overwrites, so a caller
 * constructs an ImageUploader and then calls the static uploadImages. A second construction
 * replaces the first batch's settings and collected ids. uploadImages compresses each image and
 * starts an ImageUploadTask for it. Each finished task appends its aid and, once the count equals
 * the number of images, calls submitAids, which posts params plus the joined aids to uploadUrl and
 * passes the reply to UploadCallback.onPostExecute.
 */
package com.beltevio.wp.request;

import com.beltevio.framework.http.HttpFormRequest;
import com.beltevio.wp.tools.ImageCompressor;
import com.beltevio.framework.asynctask.AsyncRunnable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ImageUploader {

    /**
     * This is the caller's own map, and submitAids writes the aids entry into it.
     */
    public static HashMap<String, String> params;
    public static ArrayList<String> imagePaths;
    public static String uploadUrl;
    public static UploadCallback callback;
    public static boolean useType2;
    /**
     * Its size is compared against imagePaths.size() to decide when all uploads are done.
     */
    public static ArrayList<String> uploadedAids = new ArrayList<>();

    public ImageUploader(HashMap<String, String> params, ArrayList<String> imagePaths,
                         String uploadUrl, UploadCallback callback) {
        this(params, imagePaths, uploadUrl, callback, false);
    }

    public ImageUploader(HashMap<String, String> params, ArrayList<String> imagePaths,
                         String uploadUrl, UploadCallback callback, boolean useType2) {
        // Each construction starts a new list, so ids from an earlier batch are not counted toward
        // this one.
        uploadedAids = new ArrayList<>();
        ImageUploader.params = params;
        ImageUploader.imagePaths = imagePaths;
        ImageUploader.uploadUrl = uploadUrl;
        ImageUploader.callback = callback;
        ImageUploader.useType2 = useType2;
    }

    public static void uploadImages() {
        new AsyncRunnable<String, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }

            @Override
            protected String doInBackground() {
                // With no images there is nothing to upload, so the form is submitted at once with
                // an empty aids value.
                if (imagePaths.size() == 0) {
                    submitAids();
                } else {
                    String serverURL = BaseRequest.buildUrl("c=App_Common&m=upload" +
                                    (useType2 ? "&type=2" : "&type=1")
                            , new HashMap<>(), new HashSet<>());
                    try {
                        int i = 0;
                        // Each image gets its position as index, e.g. the third path gets 2, and
                        // the task sends it both in the URL and as a form field.
                        for (String imagePath : imagePaths) {
                            // 压缩
                            ByteArrayOutputStream bos = ImageCompressor.compressImage(imagePath);

                            AsyncRunnable<String, String> task = new ImageUploadTask(imagePath, serverURL, i, bos);
                            task.setPriority(3);
                            task.execute();

                            i++;
                        }
                    } catch (Exception e) {
                        // A compression failure stops the loop, tasks already started for earlier
                        // images keep running, and the callback gets null.
                        e.printStackTrace();
                        callback.onPostExecute(null);
                    }
                }
                // The upload tasks run on their own, and this task returns without waiting for
                // them.
                return null;
            }
        }.execute();
    }

    public static void submitAids() {
        new AsyncRunnable<String, String>() {

            /**
             * Passes the submit result to the callback.
             *
             * @param result the submit result
             */
            @Override
            protected void onPostExecute(String result) {
                callback.onPostExecute(result);
                super.onPostExecute(result);
            }

            /**
             * Joins the uploaded aids and submits them with the form params.
             *
             * @return the submit result, or null on failure
             */
            @Override
            protected String doInBackground() {
                // Ids are joined with commas and the trailing one is trimmed, e.g. [a, b] builds
                // "a,b," and becomes "a,b"; the length check keeps an empty list away from
                // charAt(-1).
                StringBuffer aids = new StringBuffer();
                for (String aid : uploadedAids) {
                    aids.append(aid);
                    aids.append(',');
                }
                if (aids.length() > 0 && ',' == aids.charAt(aids.length() - 1)) {
                    aids = aids.deleteCharAt(aids.length() - 1);
                }

                String result = null;

                try {
                    // 提交表单
                    HttpFormRequest form = new HttpFormRequest(uploadUrl);
                    // The aids entry goes into the caller's params map, replacing any earlier one,
                    // before every entry is copied to the form.
                    params.put("aids", aids.toString());
                    Set<Map.Entry<String, String>> entries = params.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        form.addField(entry.getKey(), entry.getValue());
                    }
                    result = form.submit();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onPostExecute(null);
                }
                return result;
            }

            @Override
            protected void onProgressUpdate(String aids) {
                super.onProgressUpdate(aids);
            }
        }.execute();
    }

    /**
     * Uploads one image; the aid field carries the server's id from doInBackground to
     * onPostExecute and stays null when the upload fails.
     */
    public static class ImageUploadTask extends AsyncRunnable<String, String> {

        private String filePath;
        private String uploadUrl;
        private int index;
        private String aid;
        private ByteArrayOutputStream imageData;

        public ImageUploadTask(String filePath, String uploadUrl, int index, ByteArrayOutputStream imageData) {
            super();
            this.filePath = filePath;
            // The request URL is built here from useType2 and the index; for example, index 2 with
            // type 1 appends &type=1&index=2 to the upload path.
            this.uploadUrl = BaseRequest.buildUrl("c=App_Common&m=upload" +
                            (useType2 ? "&type=2" : "&type=1") +
                            "&index=" + String.valueOf(index)
                    , new HashMap<>(), new HashSet<>());

            this.index = index;
            this.imageData = imageData;

        }

        @Override
        protected void onPostExecute(String result) {
            // Aids are added in completion order, not image order; a failed upload reports null
            // and adds no aid.
            if (aid == null) {
                callback.onPostExecute(null);
                super.onPostExecute(result);
                return;
            }
            uploadedAids.add(aid);

            // Progress is reported as (aids so far, total images), e.g. (2, 3) after the second
            // success of three.
            callback.onProgress(uploadedAids.size(), imagePaths.size());

            // Only the task that brings the count up to the total triggers submitAids, so if any
            // upload fails the count never reaches it and no form is sent.
            if (uploadedAids.size() == imagePaths.size()) {
                submitAids();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(String result) {
            // Progress values published by this task are forwarded to onSuccess.
            callback.onSuccess(result);
        }

        @Override
        protected String doInBackground() {
            try {
                // Each upload first waits 200 ms, and an interruption falls into the catch below
                // like any other upload error.
                Thread.sleep(200);
                // 上传文件
                HttpFormRequest form = new HttpFormRequest(uploadUrl);
                // The file name is the text after the last slash, e.g. /x/y/photo.jpg gives
                // photo.jpg; a path with no slash is used whole.
                String[] strings = filePath.split("/");
                String fileName = strings[strings.length - 1];
                form.addField("index", String.valueOf(index));
                form.addFile("file", fileName, imageData);
                String rec = form.submit();
                JSONObject jsonObject = new JSONObject(rec);
                // getJSONObject throws when data is absent, which also counts as a failed upload.
                JSONObject data = jsonObject.getJSONObject("data");
                aid = data.optString("aid");
            } catch (Exception e) {
                e.printStackTrace();
                // Upload errors go to onSuccess as text; the aid stays null and is not counted.
                callback.onSuccess(e.toString());
            }
            return aid;
        }
    }

    /**
     * onProgress receives (uploaded, total) counts, onSuccess receives per-upload error text, and
     * onPostExecute receives the final submit reply or null.
     */
    public interface UploadCallback {
        void onProgress(int uploaded, int all);

        void onSuccess(String result);

        void onError(String result);

        void onPostExecute(String result);
    }

}
