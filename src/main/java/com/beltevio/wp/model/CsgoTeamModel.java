/*
 * Turns a JSON response of team statistics for one event into plain objects. parseJson reads the
 * event name and id from the inherited mRes, builds one CsgoTeamStatesItem per element of the
 * statsList array, and one CsgoTeamMaxItem from the maxList object. Each per-team item holds one
 * string per statistic, while the max item holds a list of strings per statistic. The max item
 * reads the same statistic keys as the per-team item except order, teamid and teamalias, so a new
 * statistic needs a field, a parse line and a getter in both classes. Missing keys do not throw:
 * they become empty strings, empty lists, 0 or a null max item.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the event fields and both kinds of statistics item; build it through parseJson, since
 * the constructor alone leaves eventName, csgoStatesItems and csgoMaxItem null and eventId 0.
 */
public class CsgoTeamModel extends BaseModel {
    private static final long serialVersionUID = -7172229597479729087L;


    /**
     * One row of per-team statistics. parseJson fills every field with optString and a default of
     * "", so a key that is absent or JSON null reads back as an empty string, never null, and a
     * numeric JSON value comes back as its text, for example 0.62 as "0.62". Callers that need
     * numbers must parse these strings and handle the empty case.
     */
    public static class CsgoTeamStatesItem  extends BaseModel {
        private static final long serialVersionUID = 2578250912392239458L;
        private String order;
        private String teamid;
        private String teamalias;
        private String winrate;
        private String matchnum;
        private String kdr;
        private String rating;
        private String dpr;
        private String tpm;
        private String kpm;
        private String dpm;
        private String apm;
        private String kills;
        private String assists;
        private String deaths;
        private String headshot;
        private String hsr;
        private String de_cache;
        private String de_dust2;
        private String de_inferno;
        private String de_mirage;
        private String de_train;
        private String de_overpass;
        private String de_nuck;
        private String clutch;


        /**
         * Returns null only when jsonObject is null; otherwise it returns a fully populated item,
         * and no key is required to be present.
         */
        public static CsgoTeamStatesItem parseJson(JSONObject jsonObject) throws JSONException {

            CsgoTeamStatesItem csgoTeamStatesItem = null;
            if(jsonObject != null){
                csgoTeamStatesItem = new CsgoTeamStatesItem();
                csgoTeamStatesItem.order = jsonObject.optString("order","");
                csgoTeamStatesItem.teamid = jsonObject.optString("teamid","");
                csgoTeamStatesItem.teamalias = jsonObject.optString("teamalias","");
                csgoTeamStatesItem.winrate = jsonObject.optString("winrate","");
                csgoTeamStatesItem.matchnum = jsonObject.optString("matchnum","");
                csgoTeamStatesItem.kdr = jsonObject.optString("kdr","");
                csgoTeamStatesItem.rating = jsonObject.optString("rating","");
                csgoTeamStatesItem.dpr = jsonObject.optString("dpr","");
                csgoTeamStatesItem.tpm = jsonObject.optString("tpm","");
                csgoTeamStatesItem.kpm = jsonObject.optString("kpm","");
                csgoTeamStatesItem.dpm = jsonObject.optString("dpm","");
                csgoTeamStatesItem.apm = jsonObject.optString("apm","");
                csgoTeamStatesItem.kills = jsonObject.optString("kills","");
                csgoTeamStatesItem.assists = jsonObject.optString("assists","");
                csgoTeamStatesItem.deaths = jsonObject.optString("deaths","");
                csgoTeamStatesItem.headshot = jsonObject.optString("headshot","");
                csgoTeamStatesItem.hsr = jsonObject.optString("hsr","");
                // The map fields take their values from camelCase JSON keys such as deCache and
                // deDust2, while the Java fields use underscores; keep both names in step when
                // adding a map.
                csgoTeamStatesItem.de_cache = jsonObject.optString("deCache","");
                csgoTeamStatesItem.de_dust2 = jsonObject.optString("deDust2","");
                csgoTeamStatesItem.de_inferno = jsonObject.optString("deInferno","");
                csgoTeamStatesItem.de_mirage = jsonObject.optString("deMirage","");
                csgoTeamStatesItem.de_train = jsonObject.optString("deTrain","");
                csgoTeamStatesItem.de_overpass = jsonObject.optString("deOverpass","");
                csgoTeamStatesItem.de_nuck = jsonObject.optString("deNuck","");
                csgoTeamStatesItem.clutch = jsonObject.optString("clutch","");
            }
            return csgoTeamStatesItem;
        }
        public String getOrder() {
            return order;
        }

        public String getTeamid() {
            return teamid;
        }

        public String getTeamalias() {
            return teamalias;
        }

        public String getWinrate() {
            return winrate;
        }

        public String getMatchnum() {
            return matchnum;
        }

        public String getKdr() {
            return kdr;
        }

        public String getRating() {
            return rating;
        }

        public String getDpr() {
            return dpr;
        }

