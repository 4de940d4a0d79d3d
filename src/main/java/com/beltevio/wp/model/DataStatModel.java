/*
 * Parses a statistics response into nested plain models. parseJson reads the "base" and "time"
 * objects from the mRes held by BaseModel and passes each to the parseJson of a nested model. Each
 * nested model reads a "statsList" array into per-hero items, and a "maxList" object into a map
 * keyed first by position name and then by stat name, whose values are raw JSONArrays. Parsing
 * runs once, top down. After that the models are read through getters, and only the two statItems
 * lists can be replaced. Most missing keys leave a default, null or empty value.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model类，代表数据统计专题
 */
public class DataStatModel extends BaseModel
{
    private static final long serialVersionUID = 5779511973255862575L;

    /**
     * 基础数据统计专题对象
     */
    private BaseStatsModel baseStatsModel;

    /**
     * 时长、击杀等基础数据统计专题对象
     */
    private TimeStatsModel timeStatsModel;

    /**
     * Hands the raw string to BaseModel. parseJson reads only mRes and code from the built object,
     * so whatever BaseModel sets up from json is the whole input to parsing.
     */
    public DataStatModel(String json)
    {
        super(json);
    }

    /**
     * A null string gives null. Any other string always gives a model, even when the stats are
     * absent, so callers must null-check the two getters rather than the return value.
     */
    public static DataStatModel parseJson(String json)
        throws JSONException
    {
        if (json != null)
        {
            DataStatModel model = new DataStatModel(json);

            // Both sub-objects must be present before either is parsed. For example, a response
            // with "base" but no "time" leaves baseStatsModel null as well.
            if (model.mRes != null && model.mRes.optJSONObject("base") != null && model.mRes.optJSONObject("time") != null)
            {
                model.baseStatsModel = BaseStatsModel.parseJson(model.mRes.optJSONObject("base"));
                model.timeStatsModel = TimeStatsModel.parseJson(model.mRes.optJSONObject("time"));
            }

            return model;
        }

        return null;
    }

    /**
     * Null unless both "base" and "time" were objects in mRes.
     */
    public BaseStatsModel getBaseStatsModel()
    {
        return baseStatsModel;
    }

    public TimeStatsModel getTimeStatsModel()
    {
        return timeStatsModel;
    }

    //------------------------------------------------------------
    public static class BaseStatsModel extends BaseModel
    {
        private static final long serialVersionUID = -702213863420929210L;

        /**
         * 数据统计列表
         */
        private ArrayList<BaseStatItem> statItems;

        /**
         * 各分路最大数
         */
        private MaxStatItem maxItem;

        /**
         * Expects "statsList" to be an array of objects; a missing array gives an empty list, and a
         * non-object entry fails the cast.
         */
        public static BaseStatsModel parseJson(JSONObject jsonObject)
            throws JSONException
        {
            // A null object gives null. Otherwise statItems is always a non-null list, possibly
            // empty.
            if (jsonObject != null)
            {
                BaseStatsModel baseStatsModel = new BaseStatsModel();
                // The list is created before reading the array, so an absent or empty "statsList"
                // still yields an empty list, not null.
                baseStatsModel.statItems = new ArrayList<DataStatModel.BaseStatsModel.BaseStatItem>();
                JSONArray jsonarray = jsonObject.optJSONArray("statsList");
                int length = jsonarray == null ? 0 : jsonarray.length();
                for (int i = 0; i < length; i++)
                {
                    // Items keep the order of the JSON array. Each parsed item is non-null,
                    // because the cast already rejected non-object entries.
                    baseStatsModel.statItems.add(BaseStatItem.parseJson((JSONObject)jsonarray.get(i)));
                }

                // A missing "maxList" leaves maxItem null. A present one must hold all six
                // position objects that MaxStatItem reads.
                baseStatsModel.maxItem = MaxStatItem.parseJson(jsonObject.optJSONObject("maxList"));

                return baseStatsModel;
            }

            return null;
        }

        public ArrayList<BaseStatItem> getStatItems()
        {
            return statItems;
        }

        /**
         * Returns the single MaxStatItem built from "maxList", or null when that key was absent.
         */
        public MaxStatItem getMaxItems()
        {
            return maxItem;
        }

        /**
         * Stores the given list itself, not a copy, so later changes by the caller show through
         * getStatItems.
         */
        public void setStatItems(ArrayList<BaseStatItem> statItems)
        {
            this.statItems = statItems;
        }

        //------------------------------------------------------------
        public static class BaseStatItem extends BaseModel
        {
            private static final long serialVersionUID = 8344496811438180765L;

