/*
 * Turns a JSON response of per-player statistics into a model holding a list of player rows, one
 * object of per-statistic value lists, and an event id and name. The static parseJson(String)
 * passes the text to the BaseModel constructor and then reads the inherited mRes object. Each
 * element of statsList becomes a DataPlayerItem, maxList goes to DataPlayerMaxData.parseJson, and
 * the event object fills the id and name. Missing keys give empty lists, zero, empty strings or a
 * null max object rather than exceptions. getCloneObject copies the whole model through Java
 * serialization, so every non-transient field it reaches must be serializable.
 */
package com.beltevio.wp.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求主流数据的选手数据信息
 */
public class MainDataPlayerModel extends BaseModel {
    /**
     * Holds one entry per statsList element, in array order. It is empty, not null, after
     * parseJson with non-null text, but stays null on an instance built only through the
     * constructor until parseJson or setPlayerItems sets it.
     */
    private List<DataPlayerItem> playerItems;
    /**
     * Null when the response has no maxList object, because DataPlayerMaxData.parseJson returns
     * null for a null argument.
     */
    private DataPlayerMaxData playerMaxData;

    //赛事ID和名称
    private int eventId;
    /**
     * parseJson sets this to an empty string, never null, when the event object or its name key is
     * missing.
     */
    private String eventName;

    /**
     * A fixed id keeps serialized forms readable by getCloneObject's ObjectInputStream even if the
     * computed default id would change with the class shape.
     */
    private static final long serialVersionUID = -2713037471649110393L;

    /**
     * Only forwards the text to BaseModel; the fields of this class stay unset here, and parsed
     * values come only from the static parseJson.
     */
    public MainDataPlayerModel(String jsonString) {
        super(jsonString);
    }

    /**
     * One player's row from statsList. Every number is a single scalar, read with a default so a
     * missing key never fails.
     */
    public static class DataPlayerItem extends BaseModel{
        private int playerid;
        private int teamid;
        private String playername;
        private int appearedtimes;
        private float kda;
        private float killsparticipant;//参团率
        private float killspermatch;//场均击杀
        private int highestkills;//kill最多
        private float deathspermatch;//场均死亡
        private int highestdeaths;//死亡最多
        private float assistspermatch;//场均助攻
        private int highestassists;//助攻最多
        private float goldpermin;//分均经济
        private float lasthitpermin;//分均正补
        private float damagetoheropermin;//场均补电伤害
        private float damagetoheropercentage;//补电伤害击杀比
        private String teamalias;
        private String avatar;

        private float damagetakenpermin;/*场均承受伤害*/
        private float damagetakenpercentage;/*承受伤害击杀比*/
        private float wardskilledpermin;/*场均排眼*/
        private String meta;/*英雄喜好详解*/
        private int experiencepermin;/*场均经验*/
        private float experiencepercentage;/*经验击杀比*/
        private int healingpermatch;/*场均补血*/
        private float deniespermatch;/*场均反补*/

        private static final long serialVersionUID = -3239961668466178281L;

        /**
         * Parses the text into a JSONObject and delegates to the JSONObject overload. Null text
         * gives null, and malformed text makes the JSONObject constructor throw JSONException.
         */
        public static DataPlayerItem parseJson(String jsonString) throws JSONException {
            DataPlayerItem item = null;
            if (jsonString != null) {
                item = new DataPlayerItem();
                item = DataPlayerItem.parseJson(new JSONObject(jsonString));
            }
            return item;
        }

