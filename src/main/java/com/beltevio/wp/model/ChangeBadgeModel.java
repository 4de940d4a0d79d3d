/*
 * data stays null until it is filled, and getData returns it unchecked, so callers must guard
 * before reading type.
 */
package com.beltevio.wp.model;

/** 更换徽章的结果:type 1 未开通会员,2 已更换。 */
public class ChangeBadgeModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
