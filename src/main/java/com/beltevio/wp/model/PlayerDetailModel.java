/*
 * Reads a player's profile strings from a response string in one pass: avatar, name, team, game
 * type, country icon and meta.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class PlayerDetailModel extends BaseModel {
    private String avatar;
    private String name;
    private String team;
    private String gametype;
    private String countryicon;
    private String meta;

    public PlayerDetailModel(String res) {
        super(res);
    }

    /**
     * Returns null only for null input. Otherwise every field is set, and a missing key gives
     * empty text rather than null. Only gametype can later be overwritten, through setGametype.
     */
    public static PlayerDetailModel parseJson(String res) throws JSONException {
        if (res != null) {
            PlayerDetailModel model = new PlayerDetailModel(res);
            model.avatar = model.mRes.optString("avatar", "");
            model.name = model.mRes.optString("name", "");
            model.team = model.mRes.optString("team", "");
            model.gametype = model.mRes.optString("gametype", "");
            model.countryicon = model.mRes.optString("countryicon", "");
            model.meta = model.mRes.optString("meta", "");

            return model;
        }
        return null;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryicon() {
        return countryicon;
    }

    public String getGametype() {
        return gametype;
    }

    public String getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }
}