        /**
         * Reads every field with an opt call and a default, so a missing or unconvertible key
         * leaves 0, 0.0 or an empty string instead of throwing. Only a null object yields null.
         */
        public static DataPlayerItem parseJson(JSONObject jsonObject) throws JSONException {
            DataPlayerItem item = null;
            if (jsonObject != null) {
                item = new DataPlayerItem();
                item.playerid = jsonObject.optInt("playerid", 0);
                item.teamid = jsonObject.optInt("teamid", 0);
                item.playername = jsonObject.optString("playername", "");
                item.appearedtimes = jsonObject.optInt("appearedtimes", 0);
                // optDouble returns a double that is narrowed to float, so 0.1 is stored as the
                // nearest float, and the 0.0f default is widened to double for the call. For
                // example, "kda":2.5 gives 2.5f, and no kda key gives 0.
                item.kda = (float)jsonObject.optDouble("kda", 0.0f);
                item.killsparticipant = (float)jsonObject.optDouble("killsparticipant", 0.0f);
                item.killspermatch = (float)jsonObject.optDouble("killspermatch", 0.0f);
                item.highestkills = jsonObject.optInt("highestkills", 0);
                item.deathspermatch = (float)jsonObject.optDouble("deathspermatch", 0.0f);
                item.highestdeaths = jsonObject.optInt("highestdeaths", 0);
                item.assistspermatch = (float)jsonObject.optDouble("assistspermatch", 0.0f);
                item.highestassists = jsonObject.optInt("highestassists", 0);
                item.goldpermin = (float)jsonObject.optDouble("goldpermin", 0.0f);
                item.lasthitpermin = (float)jsonObject.optDouble("lasthitpermin", 0.0f);
                item.damagetoheropermin = (float)jsonObject.optDouble("damagetoheropermin", 0.0f);
                item.damagetoheropercentage = (float)jsonObject.optDouble("damagetoheropercentage", 0.0f);
                item.damagetakenpermin = (float)jsonObject.optDouble("damagetakenpermin", 0.0f);
                item.damagetakenpercentage = (float)jsonObject.optDouble("damagetakenpercentage", 0.0f);
                item.wardskilledpermin = (float)jsonObject.optDouble("wardskilledpermin", 0.0f);
                item.teamalias = jsonObject.optString("teamalias","");
                item.meta = jsonObject.optString("meta","");
                // Read with optInt, so a fractional JSON number such as 350.7 is cut to 350 rather
                // than rounded.
                item.experiencepermin = jsonObject.optInt("experiencepermin",0);
                item.experiencepercentage = (float)jsonObject.optDouble("experiencepercentage",0.0f);
                item.healingpermatch = jsonObject.optInt("healingpermatch",0);
                item.deniespermatch = (float)jsonObject.optDouble("deniespermatch",0.0f);
                item.avatar = jsonObject.optString("avatar", "");
            } else {
                item = null;
            }
            return item;
        }

        public int getAppearedtimes() {
            return appearedtimes;
        }

        public float getAssistspermatch() {
            return assistspermatch;
        }

        public String getAvatar() {
            return avatar;
        }

        public float getDamagetakenpercentage() {
            return damagetakenpercentage;
        }

        public float getDamagetakenpermin() {
            return damagetakenpermin;
        }

        public float getDamagetoheropercentage() {
            return damagetoheropercentage;
        }

        public float getDamagetoheropermin() {
            return damagetoheropermin;
        }

        public float getDeathspermatch() {
            return deathspermatch;
        }

        public float getDeniespermatch() {
            return deniespermatch;
        }

        public float getExperiencepercentage() {
            return experiencepercentage;
        }

        public int getExperiencepermin() {
            return experiencepermin;
        }

        public float getGoldpermin() {
            return goldpermin;
        }

        public int getHealingpermatch() {
            return healingpermatch;
        }

        public int getHighestassists() {
            return highestassists;
        }

        public int getHighestdeaths() {
            return highestdeaths;
        }

        public int getHighestkills() {
            return highestkills;
        }

        /**
         * Zero both when the response sent 0 and when the key was absent, since parseJson falls
         * back to 0 in either case.
         */
        public float getKda() {
            return kda;
        }

        public float getKillsparticipant() {
            return killsparticipant;
        }

        public float getKillspermatch() {
            return killspermatch;
        }

        public float getLasthitpermin() {
            return lasthitpermin;
        }

        public String getMeta() {
            return meta;
        }

        public int getPlayerid() {
            return playerid;
        }

        public String getPlayername() {
            return playername;
        }

        public String getTeamalias() {
            return teamalias;
        }

        public int getTeamid() {
            return teamid;
        }

        public float getWardskilledpermin() {
            return wardskilledpermin;
        }

        /**
         * String fields are wrapped in single quotes, so an empty playername shows as '' instead
         * of vanishing from the output.
         */
        @Override
        public String toString() {
            return "DataPlayerItem{" +
                    "playerid=" + playerid +
                    ", teamid=" + teamid +
                    ", playername='" + playername + '\'' +
                    ", appearedtimes=" + appearedtimes +
                    ", kda=" + kda +
                    ", killsparticipant=" + killsparticipant +
                    ", killspermatch=" + killspermatch +
                    ", highestkills=" + highestkills +
                    ", deathspermatch=" + deathspermatch +
                    ", highestdeaths=" + highestdeaths +
                    ", assistspermatch=" + assistspermatch +
                    ", highestassists=" + highestassists +
                    ", goldpermin=" + goldpermin +
                    ", lasthitpermin=" + lasthitpermin +
                    ", damagetoheropermin=" + damagetoheropermin +
                    ", damagetoheropercentage=" + damagetoheropercentage +
                    ", teamalias='" + teamalias + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", damagetakenpermin=" + damagetakenpermin +
                    ", damagetakenpercentage=" + damagetakenpercentage +
                    ", wardskilledpermin=" + wardskilledpermin +
                    ", meta='" + meta + '\'' +
                    ", experiencepermin=" + experiencepermin +
                    ", experiencepercentage=" + experiencepercentage +
                    ", healingpermatch=" + healingpermatch +
                    ", deniespermatch=" + deniespermatch +
                    '}';
        }
    }

