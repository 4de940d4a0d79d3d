/*
 * Singleton over GlobalKvStore that exposes stored values under alias names. Every method here
 * only forwards to a GlobalKvStore method.
 */
package com.beltevio.wp.config;

import com.beltevio.wp.database.GlobalKvStore;

/** GlobalKvStore 里的账号与设置,按设置页和各列表读取的名字。 */
public class ImageConfig extends GlobalKvStore {

    private static final ImageConfig INSTANCE = new ImageConfig();

    public static ImageConfig getInstance() {
        return INSTANCE;
    }

    /** 当前游戏(lol、dota2 ...),请求里的 gm。 */
    public String getGm() {
        return getValueOrEmpty("game");
    }

    /**
     * getGame, getGameType, getGameMode and getSeedPath all return the same "game" value as getGm.
     */
    public String getGame() {
        return getGm();
    }

    public String getGameType() {
        return getGm();
    }

    public String getGameMode() {
        return getGm();
    }

    /** 战队图标按游戏分目录。 */
    public String getSeedPath() {
        return getGm();
    }

    public String getUserName() {
        return getNickname();
    }

    /**
     * readString and getString are identical and both forward to getValueOrEmpty.
     */
    public String readString(String key) {
        return getValueOrEmpty(key);
    }

    public String getString(String key) {
        return getValueOrEmpty(key);
    }

    /**
     * Writes through saveValue, so readString and getString see the new value under the same key.
     */
    public void putString(String key, String value) {
        saveValue(key, value);
    }

    public boolean isPushEnabled() {
        return isMessagePush();
    }

    public boolean isReplyMeEnabled() {
        return isMessageReplyMe();
    }

    public boolean isSupportMeEnabled() {
        return isMessageDigMe();
    }

    /**
     * Forwards to the store's logout.
     */
    public void clearAccount() {
        logout();
    }
}