            private int heroid; // 英雄ID
            private String herokey; // 英雄key，用于拼接路径
            private String heroname; // 英雄名字
            private String meta;
            private String role; // 分路
            private float winPercent; // 胜率
            private float playPercent; // 出场率
            private float banRate; // 禁用率
            private float experience; // 经验
            private float kills; // 击杀数
            private float deaths; // 死亡数
            private float assists; // 助攻数
            private float largestKillingSpree;
            private float minionsKilled;
            private int totalDamageDealtToChampions; // 总伤害
            private int totalDamageTaken; // 总承受
            private int totalHeal; // 总治疗
            private float neutralMinionsKilledTeamJungle; // 野怪控制
            private float neutralMinionsKilledEnemyJungle;
            private int goldEarned; // 获得经济
            private int overallPosition; // 排名
            private int overallPositionChange; // 排名变化

            /**
             * Every key is optional. Missing or unconvertible values fall back to 0 for numbers
             * and "" for strings, so a null input is the only case that returns null.
             */
            public static BaseStatItem parseJson(JSONObject jsonObject)
                throws JSONException
            {
                if (jsonObject != null)
                {
                    BaseStatItem baseStatItem = new BaseStatItem();

                    // optInt truncates a fractional number, so 12.9 becomes 12. A numeric string
                    // such as "12" is also accepted.
                    baseStatItem.heroid = jsonObject.optInt("heroid", 0);
                    baseStatItem.totalDamageDealtToChampions = jsonObject.optInt("totalDamageDealtToChampions", 0);
                    baseStatItem.totalDamageTaken = jsonObject.optInt("totalDamageTaken", 0);
                    baseStatItem.totalHeal = jsonObject.optInt("totalHeal", 0);
                    baseStatItem.goldEarned = jsonObject.optInt("goldEarned", 0);
                    baseStatItem.overallPosition = jsonObject.optInt("overallPosition", 0);
                    baseStatItem.overallPositionChange = jsonObject.optInt("overallPositionChange", 0);

                    baseStatItem.herokey = jsonObject.optString("herokey", "");
                    baseStatItem.heroname = jsonObject.optString("heroname", "");
                    baseStatItem.meta = jsonObject.optString("meta", "");
                    baseStatItem.role = jsonObject.optString("role", "");

                    // optDouble values are narrowed to float, which keeps about seven significant
                    // digits: 0.523456789 is stored as roughly 0.5234568. No scaling is applied,
                    // so a value arrives as a fraction or a percentage just as the server sends
                    // it.
                    baseStatItem.winPercent = (float)jsonObject.optDouble("winPercent", 0);
                    baseStatItem.playPercent = (float)jsonObject.optDouble("playPercent", 0);
                    baseStatItem.banRate = (float)jsonObject.optDouble("banRate", 0);
                    baseStatItem.experience = (float)jsonObject.optDouble("experience", 0);
                    baseStatItem.kills = (float)jsonObject.optDouble("kills", 0);
                    baseStatItem.deaths = (float)jsonObject.optDouble("deaths", 0);
                    baseStatItem.assists = (float)jsonObject.optDouble("assists", 0);
                    baseStatItem.largestKillingSpree = (float)jsonObject.optDouble("largestKillingSpree", 0);
                    baseStatItem.minionsKilled = (float)jsonObject.optDouble("minionsKilled", 0);

                    baseStatItem.neutralMinionsKilledTeamJungle =
                        (float)jsonObject.optDouble("neutralMinionsKilledTeamJungle", 0);
                    baseStatItem.neutralMinionsKilledEnemyJungle =
                        (float)jsonObject.optDouble("neutralMinionsKilledEnemyJungle", 0);

                    return baseStatItem;
                }

                return null;
            }

            public int getHeroid()
            {
                return heroid;
            }

            public int getTotalDamageDealtToChampions()
            {
                return totalDamageDealtToChampions;
            }

            public int getTotalDamageTaken()
            {
                return totalDamageTaken;
            }

            public int getTotalHeal()
            {
                return totalHeal;
            }

            public int getGoldEarned()
            {
                return goldEarned;
            }

            public int getOverallPosition()
            {
                return overallPosition;
            }

            public int getOverallPositionChange()
            {
                return overallPositionChange;
            }

            public String getHerokey()
            {
                return herokey;
            }

            public String getHeroname()
            {
                return heroname;
            }

            public String getMeta()
            {
                return meta;
            }

            public String getRole()
            {
                return role;
            }

            public float getWinPercent()
            {
                return winPercent;
            }

            public float getPlayPercent()
            {
                return playPercent;
            }

            public float getBanRate()
            {
                return banRate;
            }

            public float getExperience()
            {
                return experience;
            }

            public float getKills()
            {
                return kills;
            }

            public float getDeaths()
            {
                return deaths;
            }

            public float getAssists()
            {
                return assists;
            }

