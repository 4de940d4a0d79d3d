/*
 * Event tagged by its inherited string value that carries a game's state: a long timestamp, live
 * and finished flags, and an integer score. All four start at Java defaults (0 or false) and are
 * set one at a time after construction.
 */
package com.beltevio.wp.event;

public class GameStateEvent extends BaseEvent {
    private long timestamp;
    private boolean live;
    private boolean finished;
    private int score;

    public GameStateEvent(String value) {
        super(value);
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getScore() {
        return score;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