    /**
     * Holds, for each statistic key of maxList, that key's JSON array as a list of Integer or
     * Float. It has no player, team, avatar or meta fields, unlike DataPlayerItem.
     */
    public static class DataPlayerMaxData extends BaseModel{
        private List<Integer> appearedtimes;
        private List<Float> kda;
        private List<Float> killsparticipant;//参团率
        private List<Float> killspermatch;//场均击杀
        private List<Integer> highestkills;//kill最多
        private List<Float> deathspermatch;//场均死亡
        private List<Integer> highestdeaths;//死亡最多
        private List<Float> assistspermatch;//场均助攻
        private List<Integer> highestassists;//助攻最多
        private List<Float> goldpermin;//分均经济
        private List<Float> lasthitpermin;//分均正补
        private List<Float> damagetoheropermin;//场均补电伤害
        private List<Float> damagetoheropercentage;//补电伤害击杀比

        private List<Float> damagetakenpermin;/*场均承受伤害*/
        private List<Float> damagetakenpercentage;/*承受伤害击杀比*/
        private List<Float> wardskilledpermin;/*场均排眼*/
        private List<Integer> experiencepermin;/*场均经验*/
        private List<Float> experiencepercentage;/*经验击杀比*/
        private List<Integer> healingpermatch;/*场均补血*/
        private List<Float> deniespermatch;/*场均反补*/

        private static final long serialVersionUID = -5679659017609657463L;

        /**
         * A missing key or a non-array value gives an empty list. Otherwise each element is turned
         * into its string form and parsed, so 12 and "12" both give 12. An element whose text has
         * a decimal point, such as 12.5, or a JSON null, whose text is "null", makes parseInt
         * throw an unchecked NumberFormatException that passes out through parseJson.
         */
        private static List<Integer> optIntItem(JSONObject jsonObject,String key){
            List<Integer> results = new ArrayList<Integer>();
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray == null) {
                return results;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(Integer.parseInt("" + jsonArray.opt(i)));
            }
            return results;
        }

