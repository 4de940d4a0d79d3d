/*
 * Holds player statistics for one event: a data object carrying the event, a MaxListBean whose
 * every statistic is a List<Double>, and a list of StatsListBean rows whose same-named statistics
 * are single doubles. Nothing here computes or checks values. Each class only stores what its
 * setters receive and returns it through its getters, so callers walk getData(), then getEvent(),
 * getMaxList() or getStatsList(), and must handle null at each step until the matching setter has
 * run. Every nested bean implements Serializable, so the data tree itself does not block Java
 * serialization of the model.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红黑榜的选手模型
 */

public class BobPlayerModel extends BaseModel {

    //定义序列化,
    private static final long serialVersionUID = 7736942072402384948L;
    /**
     * The whole payload sits under this one field. getData returns null until setData runs, so a
     * call such as getData().getStatsList() needs a null check first.
     */
    private  DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts of the payload. No field has a default, so each getter returns null
     * until its setter has run, and each setter keeps the given reference rather than a copy.
     */
    public static class DataBean implements Serializable {
        private EventBean event;
        private MaxListBean maxList;
        /**
         * Each element is one row of values. The order is whatever order the list was given in,
         * since nothing here sorts the list or removes duplicate rows.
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

        /**
         * Replaces the event reference. Passing null clears it, and getEvent then returns null.
         */
        public void setEvent(EventBean event) {
            this.event = event;
        }

        public void setMaxList(MaxListBean maxList) {
            this.maxList = maxList;
        }

        /**
         * Stores the list reference itself, so adding to or clearing the caller's list afterwards
         * changes what getStatsList returns.
         */
        public void setStatsList(List<StatsListBean> statsList) {
            this.statsList = statsList;
        }

        /**
         * Identifies the event the statistics belong to. eid reads 0 and name reads null when
         * never set, so an eid of 0 cannot be told apart from an unset one.
         */
        public static class EventBean implements Serializable {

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
         * Carries fifteen statistics, each a List<Double> with the same name as one of the fifteen
         * double fields of StatsListBean; for example, deaths here is a list while
         * StatsListBean.deaths is one number. Nothing ties the list lengths to each other or to
         * the size of statsList, so code that reads one position across several lists must check
         * each list's size first.
         */
        public static class MaxListBean implements Serializable {

            /**
             * Elements are boxed Double, so a single element may be null, and unboxing that
             * element into a double throws NullPointerException.
             */
            private List<Double> deaths;
            private List<Double> deathspercent;
            private List<Double> matchnum;
            private List<Double> mvpnum;
            private List<Double> nodeathsnum;
            private List<Double> swallow;
            private List<Double> swallowpercent;
            private List<Double> thorns;
            private List<Double> thornspercent;
            private List<Double> totaldeaths;
            private List<Double> totalswallow;
            private List<Double> totalthorns;
            private List<Double> totalvolume;
            private List<Double> volume;
            private List<Double> volumepercent;

            public List<Double> getDeaths() {
                return deaths;
            }

            public List<Double> getDeathspercent() {
                return deathspercent;
            }

