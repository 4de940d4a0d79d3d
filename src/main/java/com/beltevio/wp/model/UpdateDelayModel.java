/*
 * Wraps a response through the base constructor, adding nothing else.
 */
package com.beltevio.wp.model;

public class UpdateDelayModel extends BaseModel {
    private static final long serialVersionUID = -6931116998236349405L;

    public UpdateDelayModel(String data) {
        super(data);
    }

}
