/*
 * Holds the exchange submission reply; it does not extend BaseModel, so it has none of BaseModel's
 * accessors such as getCode or getMsg, only data.
 */
package com.beltevio.wp.model;

/**
 * 商城兑换提交的返回（客服联系方式，需支付时的商品号与类型）
 */
public class GoodsExchange {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String wanplusqq;
        private String wanplusphone;
        private int goodid;
        private int goodtype;

        public String getWanplusqq() {
            return wanplusqq;
        }

        public String getWanplusphone() {
            return wanplusphone;
        }

        public int getGoodid() {
            return goodid;
        }

        public int getGoodtype() {
            return goodtype;
        }
    }
}
