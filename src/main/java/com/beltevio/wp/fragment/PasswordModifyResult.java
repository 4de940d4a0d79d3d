/*
 * Pairs a server JSON reply, parsed by the base model constructor, with the password callback that
 * issued the request.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class PasswordModifyResult extends BaseModel {

    final PasswordModifyCallback callback;

    PasswordModifyResult(PasswordModifyCallback callback, String json) {
        super(json);
        this.callback = callback;
    }
}
