/*
 * Parses a live event's groups, each with a name and a list of teams carrying id, alias, icon,
 * score and winner flag. Parsing runs top-down. parseJson reads the groups array from the
 * inherited mRes object and hands each element to LiveEventDetailGroup.parseJsonObject. That
 * method in turn hands each teamList element to LiveEventDetailTeam.parseJsonObject. The lists are
 * filled only by these methods, so a model built through the constructor alone has a null group
 * list.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveEventDetailTeamModel extends BaseModel {
    private ArrayList<LiveEventDetailGroup> mGroups;

    public LiveEventDetailTeamModel(String jsonString) {
        super(jsonString);
    }

    public ArrayList<LiveEventDetailGroup> getGroups() {
        return mGroups;
    }

    /**
     * Returns null only for a null string. A missing or non-array "groups" value leaves the group
     * list empty.
     */
    public static LiveEventDetailTeamModel parseJson(String jsonString) throws JSONException {
        if (jsonString != null) {
            LiveEventDetailTeamModel liveEventDetailTeamModel = new LiveEventDetailTeamModel(jsonString);

            // The list is created before the array is read, so getGroups() returns an empty list
            // when the key is absent or not an array.
            liveEventDetailTeamModel.mGroups = new ArrayList();
            JSONArray jsonArray = liveEventDetailTeamModel.mRes.optJSONArray("groups");

            // Testing jsonArray inside the loop condition turns the absent-key case into a loop
            // that runs zero times.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // A non-object element makes the cast throw ClassCastException; groups keep the
                // JSON array order.
                liveEventDetailTeamModel.mGroups.add(LiveEventDetailGroup.parseJsonObject((JSONObject) jsonArray.get(i)));
            }

            return liveEventDetailTeamModel;
        } else {
            return null;
        }
    }

    public static class LiveEventDetailGroup extends BaseModel {
        /**
         * Group name from gname, and its teams from teamList in array order.
         */
        private String mGName;
        private ArrayList<LiveEventDetailTeamModel.LiveEventDetailTeam> mTeamList;

        public String getGName() {
            return mGName;
        }

        public ArrayList<LiveEventDetailTeamModel.LiveEventDetailTeam> getTeamList() {
            return mTeamList;
        }

        /**
         * Returns null for a null object. A missing "teamList" throws NullPointerException, since
         * that array is not null-checked.
         */
        public static LiveEventDetailTeamModel.LiveEventDetailGroup parseJsonObject(
                JSONObject jsonObject) throws JSONException {
            if (jsonObject != null) {
                LiveEventDetailTeamModel.LiveEventDetailGroup liveEventDetailGroup =
                        new LiveEventDetailTeamModel.LiveEventDetailGroup();
                liveEventDetailGroup.mGName = jsonObject.optString("gname", "");
                // Created before the loop, so an empty teamList array gives an empty list rather
                // than null.
                liveEventDetailGroup.mTeamList = new ArrayList();
                JSONArray jsonArray = jsonObject.optJSONArray("teamList");

                for (int i = 0; i < jsonArray.length(); i++) {
                    liveEventDetailGroup.mTeamList.add(LiveEventDetailTeamModel.LiveEventDetailTeam.parseJsonObject(
                            (JSONObject) jsonArray.get(i)));
                }

                return liveEventDetailGroup;
            } else {
                return null;
            }
        }
    }

    /**
     * One team within a group, filled by parseJsonObject below.
     */
    public static class LiveEventDetailTeam extends BaseModel {
        private String mIcon;
        private boolean mIsWinner;
        /**
         * Stored as a String; optString turns a numeric score such as 2 into "2", and an absent
         * score into an empty string.
         */
        private String mScore;
        private String mTeamAlias;
        private int mTeamId;

        public String getIcon() {
            return mIcon;
        }

        public String getScore() {
            return mScore;
        }

        public String getTeamAlias() {
            return mTeamAlias;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public boolean isIsWinner() {
            return mIsWinner;
        }

        /**
         * Returns null for a null object; absent keys give 0 for teamid, empty strings for
         * teamalias, icon and score, and false for iswinner.
         */
        public static LiveEventDetailTeamModel.LiveEventDetailTeam parseJsonObject(
                JSONObject jsonObject) {
            if (jsonObject != null) {
                LiveEventDetailTeamModel.LiveEventDetailTeam liveEventDetailTeam =
                        new LiveEventDetailTeamModel.LiveEventDetailTeam();

                liveEventDetailTeam.mTeamId = jsonObject.optInt("teamid", 0);
                liveEventDetailTeam.mTeamAlias = jsonObject.optString("teamalias", "");
                liveEventDetailTeam.mIcon = jsonObject.optString("icon", "");
                liveEventDetailTeam.mScore = jsonObject.optString("score", "");
                liveEventDetailTeam.mIsWinner = jsonObject.optBoolean("iswinner", false);

                return liveEventDetailTeam;
            } else {
                return null;
            }
        }
    }
}
