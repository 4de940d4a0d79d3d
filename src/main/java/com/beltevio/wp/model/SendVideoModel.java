package com.beltevio.wp.model;

import java.io.Serializable;

/**
 * A video or page link as the server reads it (title, cover, platform and duration), filled by
 * Gson and handed to the publish screen.
 */
public class SendVideoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable so it can travel with the publish screen. Any field added must be Serializable
     * too.
     */
    public static class DataBean implements Serializable {

        private String url;
        private String title;
        private String img;
        private String platform;
        /**
         * Kept as the string the server sends, not parsed.
         */
        private String duration;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPlatform() {
            return platform;
        }

        public String getDuration() {
            return duration;
        }
    }
}
