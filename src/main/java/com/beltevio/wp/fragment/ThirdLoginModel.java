/*
 * Wraps a response string in BaseModel together with the ThirdLoginCallback that created it.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class ThirdLoginModel extends BaseModel {
    final ThirdLoginCallback callback;

    ThirdLoginModel(ThirdLoginCallback callback, String modelDatas) {
        super(modelDatas);
        this.callback = callback;
    }
}
