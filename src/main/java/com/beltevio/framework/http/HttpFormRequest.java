/*
 * Builds a multipart form part by part and posts it on HttpClient's shared OkHttpClient, without
 * notifying HttpClient's listener.
 */
package com.beltevio.framework.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** multipart 表单:逐个加字段和文件,submit 同步提交并返回响应文本。 */
public class HttpFormRequest {

    private final String url;
    /**
     * Parts keep the order of the addField and addFile calls.
     */
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public HttpFormRequest(String url) {
        this.url = url;
    }

    public void addField(String name, String value) {
        // A null value is sent as an empty field.
        body.addFormDataPart(name, value == null ? "" : value);
    }

    public void addFile(String name, String fileName, ByteArrayOutputStream data) {
        // toByteArray copies the bytes now, so later writes to data are not sent.
        body.addFormDataPart(name, fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), data.toByteArray()));
    }

    public String submit() throws IOException {
        // build throws IllegalStateException if no part was added, since OkHttp requires at least
        // one part.
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = HttpClient.getInstance().okHttp().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
