/*
 * Base event that carries a single string value saying what happened. Subclasses add payload
 * fields and keep this value as their tag; the static strings below are the tags.
 */
package com.beltevio.wp.event;

public class BaseEvent {
    public static final String REFRESH_MATCH_TAG_LIST = "REFRESH_GAME_MATCH_TAG_LIST";//刷新赛事列表

    public static String PAY_SUCCESS="paysuccess";
    public static String SELECT_GAME="selectGame";
    public static String SELECT_RACE="selectRace";
    public static String SHARE_COUNT="sharecount";
    public static String SELECT_GAME_FRAGMENT="selectGamefragment";
    public static String PLAY_VIDEO="play_video";
    public static String SELECT_GROUP="selectGroup";
    public static String SELECT_COMPETITION="selectComprtiton";
    public static String ADD_GROUP="addGroup";
    public static String SELECT_GROUP_ITEM="selectGroupItem";

    /**
     * Set only by the constructor; there is no setter, so an event's tag stays the same after it
     * is built.
     */
    private String value;

    public BaseEvent(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

}
