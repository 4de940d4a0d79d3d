/*
 * Parses a player's per-hero usage statistics from a response string. It reads the hero rows, the
 * event name and id, the game type, an optional linked player record and three lists of per-column
 * maximums. parseJson fills everything in one pass from the base model's parsed object.
 * sortItemsByPositionIsDown later replaces the hero list with the one HeroUseSorter returns.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.sort.HeroUseSorter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDetailHeroUseModel extends BaseModel {
    private ArrayList<HeroUseItem> heroUseItems;
    private String eventName;
    private int eid;
    private String gametype;
    private CpplayerBean cpplayer;
    private ArrayList<Integer> maxNums;
    private ArrayList<String> maxKDAs;
    private ArrayList<String> maxWinRates;

    public PlayerDetailHeroUseModel(String res) {
        super(res);
    }

    /**
     * Returns null only for null input. Afterwards heroUseItems and the three max lists are always
     * non-null, possibly empty, while cpplayer stays null when the response has no cpplayer
     * object.
     */
    public static PlayerDetailHeroUseModel parseJson(String res) throws JSONException {
        if (res != null) {
            PlayerDetailHeroUseModel model = new PlayerDetailHeroUseModel(res);
            model.heroUseItems = new ArrayList<>();
            JSONArray array = model.mRes.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    // Each element is cast to JSONObject, so a string, number or JSON null element
                    // throws ClassCastException and aborts the parse instead of being skipped.
                    model.heroUseItems.add(HeroUseItem.parseJson((JSONObject) array.get(i)));
                }
            }

            JSONObject event = model.mRes.optJSONObject("event");
            // optJSONObject returns null when "event" is missing or not an object; the defaults
            // are used then.
            model.eventName = event != null ? event.optString("name", "") : "";
            // gametype is read from the top level of the response, not from the event object.
            model.gametype = model.mRes.optString("gametype", "");
            // eid is 0 both when event is absent and when event has no eid key.
            model.eid = event != null ? event.optInt("eid", 0) : 0;

            JSONObject cpplayer = model.mRes.optJSONObject("cpplayer");
            if (cpplayer != null) {
                model.cpplayer = new CpplayerBean();
                // optString without a default gives empty text for a missing key, so these four
                // values are never null.
                model.cpplayer.setCpplayerid(cpplayer.optString("cpplayerid"));
                model.cpplayer.setPlatformid(cpplayer.optString("platformid"));
                model.cpplayer.setCpplayername(cpplayer.optString("cpplayername"));
                model.cpplayer.setIcon(cpplayer.optString("icon"));
            }

            model.maxNums = new ArrayList<>();
            model.maxKDAs = new ArrayList<>();
            model.maxWinRates = new ArrayList<>();
            JSONObject maxList = model.mRes.optJSONObject("maxList");
            // A missing "maxList" leaves the max lists empty.
            if (maxList == null) {
                maxList = new JSONObject();
            }
            JSONArray maxNums = maxList.optJSONArray("totalnum");
            JSONArray maxKDAs = maxList.optJSONArray("kda");
            JSONArray maxWinRates = maxList.optJSONArray("winrate");
            if (maxNums != null) {
                for (int i = 0; i < maxNums.length(); i++) {
                    // The cast requires each totalnum element to be held as an Integer. A value
                    // such as 3.5, a quoted "3" or a number beyond int range makes it throw
                    // ClassCastException.
                    model.maxNums.add((Integer) maxNums.get(i));
                }
            }

            if (maxKDAs != null) {
                for (int i = 0; i < maxKDAs.length(); i++) {
                    // Appending "" turns any element into its string form: 3.5 becomes "3.5",
                    // "60%" stays "60%" and a JSON null becomes "null". Unlike totalnum, these
                    // entries never fail on type.
                    model.maxKDAs.add(maxKDAs.get(i) + "");
                }
            }

            if (maxWinRates != null) {
                for (int i = 0; i < maxWinRates.length(); i++) {
                    model.maxWinRates.add(maxWinRates.get(i) + "");
                }
            }

            return model;
        }

        return null;
    }

    public CpplayerBean getCpplayer() {
        return cpplayer;
    }

    public int getEid() {
        return eid;
    }

    public String getEventName() {
        return eventName;
    }

    public String getGametype() {
        return gametype;
    }

    public ArrayList<HeroUseItem> getHeroUseItems() {
        return heroUseItems;
    }

    public ArrayList<String> getMaxKDAs() {
        return maxKDAs;
    }

    public ArrayList<Integer> getMaxNums() {
        return maxNums;
    }

    public ArrayList<String> getMaxWinRates() {
        return maxWinRates;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public void setHeroUseItems(ArrayList<HeroUseItem> heroUseItems) {
        this.heroUseItems = heroUseItems;
    }

    /**
     * Replaces heroUseItems with whatever HeroUseSorter.sort returns for the current list, the
     * column position and the direction flag.
     */
    public void sortItemsByPositionIsDown(int position, boolean isDown) {
        setHeroUseItems(HeroUseSorter.sort(getHeroUseItems(), position, isDown));
    }

    /**
     * One hero row. parseJson fills every field, using empty text or 0 for a missing key, and
     * returns null for null input.
     */
    public static class HeroUseItem extends BaseModel {
        private String heroName;
        private String gametype;
        private String heroicon;
        private int totalnum;
        private String kda;
        private String winrate;
        private int heroid;

        public static HeroUseItem parseJson(JSONObject res) throws JSONException {
            if (res != null) {
                HeroUseItem item = new HeroUseItem();
                item.heroName = res.optString("heroName", "");
                item.gametype = res.optString("gametype", "");
                item.heroicon = res.optString("heroicon", "");
                item.totalnum = res.optInt("totalnum", 0);
                item.kda = res.optString("kda", "");
                item.winrate = res.optString("winrate", "");
                item.heroid = res.optInt("heroid", 0);

                return item;
            }
            return null;
        }

        public String getHeroName() {
            return heroName;
        }

        public String getHeroicon() {
            return heroicon;
        }

        public int getHeroid() {
            return heroid;
        }

        public String getKda() {
            return kda;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public String getWinrate() {
            return winrate;
        }
    }

    /**
     * Linked player record, built by hand in parseJson from four string fields.
     */
    public static class CpplayerBean {

        private String cpplayerid;
        private String platformid;
        private String cpplayername;
        private String icon;

        public String getCpplayerid() {
            return cpplayerid;
        }

        public String getCpplayername() {
            return cpplayername;
        }

        public String getIcon() {
            return icon;
        }

        public String getPlatformid() {
            return platformid;
        }

        public void setCpplayerid(String cpplayerid) {
            this.cpplayerid = cpplayerid;
        }

        public void setCpplayername(String cpplayername) {
            this.cpplayername = cpplayername;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPlatformid(String platformid) {
            this.platformid = platformid;
        }
    }
}
