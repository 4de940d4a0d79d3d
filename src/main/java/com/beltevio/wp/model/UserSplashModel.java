/*
 * Holds the app's start-up response: version fields, splash title, URL and begin/end values, a
 * force flag, download and game strings, a joined feature text, a mobile string, a white list,
 * several ad strings and two nested beans. parseJson fills most fields from the inherited mRes
 * object with explicit defaults. It joins "and_features" into updateContents, copies "whiteList"
 * and writes newprompt into AppGlobals. The long constructors build a model from plain values
 * instead. parseJson never reads club_test or and_review_switch, which change only through their
 * setters.
 */
package com.beltevio.wp.model;

import com.google.gson.annotations.SerializedName;
import com.beltevio.wp.AppGlobals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSplashModel extends BaseModel{

    private String version;
    private int versionCode;
    private int splashId;
    private String title;
    private String subtitle;
    private String splashUrl;
    private int begin;
    private int end;
    private int force;
    private String download;
    private String game;
    private String url;
    private int newprompt;
    private String updateContents;
    /**
     * isad is an int flag, and the 12-argument constructor sets it to 0.
     */
    private int isad;

    private String mobile;
    /**
     * Null on a constructor-built model or when mRes is null. Otherwise parseJson always assigns a
     * list, which is empty when "whiteList" is missing.
     */
    private ArrayList<String> whiteList;
    private int storeReplyTip;
    private String tencentAdNum;
    private String tencentAdLongTime;
    private String tencentRepeatNum;
    private String toutiaoAdNum;
    private String toutiaoAdLongTime;
    private String toutiaoRepeatNum;
    private ClubTestBean club_test;
    private int isPassTest;
    private String screenAdStart;
    private String screenAdSecond;
    private AndReviewSwitchBean and_review_switch;

    private static final long serialVersionUID = -5303008741414887332L;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getSplashId() {
        return splashId;
    }
    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getSplashUrl() {
        return splashUrl;
    }
    public int getBegin() {
        return begin;
    }
    public int getEnd() {
        return end;
    }
    public int getForce() {
        return force;
    }
    public String getDownload() {
        return download;
    }
    public String getGame() {
        return game;
    }
    public String getUrl() {
        return url;
    }
    public String getUpdateContents() {
        return updateContents;
    }
    public int getIsad() {
        return isad;
    }
    public void setIsad(int isad) {
        this.isad = isad;
    }

    /**
     * Calls the no-argument super constructor, so no response JSON backs this model, and mobile,
     * whiteList, newprompt and the ad and test fields keep their Java defaults of null or 0.
     * Parameters come in the order download, url, game, and positional callers must match that
     * order.
     */
    public UserSplashModel(String version, int versionCode, int splashId,
            String title, String subtitle, String splashUrl, int begin,
            int end, int force, String download, String url, String game,
            String updateContents, int isad) {
        super();
        this.version = version;
        this.versionCode = versionCode;
        this.splashId = splashId;
        this.title = title;
        this.subtitle = subtitle;
        this.splashUrl = splashUrl;
        this.begin = begin;
        this.end = end;
        this.force = force;
        this.download = download;
        this.game = game;
        this.url = url;
        this.updateContents = updateContents;
        this.isad = isad;
    }

    /**
     * Delegates with updateContents null and isad 0, so the short form differs from the long one
     * only in those two values.
     */
    public UserSplashModel(String version, int versionCode, int splashId,
            String title, String subtitle, String splashUrl, int begin,
            int end, int force, String download, String url, String game) {
        this(version, versionCode, splashId, title, subtitle, splashUrl, begin, end, force, download, url, game, null, 0);
    }

    public int getNewprompt() {
        return newprompt;
    }

    /**
     * On its own this leaves every field of this class at its Java default; parseJson fills them
     * afterwards.
     */
    public UserSplashModel(String json) {
        super(json);
    }

    public static class AndReviewSwitchBean {

        /**
         * "switch" is a Java keyword, so the field is named switchX and the annotation maps it to
         * the JSON key "switch" for Gson.
         */
        @SerializedName("switch")
        private int switchX;
        private int versionCode;

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }


    public int getStoreReplyTip() {
        return storeReplyTip;
    }

    public String getTencentAdNum() {
        return tencentAdNum;
    }

    public void setTencentAdNum(String tencentAdNum) {
        this.tencentAdNum = tencentAdNum;
    }

    public String getTencentAdLongTime() {
        return tencentAdLongTime;
    }

    public void setTencentAdLongTime(String tencentAdLongTime) {
        this.tencentAdLongTime = tencentAdLongTime;
    }

    public String getTencentRepeatNum() {
        return tencentRepeatNum;
    }

    public void setTencentRepeatNum(String tencentRepeatNum) {
        this.tencentRepeatNum = tencentRepeatNum;
    }

    public String getToutiaoAdNum() {
        return toutiaoAdNum;
    }

    public void setToutiaoAdNum(String toutiaoAdNum) {
        this.toutiaoAdNum = toutiaoAdNum;
    }

    public String getToutiaoAdLongTime() {
        return toutiaoAdLongTime;
    }

    public void setToutiaoAdLongTime(String toutiaoAdLongTime) {
        this.toutiaoAdLongTime = toutiaoAdLongTime;
    }

    public String getToutiaoRepeatNum() {
        return toutiaoRepeatNum;
    }

    public void setToutiaoRepeatNum(String toutiaoRepeatNum) {
        this.toutiaoRepeatNum = toutiaoRepeatNum;
    }

    public ClubTestBean getClub_test() {
        return club_test;
    }

    public void setClub_test(ClubTestBean club_test) {
        this.club_test = club_test;
    }

    public int getIsPassTest() {
        return isPassTest;
    }

    public void setIsPassTest(int isPassTest) {
        this.isPassTest = isPassTest;
    }

    public String getScreenAdStart() {
        return screenAdStart;
    }

    public void setScreenAdStart(String screenAdStart) {
        this.screenAdStart = screenAdStart;
    }

    public String getScreenAdSecond() {
        return screenAdSecond;
    }

    public void setScreenAdSecond(String screenAdSecond) {
        this.screenAdSecond = screenAdSecond;
    }

    public AndReviewSwitchBean getAnd_review_switch() {
        return and_review_switch;
    }

    public void setAnd_review_switch(AndReviewSwitchBean and_review_switch) {
        this.and_review_switch = and_review_switch;
    }

    public static class ClubTestBean {

        private String avatar;
        private String nickname;
        /**
         * Gson reads and writes this field under the key "title"; the Java name is titleX.
         */
        @SerializedName("title")
        private String titleX;
        private int virified;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public int getVirified() {
            return virified;
        }

        public void setVirified(int virified) {
            this.virified = virified;
        }
    }



    /**
     * Null input gives null. When the inherited mRes is null, the model returns at once with every
     * field at its Java default: updateContents and whiteList stay null and AppGlobals is left
     * unchanged. The code value is not checked, so any response with an mRes object is parsed.
     */
    public static UserSplashModel parseJson(String json) throws JSONException {
        UserSplashModel model = null;

        if (json != null) {
            model = new UserSplashModel(json);

            if (model.mRes == null){
                return model;
            }
            // Each string falls back to "" and each int to 0 when its key is missing; the same
            // holds for storeReplyTip, isPassTest and isad below.
            model.version = model.mRes.optString("version", "");
            model.versionCode = model.mRes.optInt("versionCode", 0);
            model.splashId = model.mRes.optInt("splashId", 0);
            model.title = model.mRes.optString("title", "");
            model.subtitle = model.mRes.optString("subtitle", "");
            model.splashUrl = model.mRes.optString("splashUrl", "");
            model.begin = model.mRes.optInt("begin", 0);
            model.end = model.mRes.optInt("end", 0);
            model.force = model.mRes.optInt("force", 0);
            model.download = model.mRes.optString("download", "");
            model.url = model.mRes.optString("url", "");
            model.newprompt = model.mRes.optInt("newprompt", 0);
            // The game field is read from the key "gametype", not "game".
            model.game = model.mRes.optString("gametype", "");

            // Reset to the empty string first so the concatenation below starts from "" rather
            // than null. Without it, the first append would produce text beginning with "null".
            model.updateContents = "";
            model.mobile = model.mRes.optString("mobile", "");
            JSONArray jsonArray = model.mRes.optJSONArray("and_features");
            if(jsonArray != null && jsonArray.length() >= 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    model.updateContents += jsonArray.getString(i);
                    // The separator goes only between entries: ["a","b","c"] becomes "a\nb\nc"
                    // with no trailing newline. A single entry stays as it is, and an empty or
                    // missing array leaves "".
                    if (i != jsonArray.length() - 1){
                        model.updateContents += "\n";
                    }
                }
            }


            model.whiteList = new ArrayList<String>();
            JSONArray whiteList = model.mRes.optJSONArray("whiteList");
            if(whiteList != null &&whiteList.length() >= 0){
                for (int i = 0; i < whiteList.length(); i++) {
                    // The cast needs each element to be a JSON string; a number or object throws
                    // ClassCastException out of parseJson.
                    model.whiteList.add((String) whiteList.get(i));
                }
            }

            model.storeReplyTip = model.mRes.optInt("storeReplyTip",0);
            model.isPassTest = model.mRes.optInt("isPassTest",0);
            model.isad = model.mRes.optInt("isad",0);

            // Writes into shared global state as a side effect, so parsing a splash response
            // changes the new-prompt count the main screen's badge reads.
            AppGlobals.newPrompt = model.newprompt;

            //广点通
            model.tencentAdNum = model.mRes.optString("tencentAdNum");
            model.tencentAdLongTime = model.mRes.optString("tencentAdLongTime");
            // The two repeat-count fields are read from keys containing "Ad"
            // ("tencentAdRepeatNum", "toutiaoAdRepeatNum"), although the field names omit it. All
            // these ad values are strings, empty when missing.
            model.tencentRepeatNum = model.mRes.optString("tencentAdRepeatNum");
            //今日头条
            model.toutiaoAdNum = model.mRes.optString("toutiaoAdNum");
            model.toutiaoAdLongTime = model.mRes.optString("toutiaoAdLongTime");
            model.toutiaoRepeatNum = model.mRes.optString("toutiaoAdRepeatNum");
            // Also kept as strings; they are read after the AppGlobals write, which does not
            // depend on them.
            model.screenAdStart = model.mRes.optString("screenAdStart");
            model.screenAdSecond = model.mRes.optString("screenAdSecond");

        }

        return model;
    }

}
