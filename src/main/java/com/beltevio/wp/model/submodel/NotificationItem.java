/*
 * Holds one notification read from JSON: an int type, two int ids from "aId" and "cId", a subject,
 * a summary and an ext string. The String overload parses text into a JSONObject and delegates;
 * the JSONObject overload fills each field with a default of 0 or an empty string.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationItem implements Serializable{
    private int mType;
    private int mAId;
    private String mSubject;
    private String mSummary;
    private int mCId;
    private String mExt;

    private static final long serialVersionUID = -3525749012271906858L;
    
    /**
     * Null text gives null; malformed text throws JSONException from the JSONObject constructor.
     */
    public static NotificationItem parseJson(String str) throws JSONException{
        return str!=null?parseJson(new JSONObject(str)):null;
        }

    public int getAId() {
        return mAId;
        }
    
    public int getCId() {
        return mCId;
        }
    
    public String getExt() {
        return mExt;
        }
    
    public String getSubject() {
        return mSubject;
        }
    
    public String getSummary() {
        return mSummary;
        }
    
    public int getType() {
        return mType;
    }
    
    /**
     * Null input returns null. Each absent key takes its default; for example, {"type":2} gives
     * type 2, both ids 0 and empty subject, summary and ext.
     */
    public static NotificationItem parseJson(JSONObject jobj) throws JSONException{
        NotificationItem item=null;
        
        if (jobj!=null) {
            item=new NotificationItem();
            item.mType=jobj.optInt("type", 0);
            item.mAId=jobj.optInt("aId", 0);
            item.mSubject=jobj.optString("subject", "");
            item.mSummary=jobj.optString("summary", "");
            item.mCId=jobj.optInt("cId", 0);
            item.mExt=jobj.optString("ext", "");         
            }
        
        return item;
    }
}
