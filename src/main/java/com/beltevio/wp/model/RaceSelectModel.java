/*
 * Holds the per-game groups as an ArrayList, which setData can replace. Each DataBean mixes server
 * fields with local selection flags. compareTo orders groups by the local isfollowed flag only, so
 * a sort follows the user's current picks and not followed.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事选择: c=App_Event&m=eventPick 的结果，每个游戏一组，组内是近期赛事。
 */
public class RaceSelectModel extends BaseModel {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个游戏；followed 是服务器记录的关注，isfollowed 和 checkAll 是本地的选择状态。
     */
    public static class DataBean implements Comparable<DataBean> {
        private String game_type;
        private String game_name;
        private String icon;
        private int followed;
        private boolean isfollowed;
        private boolean checkAll;
        private List<ListBean> list;

        public String getGame_type() {
            return game_type;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public boolean isIsfollowed() {
            return isfollowed;
        }

        public void setIsfollowed(boolean isfollowed) {
            this.isfollowed = isfollowed;
        }

        public boolean isCheckAll() {
            return checkAll;
        }

        public void setCheckAll(boolean checkAll) {
            this.checkAll = checkAll;
        }

        public List<ListBean> getList() {
            return list;
        }

        // 已选的游戏排在前面
        @Override
        public int compareTo(DataBean o) {
            // Returns 1 when only o is picked, so this sorts after o. It returns -1 when only this
            // is picked and 0 when both or neither are. Collections.sort is stable, so groups with
            // equal flags keep their incoming order. Other fields play no part, so the ordering is
            // not consistent with equals.
            return (o.isfollowed ? 1 : 0) - (isfollowed ? 1 : 0);
        }

        /**
         * One event in a game group; eid identifies it. open is the only ListBean field with a
         * setter, so it can be flipped after parsing.
         */
        public static class ListBean {
            private int eid;
            private String name;
            private boolean open;

            public int getEid() {
                return eid;
            }

            public String getName() {
                return name;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }
    }
}
