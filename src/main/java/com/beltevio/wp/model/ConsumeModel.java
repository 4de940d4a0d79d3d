/*
 * Holds one DataBean of diamond, goodid, money, message and status values and writes the whole
 * model back to JSON with Gson; inside this class, data is set only through setData.
 */
package com.beltevio.wp.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

/**
 * 送礼物
 */

public class ConsumeModel extends BaseModel {
    
    public final static int GIVE_TYPE_TEAM = 0x01;
    public final static int GIVE_TYPE_LIVE_KING = 0x02;
    
    /**
     * Values for DataBean.status; when Gson finds no "status" key the int stays 0, which equals
     * STATUS_DONE.
     */
    public final static int STATUS_DONE = 0;
    public final static int STATUS_USE_COIN = 1;
    public final static int STATUS_USE_DIAMOND = 2;
    public final static int STATUS_BUY_DIAMOND = 3;
    public final static int STATUS_ERROR = 4;

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String diamond;
        private String goodid;
        private String money;
        /**
         * Gson reads and writes this field under the key "msg", not "msgX".
         */
        @SerializedName("msg")
        private String msgX;
        private int status;

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    
    
    /**
     * Gson skips the static constants, so only data and any fields inherited from BaseModel are
     * written, and a null data is left out.
     */
    public String toJSON() {
        return new Gson().toJson(this, ConsumeModel.class);
    }


}
