/*
 * Holds one site's subscription state: its id, its name and whether it is followed. parseJson
 * fills these from res when code is 0. The two-argument constructor builds an instance directly
 * from a name and a flag, without any JSON. setFollowed lets the caller change the flag after
 * either path.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/**
 * Description: 客户端得到的订阅返回model
 */
public class SubscriptionModel extends BaseModel {

    private static final long serialVersionUID = -1278057992786110045L;
    /** 站点id */
    private int mSiteId;
    /** 站点名称 */
    private String mSiteName;
    /** 是否已关注 */
    private boolean mFollowed;

    public SubscriptionModel(String pJson) {
        super(pJson);
    }

    /**
     * Builds a model without JSON, so mRes and code stay at their defaults and mSiteId is 0.
     */
    public SubscriptionModel(String pSiteName, boolean mFollowed) {
        this.mSiteName = pSiteName;
        this.mFollowed = mFollowed;
    }

    /**
     * Returns null only for null input. A nonzero code leaves the id 0, the name null and followed
     * false.
     */
    public static SubscriptionModel parseJson(String pJson) throws
            JSONException {
        SubscriptionModel model = null;

        if (pJson != null) {
            model = new SubscriptionModel(pJson);
            if (model.code == 0) {
                // A missing sId gives 0, and a missing sName gives an empty string.
                model.mSiteId = model.mRes.optInt("sId", 0);
                model.mSiteName = model.mRes.optString("sName", "");
                // Only the integer 1 counts as followed. 0, 2 or a missing key all give false.
                model.mFollowed = model.mRes.optInt("followed", 0) == 1;
                model.mExt = model.mRes.optString("ext", "");
            }
        }

        return model;
    }

    public int getSiteId() {
        return mSiteId;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    /**
     * Updates the local flag only. The caller decides when to do so.
     */
    public void setFollowed(boolean pFollowed) {
        this.mFollowed = pFollowed;
    }
}
