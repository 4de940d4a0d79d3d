/*
 * Holds one block of content (text, image, gif or video), filled from the JSON keys type, value,
 * src, vid, w and h. The String parser builds a JSONObject and passes it to the JSONObject parser,
 * so both apply the same defaults. No setters exist, so fields change only through parsing, the
 * constructors or deserialization.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem implements Serializable{
    /**
     * Values the "type" key may carry; parseJson stores the key's string as given, without
     * comparing it to these.
     */
    public final static String ENTITY_TYPE_TEXT="text";
    public final static String ENTITY_TYPE_IMAGE="img";
    public final static String ENTITY_TYPE_GIF="gif";
    public final static String ENTITY_TYPE_VIDEO="video";
    
    private String mType;
    private String mValue;
    private String mSrc;
    private int mWidth;
    private int mHeight;
    private int mVid;

    private static final long serialVersionUID = -5047561138469265625L;

    /**
     * Uses the same 660 by 400 size that parseJson falls back to, but src stays null and vid 0,
     * whereas a parsed item's src defaults to an empty string.
     */
    public ContentItem(String type,String value) {
        mType=type;
        mValue=value;
        mWidth=660;
        mHeight=400; 
        }
    
    public ContentItem() {}
       
    /**
     * Null text gives null; malformed text throws JSONException from the JSONObject constructor.
     */
    public static ContentItem parseJson(String str) throws JSONException{
        return str!=null?parseJson(new JSONObject(str)):null;
        }
    
    public int getHeight() {
        return mHeight;
        }
    
    public String getSrc() {
        return mSrc;
        }

    public int getVid() {
        return mVid;
    }

    public String getType(){
        return mType;
        }
    
    public String getValue() {
        return mValue;
        }
    
    public int getWidth() {
        return mWidth;
        }
    
    /**
     * Null input gives null. Absent keys take defaults, so type becomes "text" and value and src
     * become empty strings. For example, {"type":"img","w":0} yields an image of 660 by 400.
     */
    public static ContentItem parseJson(JSONObject jobj){
        ContentItem item=null;
        
        if (jobj!=null) {
            item=new ContentItem();
            item.mType=jobj.optString("type", "text");
            item.mValue=jobj.optString("value", "");
            item.mSrc=jobj.optString("src", "");
            // A video block names its video by "vid"; 0 for other blocks.
            item.mVid=jobj.optInt("vid", 0);
            
            // a missing or zero size falls back to the default
            item.mWidth=jobj.optInt("w", 660);
            item.mWidth=(item.mWidth!=0)?item.mWidth:660;
            item.mHeight=jobj.optInt("h", 400);
            item.mHeight=(item.mHeight!=0)?item.mHeight:400;
            }
        
        return item;
    }
}