            public float getLargestKillingSpree()
            {
                return largestKillingSpree;
            }

            public float getMinionsKilled()
            {
                return minionsKilled;
            }

            public float getNeutralMinionsKilledTeamJungle()
            {
                return neutralMinionsKilledTeamJungle;
            }

            public float getNeutralMinionsKilledEnemyJungle()
            {
                return neutralMinionsKilledEnemyJungle;
            }
        }

        /**
         * 数据统计的最大值
         */
        public static class MaxStatItem extends BaseModel
        {

            private static final long serialVersionUID = 2386595259398213519L;

            /**
             * Used verbatim both as the keys read from "maxList" and as the outer keys of posMaps.
             * The array order only sets the order of reading.
             */
            private static final String[] POS_NAMES = new String[] {
                "全部位置", "上单", "打野", "中单", "ADC", "辅助"
            };

            /**
             * The 17 names are exactly the numeric JSON keys that BaseStatItem reads, except
             * heroid. They are the inner keys of each position map.
             */
            private static final String[] POS_NUMS = new String[] {
                "winPercent", "playPercent", "banRate", "experience", "kills", "deaths",
                "assists", "totalDamageDealtToChampions", "totalDamageTaken", "totalHeal", "largestKillingSpree",
                "minionsKilled", "neutralMinionsKilledTeamJungle", "neutralMinionsKilledEnemyJungle", "goldEarned",
                "overallPosition", "overallPositionChange"
            };

            /**
             * 键值是从POS_NAMES拿出来的，
             * 值的键值是从POS_NUMS拿出来的
             */
            private HashMap<String, HashMap<String, Object>> posMaps;

            /**
             * The map is created here so that parseJson can fill it. An instance made any other
             * way starts with an empty map.
             */
            public MaxStatItem()
            {
                posMaps = new HashMap<String, HashMap<String, Object>>();
            }

            /**
             * Builds 6 position maps of 17 entries each, 102 values in all. For example,
             * posMaps.get("ADC").get("kills") is the JSONArray found at maxList.ADC.kills. Each
             * position name is expected to map to an object in jsonObject.
             */
            public static MaxStatItem parseJson(JSONObject jsonObject)
                throws JSONException
            {
                if (jsonObject != null)
                {
                    MaxStatItem maxStatItem = new MaxStatItem();
                    JSONObject posJson;
                    for (int i = 0; i < POS_NAMES.length; i++)
                    {
                        posJson = jsonObject.optJSONObject(POS_NAMES[i]);
                        HashMap<String, Object> posMap = new HashMap<String, Object>();
                        for (int j = 0; j < POS_NUMS.length; j++)
                        {
                            // optJSONArray gives null when the stat is absent or not an array.
                            // That null is still stored, so containsKey is true for all 17 names.
                            JSONArray jsonarray = posJson.optJSONArray(POS_NUMS[j]);
                            // Values are typed Object, so readers must cast them to JSONArray. The
                            // arrays are stored as parsed, with no conversion to numbers.
                            posMap.put(POS_NUMS[j], jsonarray);
                        }
                        maxStatItem.posMaps.put(POS_NAMES[i], posMap);
                    }

                    return maxStatItem;
                }

                return null;
            }

            /**
             * Returns the live map, so edits by a caller change this item's data.
             */
            public HashMap<String, HashMap<String, Object>> getPosMaps()
            {
                return posMaps;
            }

        }

    }

    public static class TimeStatsModel extends BaseModel
    {
        private static final long serialVersionUID = -6846635919833873338L;

        /**
         * 数据统计列表
         */
        private ArrayList<BaseStatTimeItem> statItems;

        /**
         * 各分路最大数
         */
        private MaxStatTimeItem maxItem;

        /**
         * Follows the same structure as BaseStatsModel.parseJson. A missing "statsList" gives an
         * empty list; its entries must be objects, or the parse throws.
         */
        public static TimeStatsModel parseJson(JSONObject jsonObject)
            throws JSONException
        {
            // A null object gives null. Otherwise statItems is never null.
            if (jsonObject != null)
            {
                TimeStatsModel timeStatsModel = new TimeStatsModel();
                timeStatsModel.statItems = new ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem>();
                JSONArray jsonarray = jsonObject.optJSONArray("statsList");
                int length = jsonarray == null ? 0 : jsonarray.length();
                for (int i = 0; i < length; i++)
                {
                    timeStatsModel.statItems.add(BaseStatTimeItem.parseJson((JSONObject)jsonarray.get(i)));
                }

                // A missing "maxList" leaves maxItem null. A present one must hold all six
                // position objects.
                timeStatsModel.maxItem = MaxStatTimeItem.parseJson(jsonObject.optJSONObject("maxList"));

                return timeStatsModel;
            }

            return null;
        }

