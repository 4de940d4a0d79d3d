/*
 * Holds the integers channel, splash, my, prompt and view plus an authkey string, read from a JSON
 * object by parseJson. The int fields are protected so subclasses can reach them, while mAuthKey
 * is private and read only through getAuthKey.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;

import org.json.JSONObject;

public class SysItem implements Serializable {

    private static final long serialVersionUID = -5938842621336582729L;
    protected int mChannel;
    protected int mSplash;
    private String mAuthKey;
    protected int mMy;
    protected int mPrompt;
    protected int mView;

    /**
     * Zeroes the int fields to match parseJson's defaults; mAuthKey stays null until parseJson
     * sets it, and parseJson turns a missing key into an empty string.
     */
    public SysItem() {
        mChannel=0;
        mSplash=0;
        mMy=0;
        mPrompt=0;
        mView=0;
        }

    /**
     * Null input gives null. No String overload exists here, so callers must build the JSONObject
     * themselves.
     */
    public static SysItem parseJson(JSONObject jobj) {
        SysItem item=null;
        
        if (jobj!=null) {
            item=new SysItem();
            item.mChannel=jobj.optInt("channel", 0);
            item.mSplash=jobj.optInt("splash",0);
            item.mAuthKey = jobj.optString("authkey", "");
            item.mMy = jobj.optInt("my", 0);
            item.mPrompt = jobj.optInt("prompt", 0);
            item.mView = jobj.optInt("view", 0);
            }

        return item;
    }
    
    public String getAuthKey() {
        return this.mAuthKey;
        }

    public int getChannel() {
        return mChannel;
    }

    public int getMy() {
        return mMy;
        }
    
    public int getPrompt() {
        return mPrompt;
        }
    
    public int getSplash() {
        return mSplash;
        }
    
    public int getView() {
        return mView;
        }
}
