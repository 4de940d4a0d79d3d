/*
 * Base for response models. The String constructor stores the raw text and parses the envelope
 * keys code, ret, msg, sys and data, keeping data as mRes for subclass parsers to read. The shown
 * subclasses read mRes in their static parseJson after this constructor has returned.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.SysItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = -5955603055926114946L;
    String msg;

    /**
     * Stays -1 until parse finds valid JSON. A parsed envelope without a code key gives 1, so
     * isAvailable is true only for an explicit 0.
     */
    int code = -1;

    /**
     * Transient, so it is lost in Java serialization: it is null after deserializing, and also on
     * models built with the no-arg constructor.
     */
    protected transient JSONObject mRes = null;

    int ret = -1;

    protected String mExt;

    protected SysItem mSys;

    protected String mJson;

    public int getCode() {
        return code;
    }

    public String getExt() {
        return mExt;
    }

    public String getJson() {
        return mJson;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /** 服务器回 code 0 即成功 */
    public boolean isAvailable() {
        return code == 0;
    }

    public SysItem getSys() {
        return mSys;
    }

    /**
     * On invalid JSON, the JSONException is caught and printed and every field keeps its default,
     * such as code -1 and mRes null. ext is read only when data is a JSON object.
     */
    protected void parse(String data) {
        try {
            if (data != null) {
                JSONObject json = new JSONObject(data);
                code = json.optInt("code", 1);
                ret = json.optInt("ret", 1);
                mRes = json.optJSONObject("data");
                JSONObject sys = json.optJSONObject("sys");
                if (sys != null) {
                    mSys = SysItem.parseJson(sys);
                }

                msg = json.optString("msg", "");

                if (mRes != null) {
                    mExt = mRes.optString("ext", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSys(SysItem sys) {
        mSys = sys;
    }

    public BaseModel(String json) {
        mJson = json;
        parse(mJson);
    }

    public BaseModel() {}
}
