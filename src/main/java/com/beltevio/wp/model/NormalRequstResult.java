package com.beltevio.wp.model;

/**
 * 只带 code 和 msg 的提交结果
 */
public class NormalRequstResult extends BaseModel {

    /**
     * Adds no fields, so only what BaseModel reads from the json is available.
     */
    public NormalRequstResult(String json) {
        super(json);
    }
}
