/*
 * Unlike most models here, it does not extend BaseModel, so a code or msg in the response is not
 * kept on this object.
 */
package com.beltevio.wp.model;

/**
 * 下单结果：微信支付的调起参数，支付宝的订单串，以及订单号
 */
public class OrderInfoModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderid;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String pkg;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String orderinfo;

        public String getOrderid() {
            return orderid;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPkg() {
            return pkg;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderinfo() {
            return orderinfo;
        }
    }
}
