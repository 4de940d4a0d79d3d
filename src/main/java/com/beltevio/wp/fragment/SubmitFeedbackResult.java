/*
 * Wraps a feedback response string, handing it unchanged to BaseModel.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.model.BaseModel;

class SubmitFeedbackResult extends BaseModel {
    SubmitFeedbackResult(String string) {
        super(string);
    }
}
