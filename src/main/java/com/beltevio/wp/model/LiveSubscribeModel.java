/*
 * Holds three strings, uid, scheduleid and platform, which parseJson reads from the inherited mRes
 * object.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

public class LiveSubscribeModel extends BaseModel {
    /**
     * Fixed so serialized instances stay readable as long as the class layout stays compatible.
     */
    private static final long serialVersionUID = -5821670206382853809L;
    private String platform;
    private String scheduleid;
    private String uid;

    public LiveSubscribeModel(String jsonString) {
        super(jsonString);
    }

    /**
     * Returns null only for a null string; each absent key becomes an empty string, so for example
     * a missing uid comes back as "" rather than null.
     */
    public static LiveSubscribeModel parseJson(String jsonString) throws JSONException {
        if (jsonString != null) {
            LiveSubscribeModel liveSubscribeModel = new LiveSubscribeModel(jsonString);

            liveSubscribeModel.uid = liveSubscribeModel.mRes.optString("uid", "");
            liveSubscribeModel.scheduleid = liveSubscribeModel.mRes.optString("scheduleid", "");
            liveSubscribeModel.platform = liveSubscribeModel.mRes.optString("platform", "");

            return liveSubscribeModel;
        } else {
            return null;
        }
    }

    public String getPlatform() {
        return platform;
    }

    public String getScheduleid() {
        return scheduleid;
    }

    public String getUid() {
        return uid;
    }
}
