/*
 * Reads whether a favourite action added the item: parseJson hands the string to the BaseModel
 * constructor and takes "isAdd" from the inherited mRes, giving false when the key is missing and
 * null for a null string.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class CommonDoFavouriteModel extends BaseModel{
    
    /**
     * No code in this class reads these type codes.
     */
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_ARTICLE_GIF = 6;
    public static final int TYPE_ARTICLE_EMOJI = 7;
    
    private boolean mIsAdd;
    
    public CommonDoFavouriteModel(String jsonstr) {
        super(jsonstr);
    } 
    
    public static CommonDoFavouriteModel parseJson (String jsonstr) throws JSONException {
        CommonDoFavouriteModel favouriteModel = null;
        if(jsonstr != null) {
            favouriteModel = new CommonDoFavouriteModel(jsonstr);
            
            favouriteModel.mIsAdd = favouriteModel.mRes.optBoolean("isAdd", false);
        }
        
        return favouriteModel;
    }

    public boolean ismIsAdd() {
        return mIsAdd;
    }
    
    

}
