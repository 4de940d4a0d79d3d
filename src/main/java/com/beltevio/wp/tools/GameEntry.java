/*
 * Immutable pairing of a game key with an int icon id, both set once in the constructor.
 */
package com.beltevio.wp.tools;

/**
 * 一款游戏及其图标
 */
public class GameEntry {

    private final String key;
    private final int iconEnabledId;

    public GameEntry(String key, int iconEnabledId) {
        this.key = key;
        this.iconEnabledId = iconEnabledId;
    }

    public String getKey() {
        return key;
    }

    public int getIconEnabledId() {
        return iconEnabledId;
    }
}
