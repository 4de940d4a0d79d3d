/*
 * Parses a site-search response into a current marker string and SiteItem objects from the sites
 * array in res. Unlike the followed-sites model, it does not mark items as followed, so they keep
 * whatever state SiteItem.parseJson gives them. parseJson logs the raw input first, including when
 * it is null. Nothing is filled unless code is 0.
 */
package com.beltevio.wp.model;

import com.beltevio.framework.log.Logger;
import com.beltevio.wp.model.submodel.SiteItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SubscriptionSearchModel extends BaseModel{

    private static final long serialVersionUID = -1020490092843069583L;
    /**
     * Read from res as a string. It is empty when the key is absent and stays null when code is
     * not 0.
     */
    private String mCurrent;//当前次数
    private ArrayList<SiteItem> mSites;//站点列表

    public SubscriptionSearchModel(String pJson) {
        super(pJson);

    }

    public static SubscriptionSearchModel parseJson(String pJson)
            throws JSONException {
        SubscriptionSearchModel subscriptionSearchModel = null;
        
        // Runs before the null check, so a null input is logged too.
        Logger.log("=====SubscriptionSearchModel===="+pJson);

        if (pJson != null) {
            subscriptionSearchModel = new SubscriptionSearchModel(pJson);
            if (subscriptionSearchModel.code == 0) {

                //当code = 0时解析数据
                subscriptionSearchModel.mCurrent = subscriptionSearchModel.mRes
                        .optString("current", "");
                // Set before the sites loop, because every SiteItem.parseJson call receives it.
                // Moving this later would pass whatever mExt held before.
                subscriptionSearchModel.mExt = subscriptionSearchModel.mRes
                        .optString("ext", "");
                final JSONArray sites = subscriptionSearchModel.mRes.optJSONArray("sites");

                // A missing sites key leaves mSites null, while an empty array yields an empty
                // list.
                if (sites != null) {
                    subscriptionSearchModel.mSites = new ArrayList<SiteItem>();

                    for (int i = 0; i < sites.length(); i++) {
                        // getJSONObject throws on a non-object element and ends the whole parse.
                        final SiteItem site = SiteItem.parseJson(sites.
                                getJSONObject(i), subscriptionSearchModel.mExt);
                        subscriptionSearchModel.mSites.add(site);
                    }
                }
            }

        }

        return subscriptionSearchModel;
    }

    public String getCurrent() {
        return mCurrent;
    }

    public ArrayList<SiteItem> getSites() {
        return mSites;
    }
    
}
