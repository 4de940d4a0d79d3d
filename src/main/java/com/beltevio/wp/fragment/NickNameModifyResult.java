/*
 * Pairs a server JSON reply, parsed by the base model constructor, with the nickname callback that
 * issued the request.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class NickNameModifyResult extends BaseModel {

    final NickNameModifyCallback callback;

    NickNameModifyResult(NickNameModifyCallback callback, String json) {
        super(json);
        this.callback = callback;
    }
}
