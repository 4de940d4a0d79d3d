/*
 * Represents a site that can be followed, parsed from a JSON object plus an ext string that the
 * caller supplies rather than one read from the object. After parsing, addFollow, delFollow,
 * cleanNew and setFollowed update the follower count, the new count and the followed flag in
 * place.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteItem implements Serializable {
    private String mExt;
    private int mSId;
    private String mSName;
    private String mSLogo;
    private String mSURL;
    private int mFollows;
    private int mNew;
    private String mSubject;
    private int mPosted;

    private static final long serialVersionUID = 4478713550219450406L;

    private boolean isFollowed;

    /**
     * Null text gives null; ext is passed unchanged to the JSONObject overload.
     */
    public static SiteItem parseJson(String str, String ext) throws JSONException {
        return str != null ? parseJson(new JSONObject(str), ext) : null;
    }

    /**
     * Adjusts only the count; isFollowed changes separately through setFollowed.
     */
    public void addFollow() {
        mFollows++;
    }

    public void cleanNew() {
        mNew = 0;
    }

    /**
     * Has no lower bound, so decrementing from 0 gives -1.
     */
    public void delFollow() {
        mFollows--;
    }

    public String getExt() {
        return mExt;
    }

    public int getFollows() {
        return mFollows;
    }

    public int getNew() {
        return mNew;
    }

    public int getPosted() {
        return mPosted;
    }

    public int getSId() {
        return mSId;
    }

    public String getSLogo() {
        return mSLogo;
    }

    public String getSName() {
        return mSName;
    }

    public String getSURL() {
        return mSURL;
    }

    public String getSubject() {
        return mSubject;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public static SiteItem parseJson(JSONObject jobj, String ext) {
        SiteItem item = null;

        if (jobj != null) {
            item = new SiteItem();
            item.mExt = ext;
            item.mSId = jobj.optInt("sId", 0);
            item.mSName = jobj.optString("sName", "");
            item.mSLogo = jobj.optString("sLogo", "");
            item.mSURL = jobj.optString("sURL", "");
            item.mFollows = jobj.optInt("follows", 0);
            item.mNew = jobj.optInt("new", 0);
            // Unlike the other strings, subject uses the one-argument optString, which returns an
            // empty string when the key is missing.
            item.mSubject = jobj.optString("subject");
            item.mPosted = jobj.optInt("posted", 0);
            // Only the exact value 1 counts as followed; 0, 2 or a missing key all give false.
            if (jobj.optInt("followed", 0) == 1) {
                item.isFollowed = true;
            } else {
                item.isFollowed = false;
            }
        }

        return item;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
