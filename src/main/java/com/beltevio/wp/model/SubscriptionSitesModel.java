/*
 * Parses the sites belonging to one subscription category: the category id and name, a current
 * marker, and SiteItem objects from the sites array in res. Every field is set only when code is
 * 0. ext is read before the list, so each SiteItem receives it. getSites returns null when sites
 * is missing and an empty list when the array is empty.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.SiteItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 客户端得到的分类站点列表返回model
 */
public class SubscriptionSitesModel extends BaseModel {

    private static final long serialVersionUID = 8014809373913288434L;
    /** 分类id */
    private int mCategoryId;
    /** 分类名称 */
    private String mCategoryName;
    /** 当前次数 */
    private String mCurrent;
    /** 站点信息 */
    private ArrayList<SiteItem> mSites;

    public SubscriptionSitesModel(String pJson) {
        super(pJson);
    }

    /**
     * Returns null for null input; when code is not 0, all fields keep their defaults and mSites
     * stays null.
     */
    public static SubscriptionSitesModel parseJson(String pJson) throws
            JSONException {
        SubscriptionSitesModel model = null;

        if (pJson != null) {
            model = new SubscriptionSitesModel(pJson);
            if (model.code == 0) {
                // A missing categoryId becomes 0, and missing string keys become empty strings.
                // Under code 0, none of these fields is null.
                model.mCategoryId = model.mRes.optInt("categoryId", 0);
                model.mCategoryName = model.mRes.optString("categoryName", "");
                model.mCurrent = model.mRes.optString("current", "");
                // Must precede the loop below, since each SiteItem.parseJson call takes it.
                model.mExt = model.mRes.optString("ext", "");

                final JSONArray sites = model.mRes.optJSONArray("sites");
                // Only a present array creates the list, so callers must handle null as well as
                // empty.
                if (sites != null) {
                    model.mSites = new ArrayList<SiteItem>();

                    for (int i = 0; i < sites.length(); i++) {
                        // Items keep array order. A non-object element makes getJSONObject throw,
                        // and the whole parse fails.
                        final SiteItem site = SiteItem.parseJson(sites.
                                getJSONObject(i), model.mExt);
                        model.mSites.add(site);
                    }
                }
            }
        }

        return model;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public ArrayList<SiteItem> getSites() {
        return mSites;
    }

    public String getCurrent() {
        return mCurrent;
    }
}
