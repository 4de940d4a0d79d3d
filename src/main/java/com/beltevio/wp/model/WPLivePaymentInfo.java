/*
 * Does not extend BaseModel, so only data is kept. money is a String, so callers must convert it
 * before doing any arithmetic.
 */
package com.beltevio.wp.model;

/**
 * 付费直播/商品的支付页信息（价格、头图、标题、说明）
 */
public class WPLivePaymentInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String money;
        private String avatar;
        private String title;
        private String remark;

        public String getMoney() {
            return money;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }
    }
}
