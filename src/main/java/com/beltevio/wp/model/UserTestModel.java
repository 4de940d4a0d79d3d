/*
 * Holds a test result in a data bean with a total, a correct count and a standard, all ints
 * reached only through getters and setters; nothing here computes or compares them.
 */
package com.beltevio.wp.model;

public class UserTestModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any field never set stays 0.
     */
    public static class DataBean {

        private int total;
        private int correctnum;
        private int standard;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCorrectnum() {
            return correctnum;
        }

        public void setCorrectnum(int correctnum) {
            this.correctnum = correctnum;
        }

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }
    }
}
