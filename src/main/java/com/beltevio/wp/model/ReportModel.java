/*
 * Built through BaseModel's JSON-string constructor. parseJson maps null input to null and passes
 * any JSONException on to the caller.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/** 举报结果:msg 给用户看。 */
public class ReportModel extends BaseModel {

    public ReportModel(String json) {
        super(json);
    }

    public static ReportModel parseJson(String json) throws JSONException {
        return json == null ? null : new ReportModel(json);
    }
}
