/*
 * Parses a subscription-category response into CategoryItem objects taken from the categories
 * array in res. Fields are filled only when code is 0. ext is read from res, but unlike the
 * site-list models it is not passed to each item.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.CategoryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 客户端得到的订阅分类返回model
 */
public class SubscriptionCategoriesModel extends BaseModel {

    private static final long serialVersionUID = 9207813644270890813L;
    /** 分类信息 */
    private ArrayList<CategoryItem> mCategories = null;

    public SubscriptionCategoriesModel(String pJson) {
        super(pJson);
    }

    /**
     * Returns null for null input; mCategories stays null when code is not 0 or "categories" is
     * missing.
     */
    public static SubscriptionCategoriesModel parseJson(String pJson) throws
            JSONException {
        SubscriptionCategoriesModel model = null;

        if (pJson != null) {
            model = new SubscriptionCategoriesModel(pJson);
            if (model.code == 0) {
                // Stored on the model only. CategoryItem.parseJson takes just the element.
                model.mExt = model.mRes.optString("ext", "");
                final JSONArray categories = model.mRes.
                        optJSONArray("categories");

                // Only a present array creates the list. An empty array gives an empty list, while
                // a missing one leaves null, so callers must handle both.
                if (categories != null) {
                    model.mCategories = new ArrayList<CategoryItem>();

                    for (int i = 0; i < categories.length(); i++) {
                        // A non-object element makes getJSONObject throw, and the partly built
                        // model is lost with the exception.
                        final CategoryItem category = CategoryItem.
                                parseJson(categories.getJSONObject(i));
                        model.mCategories.add(category);
                    }
                }
            }
        }

        return model;
    }

    public ArrayList<CategoryItem> getCategories() {
        return mCategories;
    }
}
