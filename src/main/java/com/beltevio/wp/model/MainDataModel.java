/*
 * Turns the main data response into four lists of small models: milestones, billboards, hot events
 * and rank entries. MainDataModel.parseJson walks the inherited mRes object. For each element of
 * the milestone, eventStats, hotEvent and krRank arrays, it writes the element back to JSON text
 * and passes it to that type's own parseJson. Milestone, hot-event and rank entries are filled by
 * Gson reflection, so their JSON keys must match the field names exactly. BillboardModel is read
 * with org.json, and the entries of its list are again filled by Gson as BillboardItemModel.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDataModel extends BaseModel {

    public static class BillboardItemModel {

        /**
         * These are the itemtype values a billboard item is compared against: team 1, player 2,
         * hero 3, ITEM_TYPE_WP_HERO 4. Gson does not check them, so any integer in the JSON is
         * stored.
         */
        public static final int ITEM_TYPE_PLAYER  = 2;
        public static final int ITEM_TYPE_TEAM    = 1;
        public static final int ITEM_TYPE_HERO    = 3;
        public static final int ITEM_TYPE_WP_HERO = 4;

        /**
         * Has SOURCE retention and no members, so it only marks itemtype and the setter parameter
         * in source. It carries no list of allowed values and is discarded after compilation.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BillboardItemType {

        }

        @BillboardItemType
        private int    itemtype;
        private int    itemid;
        private String icon;
        private int    rank;
        private String name;
        private String value;

        /**
         * Returns null for null text. Otherwise Gson maps the keys itemtype, itemid, icon, rank,
         * name and value onto the same-named fields and leaves 0 or null for missing keys.
         * Malformed text raises Gson's unchecked JsonSyntaxException rather than JSONException. A
         * new Gson instance is made on each call.
         */
        public static BillboardItemModel parseJson(String json) {
            BillboardItemModel model = null;
            if (json != null) {
                model = new Gson().fromJson(json, BillboardItemModel.class);
            }
            return model;
        }

        public String getIcon() {
            return icon;
        }

        public int getItemid() {
            return itemid;
        }

        public int getItemtype() {
            return itemtype;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public String getValue() {
            return value;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public void setItemtype(@BillboardItemType int itemtype) {
            this.itemtype = itemtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class BillboardModel {

        /**
         * parseJson fills these from keys of the same names, with "" for a missing title or field
         * and 0 for a missing eid, meta or type.
         */
        private int                        eid;
        private String                     title;
        private String                     field;
        private int                        meta;
        private int                        type;
        private ArrayList<BillboardItemModel> list;

        /**
         * Returns null for null text; malformed text throws JSONException from org.json. Each list
         * element is written back to text and parsed by BillboardItemModel.parseJson. So an entry
         * {"rank":1,"name":"A"} becomes an item with rank 1, name "A", itemtype 0 and icon null.
         */
        public static BillboardModel parseJson(String json) throws JSONException {
            BillboardModel model = null;
            if (json != null) {
                model = new BillboardModel();
                JSONObject obj = new JSONObject(json);
                model.title = obj.optString("title", "");
                model.eid = obj.optInt("eid", 0);
                model.type = obj.optInt("type", 0);
                model.field = obj.optString("field", "");
                model.meta = obj.optInt("meta", 0);
                model.list = new ArrayList<BillboardItemModel>();
                JSONArray array = obj.optJSONArray("list");
                // list is read with optJSONArray, so a billboard without a "list" array gives an
                // empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    model.list.add(BillboardItemModel.parseJson(array.get(i).toString()));
                }
            }
            return model;
        }

        public int getEid() {
            return eid;
        }

        public String getField() {
            return field;
        }

        public ArrayList<BillboardItemModel> getList() {
            return list;
        }

        public int getMeta() {
            return meta;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setList(ArrayList<BillboardItemModel> list) {
            this.list = list;
        }

        public void setMeta(int meta) {
            this.meta = meta;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class HotEventItemModel {

        private int    eid;
        private String title;
        private String icon;

        /**
         * Gson fills eid, title and icon from same-named keys. Missing keys leave 0 or null, and
         * null text returns null.
         */
        public static HotEventItemModel parseJson(String json) {
            HotEventItemModel model = null;
            if (json != null) {
                model = new Gson().fromJson(json, HotEventItemModel.class);
            }
            return model;
        }

        public int getEid() {
            return eid;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * No setters are declared. parseJson fills the fields through Gson from the keys playerid,
     * playername, teamname, icon, cpplayerid and cpplayername.
     */
    public static class KrRankItemModel {

        private int    playerid;
        private String playername;
        private String teamname;
        private String icon;
        private String cpplayerid;
        private String cpplayername;

        public static KrRankItemModel parseJson(String json) {
            KrRankItemModel model = null;
            if (json != null) {
                model = new Gson().fromJson(json, KrRankItemModel.class);
            }
            return model;
        }

        public String getCpplayerid() {
            return cpplayerid;
        }

        public String getCpplayername() {
            return cpplayername;
        }

        public String getIcon() {
            return icon;
        }

        public int getPlayerid() {
            return playerid;
        }

        public String getPlayername() {
            return playername;
        }

        public String getTeamname() {
            return teamname;
        }

    }

    public static class MileStoneItemModel {

        private int    milestoneid;
        private int    type;
        private int    itemtype;
        private int    itemid;
        private String displaytypename;
        private String title;
        private String icon;
        /**
         * goal and now are declared as String, so callers that compare progress against the goal
         * must convert both themselves.
         */
        private String goal;
        private String now;

        /**
         * Gson maps milestoneid, type, itemtype, itemid, displaytypename, title, icon, goal and
         * now from same-named keys. Null text returns null.
         */
        public static MileStoneItemModel parseJson(String json) {
            MileStoneItemModel model = null;
            if (json != null) {
                model = new Gson().fromJson(json, MileStoneItemModel.class);
            }
            return model;
        }

        public String getDisplaytypename() {
            return displaytypename;
        }

        public String getGoal() {
            return goal;
        }

        public String getIcon() {
            return icon;
        }

        public int getItemid() {
            return itemid;
        }

        public int getItemtype() {
            return itemtype;
        }

        public int getMilestoneid() {
            return milestoneid;
        }

        public String getNow() {
            return now;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setDisplaytypename(String displaytypename) {
            this.displaytypename = displaytypename;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public void setItemtype(int itemtype) {
            this.itemtype = itemtype;
        }

        public void setMilestoneid(int milestoneid) {
            this.milestoneid = milestoneid;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * parseJson creates all four lists before reading their arrays, so a parsed model holds empty
     * lists, not null, for missing sections. Three of them have setters that can replace them.
     */
    private ArrayList<BillboardModel>    billboardModels;

    private ArrayList<HotEventItemModel> hotEventItemModels;

    private ArrayList<KrRankItemModel>   krRankItemModels;

    private ArrayList<MileStoneItemModel> mileStoneItemModels;

    /**
     * parseJson reads model.mRes right after this call, so each section lookup depends on what
     * BaseModel stores there.
     */
    public MainDataModel(String jsonStr) {
        super(jsonStr);
    }

    /**
     * Returns null for null text. Sections are read in the order milestone, eventStats, hotEvent,
     * krRank, each with optJSONArray, so an absent or non-array key leaves its list empty.
     * getJSONObject throws JSONException for an element that is not an object, and the method then
     * returns no model. For example, if mRes holds only hotEvent [{"eid":3}], the result has one
     * hot event with eid 3 and title null, and three empty lists.
     */
    public static MainDataModel parseJson(String jsonStr) throws JSONException {
        MainDataModel model = null;
        if (jsonStr != null) {
            model = new MainDataModel(jsonStr);

            model.mileStoneItemModels = new ArrayList<MainDataModel.MileStoneItemModel>();
            JSONArray jsonMilestones = model.mRes.optJSONArray("milestone");
            if (jsonMilestones != null) {
                for (int i = 0; i < jsonMilestones.length(); i++) {
                    // Each milestone object is serialized back to text and reparsed by Gson
                    // instead of being read from the JSONObject directly.
                    model.mileStoneItemModels.add(MileStoneItemModel.parseJson(jsonMilestones
                            .getJSONObject(i).toString()));
                }
            }

            model.billboardModels = new ArrayList<MainDataModel.BillboardModel>();
            JSONArray jsonEventStats = model.mRes.optJSONArray("eventStats");
            if (jsonEventStats != null) {
                for (int i = 0; i < jsonEventStats.length(); i++) {
                    // BillboardModel.parseJson parses the object's text again. A billboard with
                    // no "list" array gets an empty list.
                    model.billboardModels.add(BillboardModel.parseJson(jsonEventStats.getJSONObject(
                            i).toString()));
                }
            }

            model.hotEventItemModels = new ArrayList<MainDataModel.HotEventItemModel>();
            JSONArray jsonHotEvent = model.mRes.optJSONArray("hotEvent");
            if (jsonHotEvent != null) {
                for (int i = 0; i < jsonHotEvent.length(); i++) {
                    model.hotEventItemModels.add(HotEventItemModel.parseJson(jsonHotEvent
                            .getJSONObject(i).toString()));
                }
            }

            model.krRankItemModels = new ArrayList<MainDataModel.KrRankItemModel>();
            JSONArray jsonKrRank = model.mRes.optJSONArray("krRank");
            if (jsonKrRank != null) {
                // An absent krRank leaves this list empty. Each object becomes one KrRankItemModel
                // through the same text-then-Gson route.
                for (int i = 0; i < jsonKrRank.length(); i++) {
                    model.krRankItemModels.add(KrRankItemModel.parseJson(jsonKrRank.getJSONObject(i)
                            .toString()));
                }
            }
        }
        return model;
    }

    public ArrayList<BillboardModel> getBillboardModels() {
        return billboardModels;
    }

    public ArrayList<HotEventItemModel> getHotEventItemModels() {
        return hotEventItemModels;
    }

    /**
     * There is no setter for this list. This getter returns the model's own list, so changes a
     * caller makes to it are seen by later callers.
     */
    public ArrayList<KrRankItemModel> getKrRankItemModels() {
        return krRankItemModels;
    }

    public ArrayList<MileStoneItemModel> getMileStoneItemModels() {
        return mileStoneItemModels;
    }

    /**
     * Replaces the list wholesale; passing null makes getBillboardModels return null.
     */
    public void setBillboardModels(ArrayList<BillboardModel> billboardModels) {
        this.billboardModels = billboardModels;
    }

    public void setHotEventItemModels(ArrayList<HotEventItemModel> hotEventItemModels) {
        this.hotEventItemModels = hotEventItemModels;
    }

    public void setMileStoneItemModels(ArrayList<MileStoneItemModel> mileStoneItemModels) {
        this.mileStoneItemModels = mileStoneItemModels;
    }
}
