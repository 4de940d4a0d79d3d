/*
 * Parses a share-add response, keeping only the aId string from res when code is 0. parseJson logs
 * the raw input before anything else, even when that input is null.
 */
package com.beltevio.wp.model;

import com.beltevio.framework.log.Logger;

import org.json.JSONException;

public class ShareAddModel extends BaseModel{

    private static final long serialVersionUID = -9100786779962399673L;
    private String mAid;


    public ShareAddModel(String pJson) {
        super(pJson);
    }

    public static ShareAddModel parseJson(String pJson) throws JSONException {
        ShareAddModel shareaddModel = null;
        
        Logger.log("=====ShareAddModel===="+pJson);

        if (pJson != null) {
            shareaddModel = new ShareAddModel(pJson);
            // A nonzero code leaves mAid null. Under code 0, a missing aId gives an empty string.
            if (shareaddModel.code == 0) {

                //当code = 0时解析数据
                shareaddModel.mAid = shareaddModel.mRes.optString("aId", "");

            }

        }

        return shareaddModel;
    }
    public String getAid() {
        return mAid;
    }



}
