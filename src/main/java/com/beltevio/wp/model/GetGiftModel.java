/*
 * Reads the gift reply as one DataBean: type, team id and name, a balance, and a list of gift
 * entries, each with goods id, title, image, price and an int count.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * c=App_Event&m=getGift: 给队伍的礼物 (type 4) 或背包礼物 (type 2)，以及用户的余额。
 */
public class GetGiftModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int teamid;
        private String teamname;
        /**
         * The balance stays a String, as does each gift's price, so comparing a price against the
         * balance needs both parsed first.
         */
        private String money;
        private List<GiftlistBean> giftlist;

        public int getType() {
            return type;
        }

        public int getTeamid() {
            return teamid;
        }

        public String getTeamname() {
            return teamname;
        }

        public String getMoney() {
            return money;
        }

        public List<GiftlistBean> getGiftlist() {
            return giftlist;
        }

        public static class GiftlistBean {
            private String goodsid;
            private String title;
            private String image;
            private String price;
            private int num;

            public String getGoodsid() {
                return goodsid;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