        /**
         * Uses the same walk as optIntItem but with Float.parseFloat, which accepts both 3 and
         * 3.5. A number beyond float range, such as 1e40, becomes Infinity instead of failing.
         */
        private static List<Float> optItem(JSONObject jsonObject,String key){
            List<Float> results = new ArrayList<Float>();
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray == null) {
                return results;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(Float.parseFloat("" + jsonArray.opt(i)));
            }
            return results;
        }

        /**
         * This class has no String overload. A null object returns null; otherwise every list
         * field is non-null but possibly empty. The lists are filled independently, so their
         * lengths are not checked against each other or against the number of players.
         */
        public static DataPlayerMaxData parseJson(JSONObject jsonObject) throws JSONException {
            DataPlayerMaxData item = null;
            if (jsonObject != null) {
                item = new DataPlayerMaxData();
                item.appearedtimes = optIntItem(jsonObject,"appearedtimes");
                item.kda = optItem(jsonObject,"kda");
                item.killsparticipant = optItem(jsonObject,"killsparticipant");
                item.killspermatch = optItem(jsonObject,"killspermatch");
                item.highestkills = optIntItem(jsonObject,"highestkills");
                item.deathspermatch = optItem(jsonObject,"deathspermatch");
                item.highestdeaths = optIntItem(jsonObject,"highestdeaths");
                item.assistspermatch = optItem(jsonObject,"assistspermatch");
                item.highestassists = optIntItem(jsonObject,"highestassists");
                item.goldpermin = optItem(jsonObject,"goldpermin");
                item.lasthitpermin = optItem(jsonObject,"lasthitpermin");
                item.damagetoheropermin = optItem(jsonObject,"damagetoheropermin");
                item.damagetoheropercentage = optItem(jsonObject,"damagetoheropercentage");
                item.damagetakenpermin = optItem(jsonObject,"damagetakenpermin");
                item.damagetakenpercentage = optItem(jsonObject,"damagetakenpercentage");
                item.wardskilledpermin = optItem(jsonObject,"wardskilledpermin");
                item.experiencepermin = optIntItem(jsonObject,"experiencepermin");
                item.experiencepercentage = optItem(jsonObject,"experiencepercentage");
                item.healingpermatch = optIntItem(jsonObject,"healingpermatch");
                item.deniespermatch = optItem(jsonObject,"deniespermatch");
            }
            return item;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller show up in this
         * object.
         */
        public List<Integer> getAppearedtimes() {
            return appearedtimes;
        }

        public List<Float> getAssistspermatch() {
            return assistspermatch;
        }

        public List<Float> getDamagetakenpercentage() {
            return damagetakenpercentage;
        }

        public List<Float> getDamagetakenpermin() {
            return damagetakenpermin;
        }

        public List<Float> getDamagetoheropercentage() {
            return damagetoheropercentage;
        }

        public List<Float> getDamagetoheropermin() {
            return damagetoheropermin;
        }

        public List<Float> getDeathspermatch() {
            return deathspermatch;
        }

        public List<Float> getDeniespermatch() {
            return deniespermatch;
        }

        public List<Float> getExperiencepercentage() {
            return experiencepercentage;
        }

        public List<Integer> getExperiencepermin() {
            return experiencepermin;
        }

        public List<Float> getGoldpermin() {
            return goldpermin;
        }

        public List<Integer> getHealingpermatch() {
            return healingpermatch;
        }

        public List<Integer> getHighestassists() {
            return highestassists;
        }

        public List<Integer> getHighestdeaths() {
            return highestdeaths;
        }

        public List<Integer> getHighestkills() {
            return highestkills;
        }

        public List<Float> getKda() {
            return kda;
        }

        public List<Float> getKillsparticipant() {
            return killsparticipant;
        }

        public List<Float> getKillspermatch() {
            return killspermatch;
        }

        public List<Float> getLasthitpermin() {
            return lasthitpermin;
        }

        public List<Float> getWardskilledpermin() {
            return wardskilledpermin;
        }
    }

    /**
     * Returns null only for null text. mRes, inherited from BaseModel, is read right after the
     * constructor runs, so the three sections below depend on the constructor having set it from
     * the same text.
     */
    public static MainDataPlayerModel parseJson(String jsonString) throws JSONException {
        MainDataPlayerModel mainDataPlayerModel = null;
        if (jsonString != null) {
            mainDataPlayerModel = new MainDataPlayerModel(jsonString);
            mainDataPlayerModel.playerItems = new ArrayList<MainDataPlayerModel.DataPlayerItem>();
            JSONArray tempArray = mainDataPlayerModel.mRes.optJSONArray("statsList");
            // optJSONArray gives null when the key is missing or is not an array; the list then
            // stays empty.
            int size = tempArray == null ? 0 : tempArray.length();
            // Index i of playerItems matches element i of statsList. The JSONObject overload never
            // returns null for a non-null object, so the list holds no null entries.
            for (int i = 0; i < size; i++) {
                // The cast needs every statsList element to be a JSON object. Any other element,
                // including JSON null, makes it throw ClassCastException and parsing stops there.
                mainDataPlayerModel.playerItems.add(DataPlayerItem.parseJson((JSONObject) tempArray.get(i)));
            }

            // optJSONObject gives null for a missing or non-object maxList, and that null passes
            // straight through to playerMaxData.
            mainDataPlayerModel.playerMaxData = DataPlayerMaxData.parseJson(mainDataPlayerModel.mRes.optJSONObject("maxList"));

            JSONObject obj = mainDataPlayerModel.mRes.optJSONObject("event");
            // Both branches leave the same values whether the event object is missing or only
            // lacks its keys. For example, "event":{} and no event key both give id 0 and an empty
            // name.
            if (obj != null) {
                mainDataPlayerModel.eventId = obj.optInt("eid",0);
                mainDataPlayerModel.eventName = obj.optString("name","");
            } else {
                mainDataPlayerModel.eventId = 0;
                mainDataPlayerModel.eventName = "";
            }
        }

        return mainDataPlayerModel;
    }

    /**
     * Makes a deep copy by writing this object to an in-memory byte array and reading it back. The
     * clone's lists are separate objects, so changing them does not reach this instance.
     */
    public MainDataPlayerModel getCloneObject() {
        MainDataPlayerModel date = null;
        //写入字节流
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        //读出字节流
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // writeObject walks this object and everything it references. A non-serializable field
            // throws NotSerializableException, an IOException caught below, and the method then
            // returns null.
            oos.writeObject(this);
            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            //返回生成的新对象
            date = (MainDataPlayerModel) ois.readObject();
        } catch (ClassNotFoundException e) {
            // Failures only print a stack trace, so callers receive null and have to check for it.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the stored list itself; adding to or removing from it changes this model directly.
     */
    public List<DataPlayerItem> getPlayerItems() {
        return playerItems;
    }

    /**
     * May be null, as set by parseJson when maxList is absent, and there is no matching setter for
     * it.
     */
    public DataPlayerMaxData getPlayerMaxData() {
        return playerMaxData;
    }

    /**
     * Changes only this instance; parseJson overwrites the value if it is called to build a new
     * model, but it never touches an existing one.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Stores the given reference as is, including null, and getPlayerItems then returns that same
     * reference.
     */
    public void setPlayerItems(List<DataPlayerItem> playerItems) {
        this.playerItems = playerItems;
    }
}
