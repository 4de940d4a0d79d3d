/*
 * Holds one splash-screen entry: its id, title, subtitle, image URL, and begin and end timestamps.
 * parseJson accepts two shapes. One is a full code/res response, which the base constructor
 * unpacks. The other is the bare entry object, which parseJson installs as mRes with code forced
 * to 0. Both shapes then share one extraction step. The six-argument constructor builds an entry
 * without JSON.
 */
package com.beltevio.wp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSplashModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 2032580455660793069L;
    // {"code":0,"ext":"","res":{"splashId":xxx,"title":"xxx","subtitle":"xxx","splashUrl":"xxx","begin":xxx,"end":xxx} }
    private int mSplashId;// 闪屏ID
    private String mTitle;// 标题
    private String mSubtitle;// 副标题
    private String mSplashUrl;// 图片URL
    private long mBegin;// 开始时间戳
    private long mEnd;// 结束时间戳

    /**
     * Used for the bare shape, where mRes is assigned right after construction.
     */
    public UpdateSplashModel(){}

    public UpdateSplashModel(String pJson) {
        super(pJson);
    }

    /**
     * Builds an entry from values alone, leaving code and mRes as the no-argument base constructor
     * sets them.
     */
    public UpdateSplashModel(int splashId, String title, String subtitle,
                             String splashUrl, long begin, long end) {
        mSplashId = splashId;
        mTitle = title;
        mSubtitle = subtitle;
        mSplashUrl = splashUrl;
        mBegin = begin;
        mEnd = end;
    }

    /**
     * Returns null only for null input. Text that is not a JSON object throws JSONException from
     * the has check.
     */
    public static UpdateSplashModel parseJson(String pJson)
            throws JSONException {
        UpdateSplashModel updateSplashModel = null;

        if (pJson != null) {
            // A wrapped response is recognised by a top-level "code" key.
            if(new JSONObject(pJson).has("code")){
                // Here the base constructor sets code and mRes. A nonzero code skips extraction
                // and leaves every field at its default.
                updateSplashModel = new UpdateSplashModel(pJson);
            }else{
                // 不含外层包装时，直接把整段JSON当作res解析
                updateSplashModel = new UpdateSplashModel();
                updateSplashModel.mRes = new JSONObject(pJson);
                // Forcing code to 0 makes the bare shape always take the extraction branch below.
                updateSplashModel.code = 0;
            }
            if (updateSplashModel.code == 0) {
                // These opt calls have no explicit default, so a missing number gives 0 and a
                // missing string gives an empty string.
                updateSplashModel.mSplashId = updateSplashModel.mRes
                        .optInt("splashId");
                updateSplashModel.mTitle = updateSplashModel.mRes.optString(
                        "title");
                updateSplashModel.mSubtitle = updateSplashModel.mRes
                        .optString("subtitle");
                updateSplashModel.mSplashUrl = updateSplashModel.mRes
                        .optString("splashUrl");
                // begin and end are read as longs, so timestamps beyond the int range are kept
                // whole.
                updateSplashModel.mBegin = updateSplashModel.mRes.optLong(
                        "begin");
                updateSplashModel.mEnd = updateSplashModel.mRes.optLong(
                        "end");
            }
        }

        return updateSplashModel;
    }

    public int getSplashId() {
        return mSplashId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getSplashUrl() {
        return mSplashUrl;
    }

    public long getBegin() {
        return mBegin;
    }

    public long getEnd() {
        return mEnd;
    }
}
