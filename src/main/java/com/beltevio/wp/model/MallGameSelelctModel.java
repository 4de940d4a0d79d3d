/*
 * Holds a name, a gm value and a selection flag, all set in the constructor and changeable through
 * setters.
 */
package com.beltevio.wp.model;

public class MallGameSelelctModel {

    private String gName;

    private String gm;

    /**
     * isSelect is not derived from the other fields; callers change it with setSelect.
     */
    private boolean isSelect;

    public MallGameSelelctModel(String gName, String gm, boolean isSelect) {

        this.gName = gName;
        this.gm = gm;
        this.isSelect = isSelect;
    }

    public String getGm() {

        return gm;
    }

    public String getgName() {

        return gName;
    }
    public boolean isSelect() {

        return isSelect;
    }

    public void setGm(String gm) {

        this.gm = gm;
    }

    public void setSelect(boolean select) {

        isSelect = select;
    }


    public void setgName(String gName) {

        this.gName = gName;
    }
}
