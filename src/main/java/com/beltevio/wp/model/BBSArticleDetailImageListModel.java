/*
 * Wraps a response whose imgList array holds strings, and exposes them as a list. parseJson builds
 * the model and reads the array from the inherited mRes object.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BBSArticleDetailImageListModel extends BaseModel {
    private ArrayList<String> mImageList;

    public BBSArticleDetailImageListModel(String json) {
        super(json);
    }

    /**
     * Null input returns null. Otherwise the list is non-null, and it stays empty when imgList is
     * absent. Each element must be a JSON string, because any other type fails the cast.
     */
    public static BBSArticleDetailImageListModel parseJson(String json) throws JSONException {
        BBSArticleDetailImageListModel bbsArticleDetailImageListModel = null;
        if (json != null) {
            bbsArticleDetailImageListModel = new BBSArticleDetailImageListModel(json);
            bbsArticleDetailImageListModel.mImageList = new ArrayList<String>();
            JSONArray imageListArray = bbsArticleDetailImageListModel.mRes.optJSONArray("imgList");
            if (imageListArray != null) {
                for (int i = 0; i < imageListArray.length(); i++) {
                    // Strings are added in array order, so index i of the list matches index i of
                    // imgList.
                    bbsArticleDetailImageListModel.mImageList.add((String) imageListArray.get(i));
                }
            }
        }
        return bbsArticleDetailImageListModel;
    }

    public ArrayList<String> getImageList() {
        return mImageList;
    }
}
