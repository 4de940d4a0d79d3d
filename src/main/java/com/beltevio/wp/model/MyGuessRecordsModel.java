/*
 * Parses a guess-records response with Gson and flattens it for a list. The JSON fills data, a
 * DataBean whose list holds one ListBean per schedule, each with its own options; parseJson then
 * runs transformData, which copies every option into a ListItemBean row together with its
 * schedule's fields. getDataList returns those rows, while data keeps the nested form with the
 * summary values win, winrate and isEnd. parseJson is the entry point that builds the rows: a
 * model filled by Gson alone does not get dataList derived from data.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyGuessRecordsModel extends BaseModel {

    /**
     * Derived rows: transformData replaces whatever Gson put here with a new list, so any dataList
     * key in the JSON has no effect.
     */
    private ArrayList<ListItemBean> dataList;
    private DataBean data;

    public static MyGuessRecordsModel parseJson(String json) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        MyGuessRecordsModel model = null;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, MyGuessRecordsModel.class);
            // If Gson throws, or yields null for blank input so that this call throws, model stays
            // null and null is returned. If transformData fails partway, the parsed model is still
            // returned with dataList holding the rows built so far.
            model.transformData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    // 把每场的竞猜选项展开成一行一条
    private void transformData() {
        // The list is recreated first, so after this call getDataList is never null; it is empty
        // when data or data.list is null or empty.
        dataList = new ArrayList<>();
        if (null == data
                || null == data.list
                || data.list.size() <= 0) {
            return;

        }
        ListItemBean item;
        // Rows come out schedule by schedule, in option order within each; e.g. schedule A with 3
        // options and B with 1 give 4 rows, the first three carrying A's schedule, scheduleid,
        // relateid and relatetype. A null options list throws here, which parseJson catches.
        for (DataBean.ListBean listBean : data.list) {
            for (DataBean.ListBean.OptionsBean guessItem : listBean.options) {
                item = new ListItemBean();
                // The first four values repeat the schedule's on each of its rows; the rest come
                // from the single option.
                item.setSchedule(listBean.getSchedule());
                item.setScheduleid(listBean.getScheduleid());
                item.setRelateid(listBean.getRelateid());
                item.setRelatetype(listBean.getRelatetype());
                item.setDate(guessItem.getDate());
                item.setTitle(guessItem.getTitle());
                item.setOption(guessItem.getOption());
                item.setOdds(guessItem.getOdds());
                item.setGuessid(guessItem.getGuessid());
                item.setTime(guessItem.getTime());
                item.setMoney(guessItem.getMoney());
                item.setAward(guessItem.getAward());
                item.setResult(guessItem.getResult());
                item.setWinOption(guessItem.getWinOption());
                item.setGm(guessItem.getGm());
                dataList.add(item);
            }
        }

    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ArrayList<ListItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ListItemBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Flat row for the list: the four scalar fields of ListBean plus all eleven fields of
     * OptionsBean. A field added to OptionsBean reaches the rows only with a matching field here
     * and a copy line in transformData.
     */
    public static class ListItemBean {

        private String schedule;
        private String scheduleid;
        private String relatetype;
        private String relateid;
        private String guessid;
        private String title;
        private int date;
        private int award;
        private String money;
        private String option;
        private String odds;
        private String gm;
        private String time;
        private String winOption;
        private int result;

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getScheduleid() {
            return scheduleid;
        }

        public void setScheduleid(String scheduleid) {
            this.scheduleid = scheduleid;
        }

        public String getRelatetype() {
            return relatetype;
        }

        public void setRelatetype(String relatetype) {
            this.relatetype = relatetype;
        }

        public String getRelateid() {
            return relateid;
        }

        public void setRelateid(String relateid) {
            this.relateid = relateid;
        }

        public String getGuessid() {
            return guessid;
        }

        public void setGuessid(String guessid) {
            this.guessid = guessid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public int getAward() {
            return award;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public String getGm() {
            return gm;
        }

        public void setGm(String gm) {
            this.gm = gm;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWinOption() {
            return winOption;
        }

        public void setWinOption(String winOption) {
            this.winOption = winOption;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }


    /**
     * Nested response shape: summary values plus the per-schedule list that transformData reads;
     * win and winrate are kept as strings as received, and isEnd is not read anywhere in this
     * class.
     */
    public static class DataBean {

        private String win;
        private String winrate;
        private int isEnd;
        private List<ListBean> list;

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getWinrate() {
            return winrate;
        }

        public void setWinrate(String winrate) {
            this.winrate = winrate;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One schedule with its identifying fields and the options placed on it; transformData
         * iterates options without a null check.
         */
        public static class ListBean {

            private String schedule;
            private String scheduleid;
            private String relatetype;
            private String relateid;
            private List<OptionsBean> options;

            public String getSchedule() {
                return schedule;
            }

            public void setSchedule(String schedule) {
                this.schedule = schedule;
            }

            public String getScheduleid() {
                return scheduleid;
            }

            public void setScheduleid(String scheduleid) {
                this.scheduleid = scheduleid;
            }

            public String getRelatetype() {
                return relatetype;
            }

            public void setRelatetype(String relatetype) {
                this.relatetype = relatetype;
            }

            public String getRelateid() {
                return relateid;
            }

            public void setRelateid(String relateid) {
                this.relateid = relateid;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            /**
             * Filled by Gson straight from JSON keys named like the fields, so winOption must
             * arrive in that exact camel case while the other keys are lowercase.
             */
            public static class OptionsBean {

                private String gm;
                private String guessid;
                private String title;
                /**
                 * date, award and result are ints while money, odds and time are strings; a
                 * non-numeric value under an int key makes Gson throw, and parseJson then returns
                 * null.
                 */
                private int date;
                private int award;
                private String money;
                private String option;
                private String odds;
                private String time;
                private int result;
                private String winOption;

                public String getGm() {
                    return gm;
                }

                public void setGm(String gm) {
                    this.gm = gm;
                }

                public String getOdds() {
                    return odds;
                }

                public void setOdds(String odds) {
                    this.odds = odds;
                }

                public String getOption() {
                    return option;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public String getGuessid() {
                    return guessid;
                }

                public void setGuessid(String guessid) {
                    this.guessid = guessid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getDate() {
                    return date;
                }

                public void setDate(int date) {
                    this.date = date;
                }

                public int getAward() {
                    return award;
                }

                public void setAward(int award) {
                    this.award = award;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public int getResult() {
                    return result;
                }

                public void setResult(int result) {
                    this.result = result;
                }

                public String getWinOption() {
                    return winOption;
                }

                public void setWinOption(String winOption) {
                    this.winOption = winOption;
                }
            }
        }
    }
}
