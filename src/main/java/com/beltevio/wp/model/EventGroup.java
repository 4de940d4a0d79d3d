/*
 * Holds event groups and a user's chosen events as plain Serializable beans, so a whole EventGroup
 * can pass through Java serialization when the list implementations are serializable. It has no
 * parsing of its own. group_list gives the available groups, each with its items, and user_list
 * holds the user's entries as separate objects.
 */
package com.beltevio.wp.model;

import java.io.Serializable;
import java.util.List;

public class EventGroup extends BaseModel implements Serializable {

    /**
     * Null until something sets it, so readers check before descending.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The underscored names give underscored accessors, such as getGroup_list.
         */
        private List<GroupListBean> group_list;
        private List<UserListBean> user_list;

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * A named group of items sharing a gametype field, although each item also carries its own
         * gametype.
         */
        public static class GroupListBean implements Serializable {

            private String gametype;
            private String name;
            private List<ListBean> list;

            public String getGametype() {
                return gametype;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One item of a group. egid is kept as a String, not a number.
             */
            public static class ListBean implements Serializable {

                private String gametype;
                private String egid;
                private String name;
                /**
                 * A mutable selection flag, false by default. Nothing here keeps it in step with
                 * user_list.
                 */
                private boolean select;

                public String getGametype() {
                    return gametype;
                }

                public void setGametype(String gametype) {
                    this.gametype = gametype;
                }

                public String getEgid() {
                    return egid;
                }

                public void setEgid(String egid) {
                    this.egid = egid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }

        public static class UserListBean implements Serializable {
            /**
             * The no-argument constructor leaves every field null or 0, for code that fills the
             * bean through setters.
             */
            public UserListBean() {
            }

            /**
             * Sets the three string fields. selectPosition stays 0 until set.
             */
            public UserListBean(String egid, String gametype, String name) {
                this.egid = egid;
                this.gametype = gametype;
                this.name = name;
            }

            private String gametype;
            private String egid;
            private String name;
            /**
             * An int position that callers store through setSelectPosition. Nothing here checks
             * its range against any list.
             */
            private int selectPosition;


            public String getGametype() {
                return gametype;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public String getEgid() {
                return egid;
            }

            public void setEgid(String egid) {
                this.egid = egid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSelectPosition() {
                return selectPosition;
            }

            public void setSelectPosition(int selectPosition) {
                this.selectPosition = selectPosition;
            }
        }
    }
}
