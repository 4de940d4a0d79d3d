/*
 * Holds a category id and name, built from a JSON object whose missing keys become 0 and the empty
 * string. The string overload parses the text first and returns null only for null input.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem implements Serializable  {
	private static final long serialVersionUID = 8271174013965483231L;

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public static CategoryItem parseJson(String aContent) throws JSONException {
		CategoryItem result = null;
		if (aContent != null) {
			JSONObject json = new JSONObject(aContent);
			result = parseJson(json);
		}
		return result;
	}

	private int mCategoryId;
	private String mCategoryName;
	
	public CategoryItem(int aCategoryId, String aCategoryName) {
		this.mCategoryId = aCategoryId;
		this.mCategoryName = aCategoryName;
	}
	
	public int getCategoryId() {
		return mCategoryId;
	}
	
	public String getCategoryName() {
		return mCategoryName;
	}

	public static CategoryItem parseJson(JSONObject aJson) {
		CategoryItem result = null;
		if (aJson != null) {
			result = new CategoryItem(
					aJson.optInt("categoryId", 0),
					aJson.optString("categoryName", ""));
		}
		return result;
	}
}
