/*
 * Carries one string, sig, inside data. getData() is null when the response had no data object.
 */
package com.beltevio.wp.model;

/** 即时通讯登录签名。 */
public class QCloudSigModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sig;

        public String getSig() {
            return sig;
        }
    }
}
