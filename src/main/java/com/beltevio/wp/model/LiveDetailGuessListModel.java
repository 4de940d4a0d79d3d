/*
 * Holds a list of guesses, each with an id, a title and a list of options that carry odds, an
 * option id, a status and a title. parseJson turns a JSON string into this tree with Gson. Gson
 * fills fields by matching JSON keys to field names at each level: data, then data.list, then each
 * entry's options.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class LiveDetailGuessListModel extends BaseModel {

    private DataBean data;

    public LiveDetailGuessListModel(String jsonString) {
        super(jsonString);
    }



    /**
     * Returns null for a null or empty string, or when the base-class constructor throws. When
     * that constructor succeeds, the Gson result replaces it. If Gson then throws, the catch
     * leaves the constructor-built instance in place, and its data is still null. So a non-null
     * result can still have a null getData().
     */
    public static LiveDetailGuessListModel parseJson(String jsonString) {
        LiveDetailGuessListModel resultModel=null;
        if(!TextUtils.isEmpty(jsonString)){
            try {
                resultModel=new LiveDetailGuessListModel(jsonString);

                 resultModel = new Gson().fromJson(jsonString, LiveDetailGuessListModel.class);

            } catch (Exception e) {
                e.printStackTrace();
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One guess; because guessid is a primitive int, Gson leaves it at 0 when the key is
         * absent, while absent title or options stay null.
         */
        public static class ListBean {
            private int guessid;
            private String title;
            private List<OptionsBean> options;

            public int getGuessid() {
                return guessid;
            }

            public void setGuessid(int guessid) {
                this.guessid = guessid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            /**
             * One selectable answer; absent numeric keys leave odds at 0.0 and optionid and status
             * at 0, and an absent title stays null.
             */
            public static class OptionsBean {
                private double odds;
                private int optionid;
                private int status;
                private String title;

                public double getOdds() {
                    return odds;
                }

                public void setOdds(double odds) {
                    this.odds = odds;
                }

                public int getOptionid() {
                    return optionid;
                }

                public void setOptionid(int optionid) {
                    this.optionid = optionid;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