            public List<Double> getMatchnum() {
                return matchnum;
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

            public List<Double> getSwallowpercent() {
                return swallowpercent;
            }

            public List<Double> getThorns() {
                return thorns;
            }

            public List<Double> getThornspercent() {
                return thornspercent;
            }

            public List<Double> getTotaldeaths() {
                return totaldeaths;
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

            public List<Double> getVolumepercent() {
                return volumepercent;
            }

            /**
             * Like every setter in this class, it keeps the passed list by reference. A null
             * argument is accepted and later returned by the getter.
             */
            public void setDeaths(List<Double> deaths) {
                this.deaths = deaths;
            }

            public void setDeathspercent(List<Double> deathspercent) {
                this.deathspercent = deathspercent;
            }

            public void setMatchnum(List<Double> matchnum) {
                this.matchnum = matchnum;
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

            public void setSwallowpercent(List<Double> swallowpercent) {
                this.swallowpercent = swallowpercent;
            }

            public void setThorns(List<Double> thorns) {
                this.thorns = thorns;
            }

            public void setThornspercent(List<Double> thornspercent) {
                this.thornspercent = thornspercent;
            }

            public void setTotaldeaths(List<Double> totaldeaths) {
                this.totaldeaths = totaldeaths;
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

            public void setVolumepercent(List<Double> volumepercent) {
                this.volumepercent = volumepercent;
            }
        }

        /**
         * One row holding identity fields (playerid, playername, teamid, teamalias, avatar, meta)
         * plus fifteen numeric statistics. Primitive fields read 0 or 0.0 until set, so a
         * statistic that was never supplied cannot be told from a real zero, while the String
         * fields read null.
         */
        public static class StatsListBean implements Serializable {

            private String avatar;
            /**
             * Every statistic, matchnum and mvpnum included, is a double. A stored 3 reads back as
             * 3.0 and prints as "3.0" through String.valueOf, so format the value before display
             * if a whole number is wanted.
             */
            private double deaths;
            private double deathspercent;
            private double matchnum;
            private String meta;
            private double mvpnum;
            private double nodeathsnum;
            /**
             * playerid and teamid are ints here, while BobTeamModel's rows keep teamid as a
             * String. Matching a player row to a team row needs a conversion; for example,
             * Integer.parseInt("12") gives 12, which then compares equal to a teamid of 12.
             */
            private int playerid;
            private String playername;
            private double swallow;
            private double swallowpercent;
            private String teamalias;
            private int teamid;
            private double thorns;
            private double thornspercent;
            private double totaldeaths;
            private double totalswallow;
            private double totalthorns;
            private double totalvolume;
            private double volume;
            private double volumepercent;

            public String getAvatar() {
                return avatar;
            }

            public double getDeaths() {
                return deaths;
            }

            public double getDeathspercent() {
                return deathspercent;
            }

            public double getMatchnum() {
                return matchnum;
            }

            public String getMeta() {
                return meta;
            }

            public double getMvpnum() {
                return mvpnum;
            }

            public double getNodeathsnum() {
                return nodeathsnum;
            }

            public int getPlayerid() {
                return playerid;
            }

            public String getPlayername() {
                return playername;
            }

            public double getSwallow() {
                return swallow;
            }

            public double getSwallowpercent() {
                return swallowpercent;
            }

            public String getTeamalias() {
                return teamalias;
            }

            public int getTeamid() {
                return teamid;
            }

            public double getThorns() {
                return thorns;
            }

            public double getThornspercent() {
                return thornspercent;
            }

            public double getTotaldeaths() {
                return totaldeaths;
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

            public double getVolumepercent() {
                return volumepercent;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * Setters store the value as given and enforce no range, so negative or NaN values
             * pass through unchanged.
             */
            public void setDeaths(double deaths) {
                this.deaths = deaths;
            }

            /**
             * No scale is fixed for the percent fields. Whether 0.25 or 25 is stored depends
             * entirely on the caller, and the getter returns exactly that number.
             */
            public void setDeathspercent(double deathspercent) {
                this.deathspercent = deathspercent;
            }

            public void setMatchnum(double matchnum) {
                this.matchnum = matchnum;
            }

            public void setMeta(String meta) {
                this.meta = meta;
            }

            public void setMvpnum(double mvpnum) {
                this.mvpnum = mvpnum;
            }

            public void setNodeathsnum(double nodeathsnum) {
                this.nodeathsnum = nodeathsnum;
            }

            public void setPlayerid(int playerid) {
                this.playerid = playerid;
            }

            public void setPlayername(String playername) {
                this.playername = playername;
            }

            public void setSwallow(double swallow) {
                this.swallow = swallow;
            }

            public void setSwallowpercent(double swallowpercent) {
                this.swallowpercent = swallowpercent;
            }

            public void setTeamalias(String teamalias) {
                this.teamalias = teamalias;
            }

            public void setTeamid(int teamid) {
                this.teamid = teamid;
            }

            public void setThorns(double thorns) {
                this.thorns = thorns;
            }

            public void setThornspercent(double thornspercent) {
                this.thornspercent = thornspercent;
            }

            public void setTotaldeaths(double totaldeaths) {
                this.totaldeaths = totaldeaths;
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

            public void setVolume(double volume) {
                this.volume = volume;
            }

            /**
             * Each setter overwrites the previous value and keeps no record of it; setting
             * volumepercent to 10 and then to 20 leaves only 20.
             */
            public void setVolumepercent(double volumepercent) {
                this.volumepercent = volumepercent;
            }
        }
    }
}
