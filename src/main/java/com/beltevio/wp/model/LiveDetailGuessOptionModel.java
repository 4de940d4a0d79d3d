/*
 * Holds the betting parameters for one guess option: bet limits, a money amount, the odds, the
 * option id and two lists of long values. parseJson fills it with Gson from a JSON string whose
 * data object uses the same key names as the DataBean fields.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class LiveDetailGuessOptionModel extends BaseModel{

    private DataBean data;

    public LiveDetailGuessOptionModel(String jsonString) {
        super(jsonString);
    }


    /**
     * A null or empty string yields null without parsing. Any exception, from the base-class
     * constructor or from Gson, resets the result to null. Callers therefore get either the
     * Gson-built model or null, never the constructor-built instance.
     */
    public static LiveDetailGuessOptionModel parseJson(String jsonString){
        LiveDetailGuessOptionModel resultModel=null;
        if(!TextUtils.isEmpty(jsonString)){
            try {
                resultModel=new LiveDetailGuessOptionModel(jsonString);

                resultModel = new Gson().fromJson(jsonString, LiveDetailGuessOptionModel.class);

            }catch (Exception e){
                e.printStackTrace();
                resultModel = null;
            }

        }
        return resultModel;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gson maps JSON numbers onto the long and double fields by name; a missing key leaves 0 or
     * 0.0, and a missing amountList or awardList stays null rather than empty.
     */
    public static class DataBean {
        private long maxbet;
        private long minbet;
        private long money;
        private double odds;
        private long optionid;
        private List<Long> amountList;
        private List<Long> awardList;

        public List<Long> getAmountList() {
            return amountList;
        }

        public void setAmountList(List<Long> amountList) {
            this.amountList = amountList;
        }

        public List<Long> getAwardList() {
            return awardList;
        }

        public void setAwardList(List<Long> awardList) {
            this.awardList = awardList;
        }

        public long getMaxbet() {
            return maxbet;
        }

        public void setMaxbet(long maxbet) {
            this.maxbet = maxbet;
        }

        public long getMinbet() {
            return minbet;
        }

        public void setMinbet(long minbet) {
            this.minbet = minbet;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public long getOptionid() {
            return optionid;
        }

        public void setOptionid(long optionid) {
            this.optionid = optionid;
        }


    }
}
