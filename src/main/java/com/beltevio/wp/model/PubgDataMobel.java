/*
 * Reads its data as PubgDataMapBean.DataBean, which has the same shape of name, img and url
 * entries.
 */
package com.beltevio.wp.model;

import java.util.List;

/**
 * 绝地求生数据首页
 */
public class PubgDataMobel extends BaseModel {

    private PubgDataMapBean.DataBean data;

    public PubgDataMapBean.DataBean getData() {
        return data;
    }
}
