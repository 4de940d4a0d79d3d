/*
 * Holds team statistics for one event in the same shape as the player model: a data object with
 * the event, a MaxListBean whose every statistic is a List<Double>, and StatsListBean rows whose
 * same-named statistics are single doubles. Compared with the player beans, these add max-, min-
 * and totalscore fields, drop the percent fields, and identify a row only by teamid and teamalias.
 * Each class just stores what its setters receive and returns it through its getters, so every
 * level may be null until it is set. Unlike the player model, none of the nested beans implements
 * Serializable, and no serialVersionUID is declared here.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * 红黑榜队伍数据 的实体类
 */

public class BobTeamModel extends BaseModel {
    /**
     * getData returns null until setData has run, so check it before reaching into the event,
     * maxList or statsList.
     */
    private  DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has the same three-part layout as BobPlayerModel.DataBean but is a separate type. A player
     * DataBean cannot be assigned here, so code shared between the two models has to handle each
     * type on its own.
     */
    public static class DataBean  {
        private EventBean event;
        private MaxListBean maxList;
        /**
         * Rows keep the order of the list passed to setStatsList. Nothing here sorts them or
         * removes duplicates, so two rows with the same teamid can both be present.
         */
        private List<StatsListBean> statsList;

        public EventBean getEvent() {
            return event;
        }

        public MaxListBean getMaxList() {
            return maxList;
        }

        public List<StatsListBean> getStatsList() {
            return statsList;
        }

        public void setEvent(EventBean event) {
            this.event = event;
        }