        public ArrayList<BaseStatTimeItem> getStatItems()
        {
            return statItems;
        }

        public MaxStatTimeItem getMaxItem()
        {
            return maxItem;
        }

        /**
         * Stores the caller's list itself, replacing the parsed one.
         */
        public void setStatItems(ArrayList<BaseStatTimeItem> statItems)
        {
            this.statItems = statItems;
        }

        //-------------------------------------------------------------
        /**
         * 各分路的最大值
         */
        public static class MaxStatTimeItem extends BaseModel
        {
            private static final long serialVersionUID = 8462618684295681876L;

            private static final String[] POS_NAMES = new String[] {
                "全部位置", "上单", "打野", "中单", "ADC", "辅助"
            };

            /**
             * Inner keys of each position map. They match the five float keys that
             * BaseStatTimeItem reads.
             */
            private static final String[] POS_NUMS = new String[] {
                "one", "two", "three", "four", "five"
            };

            /**
             * Same layout as MaxStatItem.posMaps: position name, then one of the five names in
             * POS_NUMS, then a JSONArray or null.
             */
            private HashMap<String, HashMap<String, Object>> posMaps;

            public MaxStatTimeItem()
            {
                posMaps = new HashMap<String, HashMap<String, Object>>();
            }

            /**
             * Builds 6 maps of 5 entries each, 30 values. As in MaxStatItem, each position name
             * must map to an object, and absent stats are stored as null.
             */
            public static MaxStatTimeItem parseJson(JSONObject jsonObject)
                throws JSONException
            {
                if (jsonObject != null)
                {
                    MaxStatTimeItem maxStatTimeItem = new MaxStatTimeItem();
                    JSONObject posJson;
                    for (int i = 0; i < POS_NAMES.length; i++)
                    {
                        posJson = jsonObject.optJSONObject(POS_NAMES[i]);
                        HashMap<String, Object> posMap = new HashMap<String, Object>();
                        for (int j = 0; j < POS_NUMS.length; j++)
                        {
                            JSONArray jsonarray = posJson.optJSONArray(POS_NUMS[j]);
                            posMap.put(POS_NUMS[j], jsonarray);
                        }
                        maxStatTimeItem.posMaps.put(POS_NAMES[i], posMap);
                    }

                    return maxStatTimeItem;
                }

                return null;
            }

            public HashMap<String, HashMap<String, Object>> getPosMaps()
            {
                return posMaps;
            }

        }

        //--------------------------------------------------------------
        public static class BaseStatTimeItem extends BaseModel
        {

            private static final long serialVersionUID = 1954085701299220428L;

            /**
             * Filled from JSON keys of the same names. They are narrowed from double to float and
             * default to 0.
             */
            private float one;
            private float two;
            private float three;
            private float four;
            private float five;

            private int heroid; // 英雄ID

            private String role; // 分路
            private String meta;
            private String herokey; // 英雄key
            private String heroname; // 英雄名字

            /**
             * All keys are optional: numbers default to 0 and strings to "". Only a null input
             * returns null.
             */
            public static BaseStatTimeItem parseJson(JSONObject jsonObject)
                throws JSONException
            {
                if (jsonObject != null)
                {
                    BaseStatTimeItem baseStatTimeItem = new BaseStatTimeItem();

                    baseStatTimeItem.one = (float)jsonObject.optDouble("one", 0);
                    baseStatTimeItem.two = (float)jsonObject.optDouble("two", 0);
                    baseStatTimeItem.three = (float)jsonObject.optDouble("three", 0);
                    baseStatTimeItem.four = (float)jsonObject.optDouble("four", 0);
                    baseStatTimeItem.five = (float)jsonObject.optDouble("five", 0);

                    // optInt truncates a fractional id, so 7.8 becomes 7.
                    baseStatTimeItem.heroid = jsonObject.optInt("heroid", 0);

                    baseStatTimeItem.role = jsonObject.optString("role", "");
                    baseStatTimeItem.meta = jsonObject.optString("meta", "");
                    baseStatTimeItem.herokey = jsonObject.optString("herokey", "");
                    baseStatTimeItem.heroname = jsonObject.optString("heroname", "");

                    return baseStatTimeItem;
                }

                return null;
            }

            public float getOne()
            {
                return one;
            }

            public float getTwo()
            {
                return two;
            }

            public float getThree()
            {
                return three;
            }

            public float getFour()
            {
                return four;
            }

            public float getFive()
            {
                return five;
            }

            public int getHeroid()
            {
                return heroid;
            }

            public String getRole()
            {
                return role;
            }

            public String getMeta()
            {
                return meta;
            }

            public String getHerokey()
            {
                return herokey;
            }

            public String getHeroname()
            {
                return heroname;
            }

        }
    }

}
