/*
 * Built through BaseModel's JSON-string constructor. parseJson returns null for null input and
 * lets a JSONException propagate.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/** 点赞结果:只看 code。 */
public class SupportModel extends BaseModel {

    public SupportModel(String json) {
        super(json);
    }

    public static SupportModel parseJson(String json) throws JSONException {
        return json == null ? null : new SupportModel(json);
    }
}