        public void setMaxList(MaxListBean maxList) {
            this.maxList = maxList;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getStatsList.
         */
        public void setStatsList(List<StatsListBean> statsList) {
            this.statsList = statsList;
        }

        /**
         * Mirrors the player model's event fields. eid reads 0 and name reads null when never set.
         */
        public static class EventBean {

            private int eid;
            private String name;

            public int getEid() {
                return eid;
            }

            public String getName() {
                return name;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds twenty statistics, each a List<Double>, named exactly like the twenty double
         * fields of StatsListBean. The min- and max-prefixed names are plain field names here, and
         * nothing checks that a min list's values lie below the matching max list's values. List
         * lengths are independent of each other and of statsList, so check sizes before indexing
         * one position across several lists.
         */
        public static class MaxListBean {

            private List<Double> deaths;
            private List<Double> matchnum;
            private List<Double> maxdeaths;
            private List<Double> maxswallow;
            private List<Double> maxthorns;
            private List<Double> maxvolume;
            private List<Double> mindeaths;
            private List<Double> minswallow;
            private List<Double> minthorns;
            private List<Double> minvolume;
            private List<Double> mvpnum;
            private List<Double> nodeathsnum;
            private List<Double> swallow;
            private List<Double> thorns;
            private List<Double> totaldeaths;
            /**
             * The player model's MaxListBean has no totalscore list, so code written for both
             * models must treat this field as team-only.
             */
            private List<Double> totalscore;
            private List<Double> totalswallow;
            private List<Double> totalthorns;
            private List<Double> totalvolume;
            private List<Double> volume;

            /**
             * Like every getter here, it returns the stored list itself, so edits made through the
             * returned list change this bean.
             */
            public List<Double> getDeaths() {
                return deaths;
            }

            public List<Double> getMatchnum() {
                return matchnum;
            }

            public List<Double> getMaxdeaths() {
                return maxdeaths;
            }

            public List<Double> getMaxswallow() {
                return maxswallow;
            }

            public List<Double> getMaxthorns() {
                return maxthorns;
            }

            public List<Double> getMaxvolume() {
                return maxvolume;
            }

            public List<Double> getMindeaths() {
                return mindeaths;
            }

            public List<Double> getMinswallow() {
                return minswallow;
            }

            public List<Double> getMinthorns() {
                return minthorns;
            }

            public List<Double> getMinvolume() {
                return minvolume;
            }

            public List<Double> getMvpnum() {
                return mvpnum;
            }

            public List<Double> getNodeathsnum() {
                return nodeathsnum;
            }

            public List<Double> getSwallow() {
                return swallow;
            }

            public List<Double> getThorns() {
                return thorns;
            }

            public List<Double> getTotaldeaths() {
                return totaldeaths;
            }

            public List<Double> getTotalscore() {
                return totalscore;
            }

            public List<Double> getTotalswallow() {
                return totalswallow;
            }

            public List<Double> getTotalthorns() {
                return totalthorns;
            }

            public List<Double> getTotalvolume() {
                return totalvolume;
            }

            public List<Double> getVolume() {
                return volume;
            }

            /**
             * A null argument is accepted and returned later by getDeaths. Elements are boxed
             * Double, so a null element throws NullPointerException when it is unboxed into a
             * double.
             */
            public void setDeaths(List<Double> deaths) {
                this.deaths = deaths;
            }

            public void setMatchnum(List<Double> matchnum) {
                this.matchnum = matchnum;
            }

            public void setMaxdeaths(List<Double> maxdeaths) {
                this.maxdeaths = maxdeaths;
            }

            public void setMaxswallow(List<Double> maxswallow) {
                this.maxswallow = maxswallow;
            }

            public void setMaxthorns(List<Double> maxthorns) {
                this.maxthorns = maxthorns;
            }

            public void setMaxvolume(List<Double> maxvolume) {
                this.maxvolume = maxvolume;
            }

            public void setMindeaths(List<Double> mindeaths) {
                this.mindeaths = mindeaths;
            }

            public void setMinswallow(List<Double> minswallow) {
                this.minswallow = minswallow;
            }

            public void setMinthorns(List<Double> minthorns) {
                this.minthorns = minthorns;
            }

            public void setMinvolume(List<Double> minvolume) {
                this.minvolume = minvolume;
            }

            public void setMvpnum(List<Double> mvpnum) {
                this.mvpnum = mvpnum;
            }

            public void setNodeathsnum(List<Double> nodeathsnum) {
                this.nodeathsnum = nodeathsnum;
            }

            public void setSwallow(List<Double> swallow) {
                this.swallow = swallow;
            }

            public void setThorns(List<Double> thorns) {
                this.thorns = thorns;
            }

            public void setTotaldeaths(List<Double> totaldeaths) {
                this.totaldeaths = totaldeaths;
            }

            public void setTotalscore(List<Double> totalscore) {
                this.totalscore = totalscore;
            }

            public void setTotalswallow(List<Double> totalswallow) {
                this.totalswallow = totalswallow;
            }

            public void setTotalthorns(List<Double> totalthorns) {
                this.totalthorns = totalthorns;
            }

            public void setTotalvolume(List<Double> totalvolume) {
                this.totalvolume = totalvolume;
            }

            public void setVolume(List<Double> volume) {
                this.volume = volume;
            }
        }

        /**
         * One row identified by teamid and teamalias, plus twenty numeric statistics; it has no
         * player fields such as playerid or avatar. Primitive fields read 0.0 until set, so an
         * unset statistic looks the same as a real zero, while teamid and teamalias read null.
         */
        public static class StatsListBean {

            private double deaths;
            private double matchnum;
            /**
             * The max- and min- values are stored independently. Setting maxdeaths to 2 and
             * mindeaths to 5 is accepted, because no setter compares them.
             */
            private double maxdeaths;
            private double maxswallow;
            private double maxthorns;
            private double maxvolume;
            private double mindeaths;
            private double minswallow;
            private double minthorns;
            private double minvolume;
            private double mvpnum;
            private double nodeathsnum;
            private double swallow;
            private String teamalias;
            /**
             * teamid is a String here but an int in BobPlayerModel's rows. Integer.parseInt("12")
             * gives 12, and it throws NumberFormatException on an empty or non-numeric id. String
             * equals compares text, so "012" and "12" are different ids.
             */
            private String teamid;
            private double thorns;
            private double totaldeaths;
            /**
             * Stored as given. Setting totaldeaths or any other total leaves totalscore unchanged,
             * because each setter writes only its own field.
             */
            private double totalscore;
            private double totalswallow;
            private double totalthorns;
            private double totalvolume;
            private double volume;

            public double getDeaths() {
                return deaths;
            }

            public double getMatchnum() {
                return matchnum;
            }

            public double getMaxdeaths() {
                return maxdeaths;
            }

            public double getMaxswallow() {
                return maxswallow;
            }

            public double getMaxthorns() {
                return maxthorns;
            }

            public double getMaxvolume() {
                return maxvolume;
            }

            public double getMindeaths() {
                return mindeaths;
            }

            public double getMinswallow() {
                return minswallow;
            }

            public double getMinthorns() {
                return minthorns;
            }

            public double getMinvolume() {
                return minvolume;
            }

            public double getMvpnum() {
                return mvpnum;
            }

            public double getNodeathsnum() {
                return nodeathsnum;
            }

            public double getSwallow() {
                return swallow;
            }

            public String getTeamalias() {
                return teamalias;
            }

            public String getTeamid() {
                return teamid;
            }

            public double getThorns() {
                return thorns;
            }

            public double getTotaldeaths() {
                return totaldeaths;
            }

            public double getTotalscore() {
                return totalscore;
            }

            public double getTotalswallow() {
                return totalswallow;
            }

            public double getTotalthorns() {
                return totalthorns;
            }

            public double getTotalvolume() {
                return totalvolume;
            }

            public double getVolume() {
                return volume;
            }

            /**
             * No range or consistency check is made; negative, NaN or fractional values are stored
             * unchanged, so 2.5 stays 2.5.
             */
            public void setDeaths(double deaths) {
                this.deaths = deaths;
            }

            public void setMatchnum(double matchnum) {
                this.matchnum = matchnum;
            }

            public void setMaxdeaths(double maxdeaths) {
                this.maxdeaths = maxdeaths;
            }

            public void setMaxswallow(double maxswallow) {
                this.maxswallow = maxswallow;
            }

            public void setMaxthorns(double maxthorns) {
                this.maxthorns = maxthorns;
            }

            public void setMaxvolume(double maxvolume) {
                this.maxvolume = maxvolume;
            }

            public void setMindeaths(double mindeaths) {
                this.mindeaths = mindeaths;
            }

            public void setMinswallow(double minswallow) {
                this.minswallow = minswallow;
            }

            public void setMinthorns(double minthorns) {
                this.minthorns = minthorns;
            }

            public void setMinvolume(double minvolume) {
                this.minvolume = minvolume;
            }

            public void setMvpnum(double mvpnum) {
                this.mvpnum = mvpnum;
            }

            public void setNodeathsnum(double nodeathsnum) {
                this.nodeathsnum = nodeathsnum;
            }

            public void setSwallow(double swallow) {
                this.swallow = swallow;
            }

            public void setTeamalias(String teamalias) {
                this.teamalias = teamalias;
            }

            /**
             * Accepts any String, including null or an empty one, and getTeamid returns it
             * unchanged.
             */
            public void setTeamid(String teamid) {
                this.teamid = teamid;
            }

            public void setThorns(double thorns) {
                this.thorns = thorns;
            }

            public void setTotaldeaths(double totaldeaths) {
                this.totaldeaths = totaldeaths;
            }

            public void setTotalscore(double totalscore) {
                this.totalscore = totalscore;
            }

            public void setTotalswallow(double totalswallow) {
                this.totalswallow = totalswallow;
            }

            public void setTotalthorns(double totalthorns) {
                this.totalthorns = totalthorns;
            }

            public void setTotalvolume(double totalvolume) {
                this.totalvolume = totalvolume;
            }

            /**
             * Overwrites the previous value and keeps no record of it; only the last value set is
             * returned.
             */
            public void setVolume(double volume) {
                this.volume = volume;
            }
        }
    }
}
