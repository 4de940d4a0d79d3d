/*
 * Event tagged by its inherited string value that carries one text string, null until setText is
 * called.
 */
package com.beltevio.wp.event;

public class TextEvent extends BaseEvent {
    private String text;

    public TextEvent(String value) {
        super(value);
    }
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
