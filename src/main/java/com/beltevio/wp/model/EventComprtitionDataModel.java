/*
 * Holds a competition data response as a tree of plain getter and setter beans: a table, a flag,
 * an event list and an option list. No parsing logic is present, so every field is whatever the
 * code that fills the object sets, and any list may be null.
 */
package com.beltevio.wp.model;

import java.util.List;

public class EventComprtitionDataModel extends BaseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds four independent parts. Nothing here links an option's tableid to the table or checks
     * that the lists agree.
     */
    public static class DataBeanX {

        private TableBean table;
        /**
         * A boolean that is read through isIstimetype, following the JavaBean naming of its field.
         */
        private boolean istimetype;
        private List<EventListBean> eventList;

        public List<EventListBean> getEventList() {
            return eventList;
        }

        public void setEventList(List<EventListBean> eventList) {
            this.eventList = eventList;
        }

        public boolean isIstimetype() {
            return istimetype;
        }

        public void setIstimetype(boolean istimetype) {
            this.istimetype = istimetype;
        }

        /**
         * Declared after the other accessors, but it is an ordinary field of DataBeanX like the
         * rest.
         */
        private List<OptionBean> option;

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        /**
         * A table with a list of column titles and a list of row groups. Nothing checks that the
         * row widths match the number of titles.
         */
        public static class TableBean {
            private List<String> title;
            private List<DataBean> data;

            public List<String> getTitle() {
                return title;
            }

            public void setTitle(List<String> title) {
                this.title = title;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Each row group carries two int codes, a list of entries and a grid of strings. The
             * grid is a list of rows, each row a list of cell strings.
             */
            public static class DataBean {

                private int type;
                private int otype;
                private List<ListBean> list;
                /**
                 * Outer list is rows and inner list is cells, for example data.get(0).get(2) is
                 * the third cell of the first row.
                 */
                private List<List<String>> data;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getOtype() {
                    return otype;
                }

                public void setOtype(int otype) {
                    this.otype = otype;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public List<List<String>> getData() {
                    return data;
                }

                public void setData(List<List<String>> data) {
                    this.data = data;
                }

                /**
                 * One entry of a row group, with string fields and an int oid, all stored as
                 * given.
                 */
                public static class ListBean {

                    private String avatar;
                    private String extra;
                    private String meta;
                    private String name;
                    private int oid;

                    public String getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public String getExtra() {
                        return extra;
                    }

                    public void setExtra(String extra) {
                        this.extra = extra;
                    }

                    public String getMeta() {
                        return meta;
                    }

                    public void setMeta(String meta) {
                        this.meta = meta;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getOid() {
                        return oid;
                    }

                    public void setOid(int oid) {
                        this.oid = oid;
                    }
                }
            }
        }

        /**
         * One event, identified by the int eid, with a gametype and a name.
         */
        public static class EventListBean {

            private String gametype;
            private int eid;
            private String name;

            public String getGametype() {
                return gametype;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public int getEid() {
                return eid;
            }

            public void setEid(int eid) {
                this.eid = eid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One selectable option. selection is a mutable flag that callers can flip through
         * setSelection.
         */
        public static class OptionBean {

            private String name;
            private String tableid;
            private boolean selection;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTableid() {
                return tableid;
            }

            public void setTableid(String tableid) {
                this.tableid = tableid;
            }

            public boolean isSelection() {
                return selection;
            }

            public void setSelection(boolean selection) {
                this.selection = selection;
            }
        }
    }
}
