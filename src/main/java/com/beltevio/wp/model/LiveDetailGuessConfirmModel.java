/*
 * Parses a guess confirmation response with Gson into a DataBean holding the option id, status,
 * money, odds and a share-award flag. parseJson returns null for null or empty text and catches
 * any Exception thrown while parsing.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public class LiveDetailGuessConfirmModel extends BaseModel {

    public LiveDetailGuessConfirmModel(String res) {
        super(res);
    }

    /**
     * data : {"optionid":14860,"status":1,"money":14,"odds":1.2}
     * status : 0
     * timestamp : 1533607267
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * optionid : 14860
         * status : 1
         * money : 14
         * odds : 1.2
         */

        private long optionid;
        private int status;
        /**
         * money, like optionid, is a long, and odds is a double, so values past int range and
         * fractions such as 1.2 parse without loss.
         */
        private long money;
        private double odds;
        private int hasshareaward;

        public int getHasshareaward() {
            return hasshareaward;
        }

        public long getMoney() {
            return money;
        }

        public double getOdds() {
            return odds;
        }

        public long getOptionid() {
            return optionid;
        }

        public int getStatus() {
            return status;
        }

        public void setHasshareaward(int hasshareaward) {
            this.hasshareaward = hasshareaward;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public void setOptionid(long optionid) {
            this.optionid = optionid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    public static LiveDetailGuessConfirmModel parseJson(String json){
        LiveDetailGuessConfirmModel guessParseModel = null;
        if (!TextUtils.isEmpty(json)){
            try {
                guessParseModel = new LiveDetailGuessConfirmModel(json);
                // Gson's result replaces the object built on the line above. If Gson throws, the
                // catch keeps that earlier object, and the method returns it with data still null.
                // If the constructor itself throws, null is returned.
                guessParseModel = new Gson().fromJson(json, LiveDetailGuessConfirmModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return guessParseModel;
    }

}
