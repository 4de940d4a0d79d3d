/*
 * Holds the parsed target of a direct upload: the address to send to, the request method, and the
 * form fields and headers to attach. The body and headers share one Pairs shape.
 */
package com.beltevio.wp.model;

import java.util.List;

/** 直传上传的目标:domain 地址、上传方式,以及要带上的表单字段和请求头(key/value 按下标对应)。 */
public class WPUploadInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String domain;
        private String method;
        private Pairs body;
        private Pairs headers;

        public String getDomain() {
            return domain;
        }

        public String getMethod() {
            return method;
        }

        public Pairs getBody() {
            return body;
        }

        public Pairs getHeaders() {
            return headers;
        }
    }

    /**
     * Keys and values sit in two parallel lists, so the value at index i of value belongs to the
     * key at index i of key.
     */
    public static class Pairs {
        private List<String> key;
        private List<String> value;

        public List<String> getKey() {
            return key;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
