/*
 * Holds a response with an interval, a total sum, two icon-and-sum entries and a ranked list of
 * users, on top of BaseModel. obtainEmptyModel builds a placeholder that is filled only with the
 * two icons and an interval, so the one and two entries are non-null before real data arrives. The
 * other members are plain getters and setters, and the nested beans carry no logic.
 */
package com.beltevio.wp.model;

import java.util.List;

public class VanityViewModel extends BaseModel {

    private DataBean data;

    /**
     * Builds a placeholder with interval 5, with one carrying sumIcon and two carrying rankIcon.
     * Both sums stay 0 and rank_list stays null, so readers of getRank_list must handle null on
     * this path. A null icon argument is stored as it is.
     */
    public static VanityViewModel obtainEmptyModel(String sumIcon, String rankIcon){
        VanityViewModel model = new VanityViewModel();
        DataBean dataBean = new DataBean();
        dataBean.setInterval(5);
        DataBean.OneBean one = new DataBean.OneBean();
        one.setIcon(sumIcon);
        DataBean.TwoBean two = new DataBean.TwoBean();
        two.setIcon(rankIcon);
        dataBean.setOne(one);
        dataBean.setTwo(two);
        model.setData(dataBean);
        return model;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * int fields default to 0 when never set, so a 0 here cannot be told apart from an
         * explicit 0.
         */
        private int interval;
        private OneBean one;
        private List<RankListBean> rank_list;
        private int sum;
        private TwoBean two;

        public int getInterval() {
            return interval;
        }

        public OneBean getOne() {
            return one;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public int getSum() {
            return sum;
        }

        public TwoBean getTwo() {
            return two;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setOne(OneBean one) {
            this.one = one;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setTwo(TwoBean two) {
            this.two = two;
        }

        /**
         * OneBean and TwoBean have the same shape; obtainEmptyModel puts the sum icon in one and
         * the rank icon in two.
         */
        public static class OneBean {

            private String icon;
            private int sum;

            public String getIcon() {
                return icon;
            }

            public int getSum() {
                return sum;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }
        }

        /**
         * Every field starts at 0 or an empty string, so an entry built without setters never
         * yields a null avatar or nickname unless a setter passes null.
         */
        public static class RankListBean {

            private int rank = 0;
            private int money = 0;
            private int uid = 0;
            private String avatar = "";
            private String nickname = "";

            public String getAvatar() {
                return avatar;
            }

            public int getMoney() {
                return money;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRank() {
                return rank;
            }

            public int getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }

        public static class TwoBean {

            private String icon;
            private int sum;

            public String getIcon() {
                return icon;
            }

            public int getSum() {
                return sum;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }
        }
    }
}
