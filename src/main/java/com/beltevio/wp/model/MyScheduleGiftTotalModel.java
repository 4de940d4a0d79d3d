/*
 * Read-only: data and its avatar, rank and money are private and have no setters, so they are
 * filled only by reflective deserialization. money is a whole-number int.
 */
package com.beltevio.wp.model;

/**
 * c=App_Event&m=giftTotal: 当前用户在本场比赛送礼的总额和排名 (0 为未上榜)。
 */
public class MyScheduleGiftTotalModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private int rank;
        private int money;

        public String getAvatar() {
            return avatar;
        }

        public int getRank() {
            return rank;
        }

        public int getMoney() {
            return money;
        }
    }
}
