/*
 * Pairs a label string with an integer count. The constructor sets both, and the setters can
 * change either one later, so an instance is mutable.
 */
package com.beltevio.wp.dialog.label;

public class LabelCount {
    private String label;
    private  int count;

    public LabelCount(String label,int count)
    {
        this.label=label;
        this.count=count;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