        public String getTpm() {
            return tpm;
        }

        public String getKpm() {
            return kpm;
        }

        public String getDpm() {
            return dpm;
        }

        public String getApm() {
            return apm;
        }

        public String getKills() {
            return kills;
        }

        public String getAssists() {
            return assists;
        }

        public String getDeaths() {
            return deaths;
        }

        public String getHeadshot() {
            return headshot;
        }

        public String getHsr() {
            return hsr;
        }

        public String getDe_cache() {
            return de_cache;
        }

        public String getDe_dust2() {
            return de_dust2;
        }

        public String getDe_inferno() {
            return de_inferno;
        }

        public String getDe_mirage() {
            return de_mirage;
        }

        public String getDe_train() {
            return de_train;
        }

        public String getDe_overpass() {
            return de_overpass;
        }

        public String getDe_nuck() {
            return de_nuck;
        }

        public String getClutch() {
            return clutch;
        }


    }

    /**
     * Holds, for each statistic, a list of string values read from a JSON array under the same key
     * that CsgoTeamStatesItem reads. Every list field set by parseJson is non-null, and it is
     * empty when its key is absent or does not hold an array.
     */
    public static class CsgoTeamMaxItem extends BaseModel {


        private static final long serialVersionUID = -7030427815675761760L;
        /**
         * Not read from the JSON; parseJson always sets it to a one-element list holding "0".
         */
        private ArrayList<String> order;
        private ArrayList<String> winrate;
        private ArrayList<String> matchnum;
        private ArrayList<String> kdr;
        private ArrayList<String> rating;
        private ArrayList<String> dpr;
        private ArrayList<String> tpm;
        private ArrayList<String> kpm;
        private ArrayList<String> dpm;
        private ArrayList<String> apm;
        private ArrayList<String> kills;
        private ArrayList<String> assists;
        private ArrayList<String> deaths;
        private ArrayList<String> headshot;
        private ArrayList<String> hsr;
        private ArrayList<String> de_cache;
        private ArrayList<String> de_dust2;
        private ArrayList<String> de_inferno;
        private ArrayList<String> de_mirage;
        private ArrayList<String> de_train;
        private ArrayList<String> de_overpass;
        private ArrayList<String> de_nuck;
        private ArrayList<String> clutch;

        /**
         * Copies the array under itemName into a new list, converting each element by string
         * concatenation, so [12, 0.5, "x"] becomes ["12", "0.5", "x"] and a JSON null element
         * becomes the text "null". Returns an empty list rather than null when the key is missing
         * or holds a non-array. objItem must not be null.
         */
        private static ArrayList<String> initItemByName(JSONObject objItem ,String itemName) throws JSONException {
            JSONArray objArray = objItem.optJSONArray(itemName);
            ArrayList arrayList = new ArrayList();
            if(objArray != null){
                for(int i =0;i<objArray.length();i++){
                    arrayList.add(objArray.get(i) + "");
                }
            }
            return arrayList;
        }
        public static CsgoTeamMaxItem parseJson(JSONObject jsonObject) throws JSONException {

            CsgoTeamMaxItem csgoTeamMaxItem = null;
            if(jsonObject != null){
                csgoTeamMaxItem = new CsgoTeamMaxItem();
                csgoTeamMaxItem.order = new ArrayList<String>();
                csgoTeamMaxItem.order.add("0");
                csgoTeamMaxItem.winrate = initItemByName(jsonObject,"winrate");
                csgoTeamMaxItem.matchnum = initItemByName(jsonObject,"matchnum");
                csgoTeamMaxItem.kdr = initItemByName(jsonObject,"kdr");
                csgoTeamMaxItem.rating = initItemByName(jsonObject,"rating");
                csgoTeamMaxItem.dpr = initItemByName(jsonObject,"dpr");
                csgoTeamMaxItem.tpm = initItemByName(jsonObject,"tpm");
                csgoTeamMaxItem.kpm = initItemByName(jsonObject,"kpm");
                csgoTeamMaxItem.dpm = initItemByName(jsonObject,"dpm");
                csgoTeamMaxItem.apm = initItemByName(jsonObject,"apm");
                csgoTeamMaxItem.kills = initItemByName(jsonObject,"kills");
                csgoTeamMaxItem.assists = initItemByName(jsonObject,"assists");
                csgoTeamMaxItem.deaths = initItemByName(jsonObject,"deaths");
                csgoTeamMaxItem.headshot = initItemByName(jsonObject,"headshot");
                csgoTeamMaxItem.hsr = initItemByName(jsonObject,"hsr");
                csgoTeamMaxItem.de_cache = initItemByName(jsonObject,"deCache");
                csgoTeamMaxItem.de_dust2 = initItemByName(jsonObject,"deDust2");
                csgoTeamMaxItem.de_inferno = initItemByName(jsonObject,"deInferno");
                csgoTeamMaxItem.de_mirage = initItemByName(jsonObject,"deMirage");
                csgoTeamMaxItem.de_train = initItemByName(jsonObject,"deTrain");
                csgoTeamMaxItem.de_overpass = initItemByName(jsonObject,"deOverpass");
                csgoTeamMaxItem.de_nuck = initItemByName(jsonObject,"deNuck");
                csgoTeamMaxItem.clutch = initItemByName(jsonObject,"clutch");

            }
            return csgoTeamMaxItem;
        }

