/*
 * Parses a guess-statistics response with Gson into one DataBean holding three period summaries,
 * month, week and total. Each summary has the same eight fields: sum, winrate, datetext, rank,
 * income, uid, badgeicon and vipicon. parseJson is the only logic; everything else is plain
 * accessors, and the data bean and all three summaries implement Serializable so the data object
 * can be written with Java serialization.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class MyGuessStatisticsModel extends BaseModel {

    /**
     * Fixed serialVersionUID values keep earlier serialized instances readable after the class
     * changes; altering one makes old serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -2346255349920155025L;
    private DataBean data;

    /**
     * Returns null both for null or empty input and for any exception while parsing, such as
     * malformed JSON or a type mismatch, so callers need only a null check; a JSON object without
     * a data key gives a model whose getData is null.
     */
    public static MyGuessStatisticsModel parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, MyGuessStatisticsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Three sibling summaries; each is null when its key is missing from the JSON.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1182543404265588058L;
        /**
         * Gson matches month, week and total to the keys of the same names inside data.
         */
        private MonthBean month;
        private WeekBean week;
        private TotalBean total;

        public MonthBean getMonth() {
            return month;
        }

        public void setMonth(MonthBean month) {
            this.month = month;
        }

        public WeekBean getWeek() {
            return week;
        }

        public void setWeek(WeekBean week) {
            this.week = week;
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        /**
         * MonthBean, WeekBean and TotalBean are separate classes with identical fields, so a field
         * added to one is not present on the others; Gson fills only fields that exist on the
         * target class and ignores unknown keys.
         */
        public static class MonthBean implements Serializable {
            private static final long serialVersionUID = -914033881090884011L;

            /**
             * sum, rank, income and uid are ints, so a non-numeric value under these keys makes
             * Gson throw and parseJson return null; winrate and datetext are kept as strings as
             * received.
             */
            private int sum;
            private String winrate;
            private String datetext;
            private int rank;
            private int income;
            private int uid;
            /**
             * badgeicon and vipicon are strings passed through unchanged; nothing here loads or
             * checks them.
             */
            private String badgeicon;
            private String vipicon;


            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public String getWinrate() {
                return winrate;
            }

            public void setWinrate(String winrate) {
                this.winrate = winrate;
            }

            public String getDatetext() {
                return datetext;
            }

            public void setDatetext(String datetext) {
                this.datetext = datetext;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getIncome() {
                return income;
            }

            public void setIncome(int income) {
                this.income = income;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }

        }

        /**
         * Same eight fields as MonthBean, filled from the week key.
         */
        public static class WeekBean implements Serializable {
            private static final long serialVersionUID = 5836693455781532544L;

            private int sum;
            private String winrate;
            private String datetext;
            private int rank;
            private int income;
            private int uid;
            private String badgeicon;
            private String vipicon;

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public String getWinrate() {
                return winrate;
            }

            public void setWinrate(String winrate) {
                this.winrate = winrate;
            }

            public String getDatetext() {
                return datetext;
            }

            public void setDatetext(String datetext) {
                this.datetext = datetext;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getIncome() {
                return income;
            }

            public void setIncome(int income) {
                this.income = income;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }
        }

        /**
         * Same eight fields again, filled from the total key, with its own serialVersionUID so its
         * serialized form is versioned on its own.
         */
        public static class TotalBean implements Serializable {
            private static final long serialVersionUID = 2790342530468024918L;

            private int sum;
            private String winrate;
            private String datetext;
            private int rank;
            private int income;
            private int uid;
            private String badgeicon;
            private String vipicon;

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public String getWinrate() {
                return winrate;
            }

            public void setWinrate(String winrate) {
                this.winrate = winrate;
            }

            public String getDatetext() {
                return datetext;
            }

            public void setDatetext(String datetext) {
                this.datetext = datetext;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getIncome() {
                return income;
            }

            public void setIncome(int income) {
                this.income = income;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getBadgeicon() {
                return badgeicon;
            }

            public void setBadgeicon(String badgeicon) {
                this.badgeicon = badgeicon;
            }

            public String getVipicon() {
                return vipicon;
            }

            public void setVipicon(String vipicon) {
                this.vipicon = vipicon;
            }
        }

    }
}
