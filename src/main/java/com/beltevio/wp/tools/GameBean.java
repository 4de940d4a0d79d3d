/*
 * Mutable holder for one selectable game: its short key, its display name and its background
 * drawable id, as GameUtil fills them.
 */
package com.beltevio.wp.tools;

public class GameBean {
    private String gameName;
    private String gameRealName;
    /**
     * A drawable resource id such as R.drawable.wp_games_lol, not an image URL.
     */
    private int gameBgId;

    public GameBean(String gameName, String gameRealName, int gameBgId) {
        this.gameName = gameName;
        this.gameRealName = gameRealName;
        this.gameBgId = gameBgId;
    }



    public String getGameName() {
        return gameName;
    }
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
    public String getGameRealName() {
        return gameRealName;
    }
    public void setGameRealName(String gameRealName) {
        this.gameRealName = gameRealName;
    }
    public int getGameBgId() {
        return gameBgId;
    }
    public void setGameBgId(int gameBgId) {
        this.gameBgId = gameBgId;
    }
}
