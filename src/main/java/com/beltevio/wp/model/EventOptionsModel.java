/*
 * Holds a three-level tree of filter options as plain beans, with no parsing of its own. A
 * ConfigListBean holds an OptionsBeanX, whose ListBeanX items each hold an OptionsBean, whose
 * ListBean items are leaves. Each level repeats the same four fields, field, field_v, name and
 * selected. The leaf class has no options field, so the tree stops at that depth.
 */
package com.beltevio.wp.model;

import java.util.List;

public class EventOptionsModel extends BaseModel {
    /**
     * Null until set, so readers must check it before reading configList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    } public static class DataBean {
        /**
         * Top-level configurations in order. They are null until set.
         */
        private List<ConfigListBean> configList;

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        /**
         * Root of one option tree. Its options object describes the second level.
         */
        public static class ConfigListBean {

            private String field;
            private String name;
            private OptionsBeanX options;
            /**
             * An int, 0 by default. Nothing here checks it against the size of options.list.
             */
            private int selected;
            /**
             * A string stored beside field. No relation between the two is enforced here.
             */
            private String field_v;

            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public OptionsBeanX getOptions() {
                return options;
            }

            public void setOptions(OptionsBeanX options) {
                this.options = options;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public String getField_v() {
                return field_v;
            }

            public void setField_v(String field_v) {
                this.field_v = field_v;
            }

            /**
             * The second level. type is an int code stored as given, and list holds the choices at
             * this level.
             */
            public static class OptionsBeanX {

                private int type;
                private List<ListBeanX> list;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                public void setList(List<ListBeanX> list) {
                    this.list = list;
                }

                /**
                 * A second-level choice. It repeats the root's four fields and can carry its own
                 * nested options.
                 */
                public static class ListBeanX {

                    private String field;
                    private String field_v;
                    private String name;
                    private int selected;
                    /**
                     * Third-level options for this choice. May be null when the choice has no
                     * sub-options.
                     */
                    private OptionsBean options;

                    public String getField() {
                        return field;
                    }

                    public void setField(String field) {
                        this.field = field;
                    }

                    public String getField_v() {
                        return field_v;
                    }

                    public void setField_v(String field_v) {
                        this.field_v = field_v;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getSelected() {
                        return selected;
                    }

                    public void setSelected(int selected) {
                        this.selected = selected;
                    }

                    public OptionsBean getOptions() {
                        return options;
                    }

                    public void setOptions(OptionsBean options) {
                        this.options = options;
                    }

                    /**
                     * The third level. It has the same shape as OptionsBeanX, but its items are
                     * leaves.
                     */
                    public static class OptionsBean {

                        private int type;
                        private List<ListBean> list;

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
                        }

                        public List<ListBean> getList() {
                            return list;
                        }

                        public void setList(List<ListBean> list) {
                            this.list = list;
                        }

                        /**
                         * A leaf choice. It has no options field, so the nesting ends here.
                         */
                        public static class ListBean {

                            private String field;
                            private String field_v;
                            private String name;
                            /**
                             * An int selection value that stays 0 unless set.
                             */
                            private int selected;

                            public String getField() {
                                return field;
                            }

                            public void setField(String field) {
                                this.field = field;
                            }

                            public String getField_v() {
                                return field_v;
                            }

                            public void setField_v(String field_v) {
                                this.field_v = field_v;
                            }

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public int getSelected() {
                                return selected;
                            }

                            public void setSelected(int selected) {
                                this.selected = selected;
                            }
                        }
                    }
                }
            }
        }
    }

}