        /**
         * The getters return the stored lists themselves, so a caller that modifies a returned
         * list changes this item.
         */
        public ArrayList<String> getOrder() {
            return order;
        }

        public ArrayList<String> getWinrate() {
            return winrate;
        }

        public ArrayList<String> getMatchnum() {
            return matchnum;
        }

        public ArrayList<String> getKdr() {
            return kdr;
        }

        public ArrayList<String> getRating() {
            return rating;
        }

        public ArrayList<String> getDpr() {
            return dpr;
        }

        public ArrayList<String> getTpm() {
            return tpm;
        }

        public ArrayList<String> getKpm() {
            return kpm;
        }

        public ArrayList<String> getDpm() {
            return dpm;
        }

        public ArrayList<String> getApm() {
            return apm;
        }

        public ArrayList<String> getKills() {
            return kills;
        }

        public ArrayList<String> getAssists() {
            return assists;
        }

        public ArrayList<String> getDeaths() {
            return deaths;
        }

        public ArrayList<String> getHeadshot() {
            return headshot;
        }

        public ArrayList<String> getHsr() {
            return hsr;
        }

        public ArrayList<String> getDe_cache() {
            return de_cache;
        }

        public ArrayList<String> getDe_dust2() {
            return de_dust2;
        }

        public ArrayList<String> getDe_inferno() {
            return de_inferno;
        }

        public ArrayList<String> getDe_mirage() {
            return de_mirage;
        }

        public ArrayList<String> getDe_train() {
            return de_train;
        }

        public ArrayList<String> getDe_overpass() {
            return de_overpass;
        }

        public ArrayList<String> getDe_nuck() {
            return de_nuck;
        }

        public ArrayList<String> getClutch() {
            return clutch;
        }
    }



    /**
     * One entry per element of statsList, in array order. parseJson always sets it to a list,
     * empty when statsList is missing, but setCsgoStatesItems can replace it with any value, null
     * included.
     */
    private ArrayList<CsgoTeamStatesItem> csgoStatesItems;

    /**
     * Stays null when the response has no maxList object, so callers must check it before use.
     */
    private CsgoTeamMaxItem csgoMaxItem;
    private int eventId;
    private String eventName;
    /**
     * Hands the JSON text to BaseModel; the static parseJson reads every field from the inherited
     * mRes right after this returns, so mRes must be usable by then.
     */
    public CsgoTeamModel(String jsonObject) {
        super(jsonObject);
    }
    /**
     * Returns null only for a null string. If "event" is absent, the event name is empty and the
     * id 0.
     */
    public static CsgoTeamModel parseJson(String jsonObject) throws JSONException {

        CsgoTeamModel csgoTeamModel = null;
        if(jsonObject != null){
            csgoTeamModel = new CsgoTeamModel(jsonObject);
            JSONObject objItem = csgoTeamModel.mRes.optJSONObject("event");
            csgoTeamModel.eventName = objItem != null ? objItem.optString("name","") : "";
            csgoTeamModel.eventId = objItem != null ? objItem.optInt("eid",0) : 0;
            // Created before statsList is looked up, so the list is non-null even when statsList
            // is absent.
            csgoTeamModel.csgoStatesItems = new ArrayList<CsgoTeamStatesItem>();
            JSONArray objArray = csgoTeamModel.mRes.optJSONArray("statsList");
            if(objArray != null){
                for (int i =0; i< objArray.length();i++){
                    // Each element is cast to JSONObject, so a non-object element, JSON null
                    // included, throws ClassCastException and aborts the whole parse; it also
                    // means the nested parseJson never receives null here and no null entry is
                    // added.
                    csgoTeamModel.csgoStatesItems.add(CsgoTeamStatesItem.parseJson((JSONObject)objArray.get(i)));
                }
            }

            JSONObject objMax = csgoTeamModel.mRes.optJSONObject("maxList");
            if(objMax != null){
                csgoTeamModel.csgoMaxItem = CsgoTeamMaxItem.parseJson(objMax);
            }


        }
        return csgoTeamModel;

    }

    public CsgoTeamMaxItem getCsgoMaxItem() {
        return csgoMaxItem;
    }

    public ArrayList<CsgoTeamStatesItem> getCsgoStatesItems() {
        return csgoStatesItems;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Setters exist only for the list and event fields; csgoMaxItem is set only by parseJson.
     */
    public void setCsgoStatesItems(ArrayList<CsgoTeamStatesItem> csgoStatesItems) {
        this.csgoStatesItems = csgoStatesItems;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
