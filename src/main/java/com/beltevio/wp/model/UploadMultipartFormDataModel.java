/*
 * Wraps an upload result through the base-class constructor. parseJson adds only a null check and
 * returns null for null input.
 */
package com.beltevio.wp.model;

/**
 * 上传成功结果集Model
 */
public class UploadMultipartFormDataModel extends BaseModel {

    public UploadMultipartFormDataModel(String data) {
        super(data);
    }

    public static UploadMultipartFormDataModel parseJson(String data) {
        if (data != null) {
            UploadMultipartFormDataModel m = new UploadMultipartFormDataModel(
                    data);
            return m;
        } else {
            return null;
        }
    }
}
