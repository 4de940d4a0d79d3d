/*
 * Holds data.list as entries of name, img and url, with no setters. PubgDataMobel reuses this
 * DataBean for its own data.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * 绝地求生的地图列表
 */
public class PubgDataMapBean extends BaseModel {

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
         * A missing key leaves its field null, so the image and link can be null for an entry.
         */
        public static class ListBean {
            private String name;
            private String img;
            private String url;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
