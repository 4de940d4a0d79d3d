/*
 * Holds a name, a title and an integer index as mutable fields with plain getters and setters; the
 * constructor sets all three and nothing is validated.
 */
package com.beltevio.wp.view.item;

public class TimeSlotItem {

    private String name;
    private String title;
    private int index;

    public TimeSlotItem(String name, String title, int index) {
        this.name = name;
        this.title = title;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
