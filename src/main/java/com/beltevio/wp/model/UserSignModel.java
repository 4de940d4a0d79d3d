/*
 * Holds a sign-in response as a data bean with coins, rank, total, vip values, a sign flag,
 * business info and grouped extra text pieces. Nothing here parses or computes anything: every
 * value is reached and changed only through getters and setters. The nested types implement
 * Serializable, so the bean can be written out with Java serialization.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.List;

public class UserSignModel extends BaseModel {

    /**
     * A fixed ID keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1781521608225078414L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private static final long serialVersionUID = -651026217703157966L;

        /**
         * coin and originalCoin are stored independently; nothing here derives one from the other
         * or from vipMultiple.
         */
        private int coin;
        private int originalCoin;
        private String rank;
        private int total;
        private String vipTitle;
        /**
         * isVip and isSign are int flags rather than booleans.
         */
        private int isVip;
        private int vipMultiple;
        private int isSign;
        private BusinessInfo businessInfo;
        /**
         * A list of groups, where each group is itself a list of colour and text pieces. No
         * emptiness or null rule is enforced at either level.
         */
        private List<List<ExtraBean>> extra;

        public int getCoin() {
            return coin;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getVipMultiple() {
            return vipMultiple;
        }

        public void setVipMultiple(int vipMultiple) {
            this.vipMultiple = vipMultiple;
        }

        public int getOriginalCoin() {
            return originalCoin;
        }

        public void setOriginalCoin(int originalCoin) {
            this.originalCoin = originalCoin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getVipTitle() {
            return vipTitle;
        }

        public void setVipTitle(String vipTitle) {
            this.vipTitle = vipTitle;
        }

        public int getIsSign() {
            return isSign;
        }
        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public List<List<ExtraBean>> getExtra() {
            return extra;
        }

        public void setExtra(List<List<ExtraBean>> extra) {
            this.extra = extra;
        }
        public BusinessInfo getBusinessInfo() {
            return businessInfo;
        }

        public void setBusinessInfo(BusinessInfo businessInfo) {
            this.businessInfo = businessInfo;
        }


        /**
         * An image string plus a list of tip strings. tips stays null until set. It is
         * Serializable, so a DataBean holding it can be serialized as a whole.
         */
        public static class BusinessInfo implements Serializable {
            private String image;
            private List<String> tips;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<String> getTips() {
                return tips;
            }

            public void setTips(List<String> tips) {
                this.tips = tips;
            }
        }

        /**
         * One coloured text piece, the shape used by every group inside extra.
         */
        public static class ExtraBean implements Serializable {

            private static final long serialVersionUID = -8086853627689354977L;

            private String color;
            private String text;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }


}
