package com.beltevio.wp.model;

import org.json.JSONException;

public class PraiseModel extends BaseModel {
    
    private static final long serialVersionUID = -8148517992420389579L;
    // {"code":0,"ext":"","res":{"aId":"54d51e42225452165be27b03","praises":2}}
    private String mAId;
    private int mPraises;

    public PraiseModel(String pJson) {
        super(pJson);
    }
    
    /**
     * Returns null for null input; when code is not 0, mAId stays null and mPraises 0.
     */
    public static PraiseModel parseJson(String pJson) throws JSONException {
        PraiseModel praiseModel = null;
        
        if (pJson != null) {
            praiseModel = new PraiseModel(pJson);
            if (praiseModel.code == 0) {
                // aId is a string identifier, as in the sample above.
                praiseModel.mAId = praiseModel.mRes.optString("aId", "");
                praiseModel.mPraises = praiseModel.mRes.optInt("praises", 0);
                praiseModel.mExt = praiseModel.mRes.optString("ext", "");
            }
        }
        
        return praiseModel;
    }

    public String getAId() {
        return mAId;
    }

    public int getPraises() {
        return mPraises;
    }

}
