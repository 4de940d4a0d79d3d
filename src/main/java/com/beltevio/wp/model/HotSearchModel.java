/*
 * Neither data nor its list has a default, so callers must null-check both levels.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * 热门搜索词和联想词：data.list 是词的列表
 */
public class HotSearchModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
