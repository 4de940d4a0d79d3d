/*
 * Parses an update-check response into a version string, version id, force flag, download link and
 * brief text. A body with a top-level "code" key goes through the base-class constructor. Any
 * other body is parsed here as a bare object and marked as code 0. The version fields are read
 * only when the resulting code is 0.
 */
package com.beltevio.wp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = -5587870716701476840L;
    private String mVersion;
    private int mVersionId;
    private int mForce;
    private String mDownloadUrl;
    private String mBrief;

    /**
     * A body without a top-level "code" key is parsed as a bare object and treated as success (code 0).
     * Only the key is checked, so "code" appearing inside a value does not select the base-class
     * parse.
     */
    public static UpdateCheckModel parseJson(String data) throws JSONException {
        if (data != null) {
            UpdateCheckModel m = null;
            if(hasCodeKey(data)){
                m = new UpdateCheckModel(data);
            }else{
                m = new UpdateCheckModel();
                m.mRes = new JSONObject(data);
                m.code = 0;
            }
            
            // For a nonzero code the string fields stay null and the ints stay 0. For example,
            // {"version":"2.1","versionId":21} has no code key, so code becomes 0 and the model
            // holds "2.1" and 21, force 0, and empty strings for the absent download and brief.
            if (m.code == 0) {
                m.mVersion = m.mRes.optString("version");
                m.mVersionId = m.mRes.optInt("versionId",0);
                m.mForce = m.mRes.optInt("force", 0);
                m.mDownloadUrl = m.mRes.optString("download");
                m.mBrief = m.mRes.optString("brief");
            }
            return m;

        } else {
            return null;
        }
    }

    private static boolean hasCodeKey(String data) {
        try {
            return new JSONObject(data).has("code");
        } catch (JSONException e) {
            // If the text is not valid JSON, a plain substring test decides instead. Text without
            // "code" then reaches new JSONObject(data), and its JSONException propagates to the
            // caller.
            return data.contains("code");
        }
    }

    public UpdateCheckModel(String data) {
        super(data);
    }

    public UpdateCheckModel() {
    }

    public String getVersion() {
        return mVersion;
    }

    public int getForce() {
        return mForce;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getBrief() {
        return mBrief;
    }

    public int getVersionId() {
        return mVersionId;
    }

}
