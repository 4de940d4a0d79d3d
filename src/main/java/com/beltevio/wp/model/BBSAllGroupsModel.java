/*
 * parseJson maps the whole reply with Gson into three nested levels, each reached through
 * getDetails. DetailsBean also serves as a list row: its transient select and title flags are
 * never read from or written to JSON by Gson, so they are false for parsed groups and change only
 * through code, while the name-and-title constructor builds header rows.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * All club groups, filled by Gson: categories ("我的小组" first), each split into named buckets of
 * groups.
 */
public class BBSAllGroupsModel extends BaseModel {

    private DataBean data;

    /**
     * Returns null for empty input or a parse failure.
     */
    public static BBSAllGroupsModel parseJson(String json) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Catching Exception also covers runtime errors raised inside Gson; the stack
                // trace is printed and null follows.
                return new Gson().fromJson(json, BBSAllGroupsModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GroupsBean> groups;

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public static class GroupsBean {

            private String name;
            /**
             * A separate field from the server; nothing here checks it against the size of
             * details.
             */
            private int count;
            private List<DetailsBeanX> details;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public List<DetailsBeanX> getDetails() {
                return details;
            }

            public static class DetailsBeanX {

                private String name;
                private List<DetailsBean> details;

                public String getName() {
                    return name;
                }

                public List<DetailsBean> getDetails() {
                    return details;
                }

                public static class DetailsBean {

                    private int groupid;
                    private String name;
                    private String icon;
                    private int members;
                    /**
                     * isjoined and members have setters so a join or exit can update a loaded row
                     * in place; isnew can only be read.
                     */
                    private boolean isjoined;
                    private boolean isnew;
                    /**
                     * transient keeps Gson from reading or writing these two flags.
                     */
                    private transient boolean select;
                    private transient boolean title;

                    /**
                     * A section header row showing a bucket's name; its group id stays 0.
                     */
                    public DetailsBean(String name, boolean title) {
                        // Header rows get no icon, member count or join state; those fields keep
                        // their defaults of null, 0 or false.
                        this.name = name;
                        this.title = title;
                    }

                    public int getGroupid() {
                        return groupid;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public int getMembers() {
                        return members;
                    }

                    public void setMembers(int members) {
                        this.members = members;
                    }

                    public boolean isJoined() {
                        return isjoined;
                    }

                    public void setJoined(boolean joined) {
                        this.isjoined = joined;
                    }

                    public boolean isIsnew() {
                        return isnew;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }

                    public boolean isTitle() {
                        return title;
                    }
                }
            }
        }
    }
}
