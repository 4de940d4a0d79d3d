/*
 * Plain mutable holder that pairs a text label with an integer value. Its fields are public, so
 * callers can use them directly or go through the setters and getters.
 */
package com.beltevio.wp.bean;

/**
 * 标签与值
 */
public class LabelValue {
    public String label;
    public int value;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
