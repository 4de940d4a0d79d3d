/*
 * Parses the list of sites the user follows into SiteItem objects from the sites array in res. ext
 * is read from res first and handed to each item's parser. Each parsed item is then marked as
 * followed before it is added.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.SiteItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 客户端得到的我的关注列表返回model
 */
public class SubscriptionMyModel extends BaseModel {

    private static final long serialVersionUID = 3723070530240983955L;
    /** 订阅信息 */
    private ArrayList<SiteItem> mSites;

    public SubscriptionMyModel(String json) {
        super(json);
    }

    /**
     * Returns null for null input; mSites is null when code is not 0 or "sites" is missing.
     */
    public static SubscriptionMyModel parseJson(String pJson) throws
            JSONException {
        SubscriptionMyModel model = null;

        if (pJson != null) {
            model = new SubscriptionMyModel(pJson);
            if (model.code == 0) {
                // Must come before the loop, because every SiteItem.parseJson call below receives
                // it.
                model.mExt = model.mRes.optString("ext", "");
                final JSONArray sites = model.mRes.optJSONArray("sites");

                // A missing sites key leaves mSites null, while an empty array gives an empty
                // list.
                if (sites != null) {
                    model.mSites = new ArrayList<SiteItem>();

                    for (int i = 0; i < sites.length(); i++) {
                        final SiteItem site = SiteItem.parseJson(sites.
                                getJSONObject(i), model.mExt);
                        // Set after parsing, so the flag is true for every entry whatever the
                        // element contains.
                        site.setFollowed(true);
                        model.mSites.add(site);
                    }
                }
            }
        }

        return model;
    }

    public ArrayList<SiteItem> getSites() {
        return mSites;
    }
}
