/*
 * Maps each suggestion entry to a ListBean with a numeric id, idtype, gametype and isrelation,
 * plus a name and an icon. There are no setters, so values come only from deserialization.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * 数据搜索的联想结果和热门搜索
 */
public class SearchSuggestModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A numeric field reads as 0 when its key is missing, so a real 0 cannot be told apart
         * from an absent value.
         */
        public static class ListBean {
            private int id;
            private String idname;
            private int idtype;
            private int gametype;
            private int isrelation;
            private String icon;

            public int getId() {
                return id;
            }

            public String getIdname() {
                return idname;
            }

            public int getIdtype() {
                return idtype;
            }

            public int getGametype() {
                return gametype;
            }

            public int getIsrelation() {
                return isrelation;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
