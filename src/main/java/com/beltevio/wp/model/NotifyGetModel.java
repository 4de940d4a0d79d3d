/*
 * Holds a single notification parsed from a code/res response: an article id, a subject, a summary
 * and a notification id. parseJson sets the fields only when code is 0. A failed response
 * therefore yields a model with zero ids and null strings, and callers must check code to tell it
 * from a real notification.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/**
 * Model for a single notification; the fields are filled only when code is 0.
 */
public class NotifyGetModel extends BaseModel{

    private static final long serialVersionUID = 5174289059365102936L;

    // { "code" : 0, "ext" : "", "res" : { "aId" : xxxx, "subject" :
    // "xxxxx", "summary" : "xxxxx", "noId" : xxxxx, "ext" : "" } }
    private int mAId; //文章id
    private String mSubject; //标题
    private String mSummary;//摘要
    private int mNotifyId;//通知ID

    public NotifyGetModel(String pJson) {
        super(pJson);
    }

    /**
     * Returns null only for null input.
     */
    public static NotifyGetModel parseJson(String pJson)
            throws JSONException {
        NotifyGetModel notifyGetModel = null;

        if (pJson != null) {
            notifyGetModel = new NotifyGetModel(pJson);
            if (notifyGetModel.code == 0) {
                // A missing aId or one that cannot be read as a number becomes 0, so an id of 0
                // cannot be told apart from an absent one.
                notifyGetModel.mAId = notifyGetModel.mRes.optInt("aId", 0);
                notifyGetModel.mSubject = notifyGetModel.mRes.optString(
                        "subject", "");
                notifyGetModel.mSummary = notifyGetModel.mRes.optString(
                        "summary", "");
                // The notification id comes from the noId key, with 0 as the default.
                notifyGetModel.mNotifyId = notifyGetModel.mRes.optInt(
                        "noId", 0);
                // This model takes ext from inside res.
                notifyGetModel.mExt = notifyGetModel.mRes.optString("ext",
                        "");
            }
        }

        return notifyGetModel;
    }

    public int getAId() {
        return mAId;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getSummary() {
        return mSummary;
    }

    public int getNotifyId() {
        return mNotifyId;
    }

}
