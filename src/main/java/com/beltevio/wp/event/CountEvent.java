/*
 * Event tagged by its inherited string value that also carries two integer counts. Each count
 * stays 0 until its setter is called.
 */
package com.beltevio.wp.event;

public class CountEvent extends BaseEvent {
    private int firstCount;
    private int secondCount;
    public CountEvent(String value) {
        super(value);
    }
    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

}
