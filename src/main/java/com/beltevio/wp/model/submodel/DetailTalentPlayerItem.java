/*
 * Holds one pairing of a player and a hero, read either from a full response string through
 * BaseModel or from an already extracted object. Both parseJson overloads hand the object to
 * initTalentPlayer, which fills each field with a default of 0 or an empty string.
 */
package com.beltevio.wp.model.submodel;

import com.beltevio.wp.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTalentPlayerItem extends BaseModel {

    private static final long serialVersionUID = 3850515120872282859L;
    private int heroid;
    private int pdid;
    private String heroname;
    private String cpherokey;
    private String playername;
    private int playerid;

    public DetailTalentPlayerItem() {

    }

    public DetailTalentPlayerItem(String json) {
        super(json);
    }

    public int getHeroid() {
        return heroid;
    }

    public int getPdid() {
        return pdid;
    }

    public String getHeroname() {
        return heroname;
    }

    public String getCpherokey() {
        return cpherokey;
    }

    public String getPlayername() {
        return playername;
    }

    public int getPlayerid() {
        return playerid;
    }

    /**
     * jo must not be null, since each opt call dereferences it; the "heroImg" key lands in
     * cpherokey.
     */
    private static void initTalentPlayer(DetailTalentPlayerItem item, JSONObject jo) {
        item.pdid = jo.optInt("pdid", 0);
        item.playerid = jo.optInt("playerid", 0);
        item.playername = jo.optString("playername", "");
        item.heroid = jo.optInt("heroid", 0);
        item.heroname = jo.optString("heroname", "");
        item.cpherokey = jo.optString("heroImg", "");
    }

    /**
     * Reads the "players" object from the inherited mRes. The response must contain that object,
     * because optJSONObject gives null when the key is missing or not an object, and
     * initTalentPlayer dereferences its argument.
     */
    public static DetailTalentPlayerItem parseJson(String json) throws JSONException {
        DetailTalentPlayerItem item = null;
        if (json != null) {
            item = new DetailTalentPlayerItem(json);
            JSONObject jo = item.mRes.optJSONObject("players");
            initTalentPlayer(item, jo);
        }
        return item;
    }

    /**
     * Null input returns null; otherwise the object is read directly, without going through the
     * BaseModel(String) constructor.
     */
    public static DetailTalentPlayerItem parseJson(JSONObject jo) throws JSONException {
        DetailTalentPlayerItem item = null;
        if (jo != null) {
            item = new DetailTalentPlayerItem();
            initTalentPlayer(item, jo);
        }
        return item;
    }
}
