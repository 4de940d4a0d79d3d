/*
 * Reads the header data of a live event (name, game type, poster, a favourite flag and a guess
 * flag) from the inherited mRes object into plain fields through parseJson.
 */
package com.beltevio.wp.model;

public class LiveEventDetailModel extends BaseModel {
    private String gametype;
    private boolean mIsFav;
    /**
     * Kept as an int, not a boolean; isGuess() returns the raw number, 0 when the key is absent.
     */
    private int mIsGuess;
    private String mName;
    private String mPoster;

    public LiveEventDetailModel(String jsonString) {
        super(jsonString);
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getName() {
        return mName;
    }

    public String getPoster() {
        return mPoster;
    }

    public boolean isFav() {
        return mIsFav;
    }

    public int isGuess() {
        return mIsGuess;
    }

    /**
     * Returns null only for a null string. Each absent key gets a default: an empty string for the
     * text fields, false for isfav and 0 for isguess. The text fields are therefore not left null.
     */
    public static LiveEventDetailModel parseJson(String jsonString) {
        if (jsonString != null) {
            LiveEventDetailModel liveEventDetailModel = new LiveEventDetailModel(jsonString);

            liveEventDetailModel.mName = liveEventDetailModel.mRes.optString("name", "");
            liveEventDetailModel.gametype = liveEventDetailModel.mRes.optString("gametype", "");
            liveEventDetailModel.mPoster = liveEventDetailModel.mRes.optString("poster", "");
            liveEventDetailModel.mIsFav = liveEventDetailModel.mRes.optBoolean("isfav", false);
            liveEventDetailModel.mIsGuess = liveEventDetailModel.mRes.optInt("isguess", 0);

            return liveEventDetailModel;
        } else {
            return null;
        }
    }
}
