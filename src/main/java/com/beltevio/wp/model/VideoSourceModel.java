/*
 * Models the play-address response as read-only data. DataBean.type chooses between the fields
 * used for fetching and resolving (url, method, headers, params) and the direct srcList, with the
 * source URL, title, preview, duration and two flags alongside. Both the outer model and DataBean
 * implement Serializable.
 */
package com.beltevio.wp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 视频播放地址。type 1:要先按 url/method/headers/params 取来源页再交回服务端解析;
 * type 2:srcList 即可播放,headers 是播放时要带的请求头。
 */
public class VideoSourceModel extends BaseModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int type;
        private String url;
        private String method;
        /**
         * headers and params are null when their keys are absent, so callers check them before
         * iterating or sending them.
         */
        private Map<String, String> headers;
        private Map<String, String> params;
        private List<String> srcList;
        private String sourceurl;
        private String title;
        private String preview;
        private String duration;
        /**
         * The JSON key isWebview is stored in webview so that the getter can be isWebview(). isFav
         * has no annotation and is read from the key isFav.
         */
        @SerializedName("isWebview")
        private boolean webview;
        private boolean isFav;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getMethod() {
            return method;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public List<String> getSrcList() {
            return srcList;
        }

        public String getSourceurl() {
            return sourceurl;
        }

        public String getTitle() {
            return title;
        }

        public String getPreview() {
            return preview;
        }

        public String getDuration() {
            return duration;
        }

        public boolean isWebview() {
            return webview;
        }

        public boolean isFav() {
            return isFav;
        }
    }
}
